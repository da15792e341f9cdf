package com.zenronor.caowuaiml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.caowuaiml.R;
import com.zenronor.caowuaiml.view.admin.AddVideoActivity;
import com.zenronor.caowuaiml.view.admin.AdminVM;
import com.zenronor.caowuaiml.widget.EmptyControlVideo;

/**
 * Binding for activity_add_video. AdminVM supplies the title and energy text (two-way); ProxyClick
 * receives the taps.
 */
public abstract class ActivityAddVideoBinding extends ViewDataBinding {
  @NonNull public final RecyclerView addRecycler;
  @NonNull public final RecyclerView imgRl;
  @NonNull public final LinearLayout llAdd;
  @NonNull public final EmptyControlVideo mVideoView;
  @NonNull public final FrameLayout selCoverFrameLayout;
  @NonNull public final TextView tvLevel;
  @NonNull public final TextView tvTime;
  @NonNull public final TextView tvType;
  @Bindable protected AddVideoActivity.ProxyClick mClick;
  @Bindable protected AdminVM mVm;

  protected ActivityAddVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView addRecycler, RecyclerView imgRl, LinearLayout llAdd,
      EmptyControlVideo mVideoView, FrameLayout selCoverFrameLayout, TextView tvLevel,
      TextView tvTime, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addRecycler = addRecycler;
    this.imgRl = imgRl;
    this.llAdd = llAdd;
    this.mVideoView = mVideoView;
    this.selCoverFrameLayout = selCoverFrameLayout;
    this.tvLevel = tvLevel;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  public abstract void setClick(@Nullable AddVideoActivity.ProxyClick Click);

  @Nullable
  public AddVideoActivity.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setVm(@Nullable AdminVM Vm);

  @Nullable
  public AdminVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityAddVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityAddVideoBinding>inflateInternal(inflater, R.layout.activity_add_video, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAddVideoBinding bind(@NonNull View view) {
    return (ActivityAddVideoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_add_video);
  }
}
