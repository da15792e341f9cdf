/*
 * Abstract binding for one item_meet_layout row, holding four TextViews for title, content, time
 * and status as final fields that row code fills directly. Instances are created through the
 * inflate overloads or bind.
 */
package com.zenronor.caowuaiml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenronor.caowuaiml.R;

/**
 * Binding for item_meet_layout; no variables (MeetingItemAdapter fills the row).
 */
public abstract class ItemMeetLayoutBinding extends ViewDataBinding {
  @NonNull public final TextView meetContent;
  @NonNull public final TextView meetStatus;
  @NonNull public final TextView meetTime;
  @NonNull public final TextView meetTitle;

  protected ItemMeetLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView meetContent, TextView meetStatus, TextView meetTime, TextView meetTitle) {
    // The four views arrive already cast, in alphabetical order of field name.
    super(_bindingComponent, _root, _localFieldCount);
    this.meetContent = meetContent;
    this.meetStatus = meetStatus;
    this.meetTime = meetTime;
    this.meetTitle = meetTitle;
  }

  @NonNull
  public static ItemMeetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates item_meet_layout with the default component; root supplies layout params, and
    // attachToRoot decides whether the row is added to it.
    return ViewDataBinding.<ItemMeetLayoutBinding>inflateInternal(inflater, R.layout.item_meet_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMeetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemMeetLayoutBinding bind(@NonNull View view) {
    // Resolves the binding of an existing item_meet_layout root through the default component.
    return (ItemMeetLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_meet_layout);
  }
}
