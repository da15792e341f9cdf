/*
 * Holds the meeting screen's five views (search field and button, createMeet text, tab indicator
 * and pager) as public fields. It creates the binding by inflating meeting_fragment or by binding
 * a view already inflated from it. Both entry points use the default binding component.
 * MeetingFragmentBindingImpl sets the fields through the protected constructor before the binding
 * is returned.
 */
package com.zenronor.caowuaiml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenronor.caowuaiml.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for meeting_fragment; no variables (MeetingFragment wires its views itself).
 */
public abstract class MeetingFragmentBinding extends ViewDataBinding {
  @NonNull public final TextView createMeet;
  @NonNull public final MagicIndicator magicIndicator;
  @NonNull public final TextView searchBtn;
  @NonNull public final EditText searchEdit;
  @NonNull public final ViewPager2 viewPager;

  protected MeetingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView createMeet, MagicIndicator magicIndicator, TextView searchBtn, EditText searchEdit,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createMeet = createMeet;
    this.magicIndicator = magicIndicator;
    this.searchBtn = searchBtn;
    this.searchEdit = searchEdit;
    this.viewPager = viewPager;
  }

  @NonNull
  public static MeetingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<MeetingFragmentBinding>inflateInternal(inflater, R.layout.meeting_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MeetingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes are ignored, and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  public static MeetingFragmentBinding bind(@NonNull View view) {
    // The cast holds only for a view inflated from meeting_fragment.
    return (MeetingFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.meeting_fragment);
  }
}
