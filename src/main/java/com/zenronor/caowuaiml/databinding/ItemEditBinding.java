/*
 * Abstract binding for one item_edit row, exposing a cover image, title and time texts, and two
 * TextViews named ivEdit and ivDel as final fields for row code to fill. Instances come from the
 * inflate overloads or from bind on an existing row root.
 */
package com.zenronor.caowuaiml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenronor.caowuaiml.R;

/**
 * Binding for item_edit; no variables (EditAdapter fills the row).
 */
public abstract class ItemEditBinding extends ViewDataBinding {
  @NonNull public final ImageView ivCover;
  /**
   * Typed as TextView, like ivEdit below.
   */
  @NonNull public final TextView ivDel;
  @NonNull public final TextView ivEdit;
  @NonNull public final TextView tvTime;
  @NonNull public final TextView tvTitle;

  protected ItemEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCover, TextView ivDel, TextView ivEdit, TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.ivDel = ivDel;
    this.ivEdit = ivEdit;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A non-null root supplies layout params, and attachToRoot false leaves adding the row to the
    // caller.
    return ViewDataBinding.<ItemEditBinding>inflateInternal(inflater, R.layout.item_edit, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemEditBinding bind(@NonNull View view) {
    // Looks up the binding for an existing item_edit root through the default component.
    return (ItemEditBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_edit);
  }
}
