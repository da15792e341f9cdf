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
import com.zenronor.caowuaiml.view.login.HeightAndWeightActivity;
import com.zenronor.caowuaiml.widget.CustomTitleBar;
import com.zjun.widget.RuleView;

/**
 * Binding for activity_height_and_weight. ProxyClick receives the finish tap.
 */
public abstract class ActivityHeightAndWeightBinding extends ViewDataBinding {
  @NonNull public final CustomTitleBar bar;
  @NonNull public final RuleView ruleCm;
  @NonNull public final RuleView ruleKg;
  @NonNull public final TextView tvCm;
  @NonNull public final TextView tvKg;
  @Bindable protected HeightAndWeightActivity.ProxyClick mClick;

  protected ActivityHeightAndWeightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTitleBar bar, RuleView ruleCm, RuleView ruleKg, TextView tvCm, TextView tvKg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.ruleCm = ruleCm;
    this.ruleKg = ruleKg;
    this.tvCm = tvCm;
    this.tvKg = tvKg;
  }

  public abstract void setClick(@Nullable HeightAndWeightActivity.ProxyClick Click);

  @Nullable
  public HeightAndWeightActivity.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityHeightAndWeightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityHeightAndWeightBinding>inflateInternal(inflater, R.layout.activity_height_and_weight, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHeightAndWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityHeightAndWeightBinding bind(@NonNull View view) {
    return (ActivityHeightAndWeightBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_height_and_weight);
  }
}
