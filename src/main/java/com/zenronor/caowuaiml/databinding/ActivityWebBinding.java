/*
 * Abstract binding for activity_web that exposes the title bar and the WebView as final fields.
 * The Impl subclass locates both views, and callers get instances through inflate or bind.
 */
package com.zenronor.caowuaiml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenronor.caowuaiml.R;
import com.zenronor.caowuaiml.widget.CustomTitleBar;

/**
 * Binding for activity_web; no variables.
 */
public abstract class ActivityWebBinding extends ViewDataBinding {
  @NonNull public final CustomTitleBar toolbar;
  @NonNull public final WebView webView;

  protected ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTitleBar toolbar, WebView webView) {
    // The subclass passes both views already cast, and the local field count goes straight to the
    // base class.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates without a parent and leaves the tree unattached.
    return inflate(inflater, null, false);
  }

  public static ActivityWebBinding bind(@NonNull View view) {
    // Uses the default component and the activity_web layout id to resolve the binding for an
    // existing root view.
    return (ActivityWebBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_web);
  }
}
