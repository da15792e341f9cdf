/*
 * Abstract binding for activity_welcome with no view fields and no variables; it only gives
 * callers a typed handle, created through inflate or bind.
 */
package com.zenronor.caowuaiml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenronor.caowuaiml.R;

/**
 * Binding for activity_welcome; no views with ids and no variables.
 */
public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  /**
   * Only the local field count is forwarded, since the layout contributes no views.
   */
  protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates activity_welcome with the default component and attaches it to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityWelcomeBinding>inflateInternal(inflater, R.layout.activity_welcome, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and a false attach flag return the tree detached.
    return inflate(inflater, null, false);
  }

  public static ActivityWelcomeBinding bind(@NonNull View view) {
    return (ActivityWelcomeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_welcome);
  }
}
