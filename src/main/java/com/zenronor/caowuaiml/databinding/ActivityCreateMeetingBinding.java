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
import com.zenronor.caowuaiml.view.meet.CreateMeetingActivity;

/**
 * Binding for activity_create_meeting. ProxyClick receives the back and save taps.
 */
public abstract class ActivityCreateMeetingBinding extends ViewDataBinding {
  @NonNull public final RecyclerView recyclerView;
  @Bindable protected CreateMeetingActivity.ProxyClick mClick;

  protected ActivityCreateMeetingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setClick(@Nullable CreateMeetingActivity.ProxyClick Click);

  @Nullable
  public CreateMeetingActivity.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityCreateMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityCreateMeetingBinding>inflateInternal(inflater, R.layout.activity_create_meeting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCreateMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCreateMeetingBinding bind(@NonNull View view) {
    return (ActivityCreateMeetingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_create_meeting);
  }
}
