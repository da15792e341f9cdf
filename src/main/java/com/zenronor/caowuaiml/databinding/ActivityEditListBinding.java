package com.zenronor.caowuaiml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.caowuaiml.R;
import com.zenronor.caowuaiml.view.admin.AdminVM;
import com.zenronor.caowuaiml.view.admin.EditListActivity;

/**
 * Binding for activity_edit_list. The search field is two-way bound to AdminVM.keywords;
 * ProxyClick receives the taps.
 */
public abstract class ActivityEditListBinding extends ViewDataBinding {
  @NonNull public final RecyclerView editRl;
  @Bindable protected EditListActivity.ProxyClick mClick;
  @Bindable protected AdminVM mVm;

  protected ActivityEditListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView editRl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editRl = editRl;
  }

  public abstract void setClick(@Nullable EditListActivity.ProxyClick Click);

  @Nullable
  public EditListActivity.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setVm(@Nullable AdminVM Vm);

  @Nullable
  public AdminVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityEditListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityEditListBinding>inflateInternal(inflater, R.layout.activity_edit_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEditListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityEditListBinding bind(@NonNull View view) {
    return (ActivityEditListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_edit_list);
  }
}
