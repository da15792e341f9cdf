/*
 * Declares the views and variables of the activity_login_phone layout: a title bar and a send-code
 * text view, plus two bindable variables, a LoginVM holding the form values and a
 * LoginPhoneActivity.ProxyClick that receives taps. The setters are abstract, so a concrete
 * subclass stores each value and schedules a rebind, while the getters here only return the stored
 * fields. All static inflate and bind overloads resolve to R.layout.activity_login_phone, and the
 * shorter forms pass DataBindingUtil's default component.
 */
package com.zenronor.caowuaiml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenronor.caowuaiml.R;
import com.zenronor.caowuaiml.view.login.LoginPhoneActivity;
import com.zenronor.caowuaiml.view.login.LoginVM;
import com.zenronor.caowuaiml.widget.CustomTitleBar;

public abstract class ActivityLoginPhoneBinding extends ViewDataBinding {
  @NonNull
  public final CustomTitleBar bar;

  @NonNull
  public final TextView tvGetSend;

  /**
   * Protected so the concrete subclass can read it while binding; it stays null until setData is
   * called, and getData returns null until then.
   */
  @Bindable
  protected LoginVM mData;

  /**
   * Read by the subclass when a tap arrives rather than when views are bound, so replacing it
   * needs no view update.
   */
  @Bindable
  protected LoginPhoneActivity.ProxyClick mClick;

  protected ActivityLoginPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTitleBar bar, TextView tvGetSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.tvGetSend = tvGetSend;
  }

  /**
   * Implementations must store the argument in mData and request a rebind; null is accepted.
   */
  public abstract void setData(@Nullable LoginVM Data);

  @Nullable
  public LoginVM getData() {
    return mData;
  }

  public abstract void setClick(@Nullable LoginPhoneActivity.ProxyClick Click);

  @Nullable
  public LoginPhoneActivity.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every other inflate overload ends here or in the null-parent variant below.
    return ViewDataBinding.<ActivityLoginPhoneBinding>inflateInternal(inflater, R.layout.activity_login_phone, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the root comes back detached, and the caller must attach it.
    return ViewDataBinding.<ActivityLoginPhoneBinding>inflateInternal(inflater, R.layout.activity_login_phone, null, false, component);
  }

  public static ActivityLoginPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLoginPhoneBinding)bind(component, view, R.layout.activity_login_phone);
  }
}
