/*
 * Abstract binding for activity_up_meet_video that holds the title bar, the EmptyControlVideo
 * player, the l1 container and a bindable click handler. Subclasses implement setClick. The Impl
 * stores the handler in mClick, and its tap callbacks read that field at click time. Instances
 * come from the inflate overloads or bind.
 */
package com.zenronor.caowuaiml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenronor.caowuaiml.R;
import com.zenronor.caowuaiml.view.meet.UpMeetVideoActivity;
import com.zenronor.caowuaiml.widget.CustomTitleBar;
import com.zenronor.caowuaiml.widget.EmptyControlVideo;

/**
 * Binding for activity_up_meet_video. ProxyClick receives the choose and upload taps.
 */
public abstract class ActivityUpMeetVideoBinding extends ViewDataBinding {
  @NonNull public final LinearLayout l1;
  @NonNull public final EmptyControlVideo mVideoView;
  @NonNull public final CustomTitleBar toolbar;
  /**
   * Read by the tap callbacks on every click; it stays null until setClick is called, and while it
   * is null taps do nothing.
   */
  @Bindable protected UpMeetVideoActivity.ProxyClick mClick;

  protected ActivityUpMeetVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout l1, EmptyControlVideo mVideoView, CustomTitleBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.l1 = l1;
    this.mVideoView = mVideoView;
    this.toolbar = toolbar;
  }

  /**
   * Implemented by ActivityUpMeetVideoBindingImpl, which stores the handler and notifies the click
   * property.
   */
  public abstract void setClick(@Nullable UpMeetVideoActivity.ProxyClick Click);

  @Nullable
  public UpMeetVideoActivity.ProxyClick getClick() {
    // Returns the stored handler as it is, which may be null.
    return mClick;
  }

  @NonNull
  public static ActivityUpMeetVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityUpMeetVideoBinding>inflateInternal(inflater, R.layout.activity_up_meet_video, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUpMeetVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  public static ActivityUpMeetVideoBinding bind(@NonNull View view) {
    return (ActivityUpMeetVideoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_up_meet_video);
  }
}
