/*
 * Holds direct references to the five views of the activity_login_main layout and offers two ways
 * to obtain them: inflate the layout fresh, or bind to a view tree that already exists. Every
 * inflate and bind overload ends in a ViewDataBinding helper keyed by
 * R.layout.activity_login_main, and the shorter overloads fill in DataBindingUtil's default
 * component. The class declares no bindable variables, so callers work only through the public
 * view fields once the binding exists.
 */
package com.zenronor.caowuaiml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenronor.caowuaiml.R;

public abstract class ActivityLoginMainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final CheckBox loginCheck;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvServer;

  /**
   * The view fields are final and set only here, so a concrete subclass must pass in the views it
   * located in the inflated tree; _localFieldCount goes straight to ViewDataBinding.
   */
  protected ActivityLoginMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layout1, CheckBox loginCheck, TextView tvAgreement, TextView tvLogin,
      TextView tvServer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout1 = layout1;
    this.loginCheck = loginCheck;
    this.tvAgreement = tvAgreement;
    this.tvLogin = tvLogin;
    this.tvServer = tvServer;
  }

  @NonNull
  public static ActivityLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one step, attaching to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityLoginMainBinding>inflateInternal(inflater, R.layout.activity_login_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is attached nowhere and the caller must
    // add it to a window or container itself.
    return ViewDataBinding.<ActivityLoginMainBinding>inflateInternal(inflater, R.layout.activity_login_main, null, false, component);
  }

  public static ActivityLoginMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding for R.layout.activity_login_main being of this type.
    return (ActivityLoginMainBinding)bind(component, view, R.layout.activity_login_main);
  }
}
