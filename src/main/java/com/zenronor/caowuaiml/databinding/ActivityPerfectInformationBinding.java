/*
 * Declares the views and variables of the activity_perfect_information layout: a title bar, a
 * circular image view, a RadioGroup with two RadioButtons and a birthday text view, plus a
 * PerfectInformationActivity.ProxyClick for taps and a LoginVM for form values. Concrete
 * subclasses implement setClick and setData, storing into mClick and mData and scheduling rebinds,
 * while the getters only return those fields. All static inflate and bind overloads target
 * R.layout.activity_perfect_information, and the shorter forms pass DataBindingUtil's default
 * component.
 */
package com.zenronor.caowuaiml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenronor.caowuaiml.R;
import com.zenronor.caowuaiml.view.login.LoginVM;
import com.zenronor.caowuaiml.view.login.PerfectInformationActivity;
import com.zenronor.caowuaiml.widget.CustomTitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityPerfectInformationBinding extends ViewDataBinding {
  @NonNull
  public final CustomTitleBar bar;

  @NonNull
  public final CircleImageView imgLoad;

  @NonNull
  public final RadioButton rdMan;

  @NonNull
  public final RadioButton rdWoman;

  @NonNull
  public final RadioGroup rgMan;

  @NonNull
  public final TextView tvBirthday;

  /**
   * Both variables start null; the subclass reads mClick when a tap arrives and mData during a
   * bind pass.
   */
  @Bindable
  protected PerfectInformationActivity.ProxyClick mClick;

  @Bindable
  protected LoginVM mData;

  /**
   * rdMan and rdWoman share a type, so passing them in swapped order would compile and quietly mix
   * up the two fields.
   */
  protected ActivityPerfectInformationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTitleBar bar, CircleImageView imgLoad, RadioButton rdMan,
      RadioButton rdWoman, RadioGroup rgMan, TextView tvBirthday) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.imgLoad = imgLoad;
    this.rdMan = rdMan;
    this.rdWoman = rdWoman;
    this.rgMan = rgMan;
    this.tvBirthday = tvBirthday;
  }

  /**
   * Implementations store the handler and flag a change; null is accepted and makes later taps do
   * nothing.
   */
  public abstract void setClick(@Nullable PerfectInformationActivity.ProxyClick Click);

  @Nullable
  public PerfectInformationActivity.ProxyClick getClick() {
    return mClick;
  }

  /**
   * Implementations store the model in mData and request a rebind; with null, the nickname field
   * receives null text.
   */
  public abstract void setData(@Nullable LoginVM Data);

  @Nullable
  public LoginVM getData() {
    return mData;
  }

  @NonNull
  public static ActivityPerfectInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPerfectInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every other inflate overload ends here or in the null-parent variant below.
    return ViewDataBinding.<ActivityPerfectInformationBinding>inflateInternal(inflater, R.layout.activity_perfect_information, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPerfectInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPerfectInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the root comes back detached for the caller to attach.
    return ViewDataBinding.<ActivityPerfectInformationBinding>inflateInternal(inflater, R.layout.activity_perfect_information, null, false, component);
  }

  public static ActivityPerfectInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPerfectInformationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding for this layout being of this type.
    return (ActivityPerfectInformationBinding)bind(component, view, R.layout.activity_perfect_information);
  }
}
