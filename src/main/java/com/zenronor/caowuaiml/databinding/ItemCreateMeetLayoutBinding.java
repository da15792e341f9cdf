/*
 * Abstract binding for one item_create_meet_layout row, holding its picture, action text and check
 * box as final fields that row code writes to directly. Instances come from the inflate overloads
 * or from bind on an existing row view.
 */
package com.zenronor.caowuaiml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenronor.caowuaiml.R;

/**
 * Binding for item_create_meet_layout; no variables (CreateMeetAdapter fills the row).
 */
public abstract class ItemCreateMeetLayoutBinding extends ViewDataBinding {
  @NonNull public final TextView action;
  @NonNull public final CheckBox check;
  @NonNull public final ImageView picture;

  protected ItemCreateMeetLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView action, CheckBox check, ImageView picture) {
    // Each view is supplied already cast by the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.check = check;
    this.picture = picture;
  }

  @NonNull
  public static ItemCreateMeetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // For a row, passing the list as root with attachToRoot false lets the parent's layout params
    // apply without adding the row to it.
    return ViewDataBinding.<ItemCreateMeetLayoutBinding>inflateInternal(inflater, R.layout.item_create_meet_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCreateMeetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCreateMeetLayoutBinding bind(@NonNull View view) {
    // Resolves the binding for an existing row root through the default component.
    return (ItemCreateMeetLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_create_meet_layout);
  }
}
