/*
 * Abstract view holder for activity_train_record that exposes the title bar, the refresh container
 * and the list as final fields. Callers get an instance through the inflate overloads or bind, and
 * ActivityTrainRecordBindingImpl supplies the concrete constructor.
 */
package com.zenronor.caowuaiml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenronor.caowuaiml.R;
import com.zenronor.caowuaiml.widget.CustomTitleBar;

/**
 * Binding for activity_train_record; no variables.
 */
public abstract class ActivityTrainRecordBinding extends ViewDataBinding {
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final SmartRefreshLayout refreshLayout;
  @NonNull public final CustomTitleBar toolbar;

  protected ActivityTrainRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout, CustomTitleBar toolbar) {
    // The three views arrive already located and cast by the subclass, and the local field count
    // is forwarded to the base class unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityTrainRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates activity_train_record with the default binding component; attachToRoot decides
    // whether the new tree is added to root.
    return ViewDataBinding.<ActivityTrainRecordBinding>inflateInternal(inflater, R.layout.activity_train_record, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTrainRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the tree comes back unattached.
    return inflate(inflater, null, false);
  }

  public static ActivityTrainRecordBinding bind(@NonNull View view) {
    return (ActivityTrainRecordBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_train_record);
  }
}
