/*
 * Declares the six views of a member row as public fields and creates the row binding. It either
 * inflates item_meet_member_layout or binds a view already inflated from it. Both paths pass the
 * default binding component. ItemMeetMemberLayoutBindingImpl fills the fields through the
 * protected constructor, so they are set before any caller gets the binding.
 */
package com.zenronor.caowuaiml.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenronor.caowuaiml.R;

/**
 * Binding for item_meet_member_layout; no variables (MeetingMemberAdapter fills the row).
 */
public abstract class ItemMeetMemberLayoutBinding extends ViewDataBinding {
  @NonNull public final ImageView ivCover;
  @NonNull public final TextView joinTime;
  @NonNull public final TextView sameCount;
  @NonNull public final TextView similarity;
  @NonNull public final TextView testLong;
  @NonNull public final TextView userName;

  protected ItemMeetMemberLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCover, TextView joinTime, TextView sameCount, TextView similarity,
      TextView testLong, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.joinTime = joinTime;
    this.sameCount = sameCount;
    this.similarity = similarity;
    this.testLong = testLong;
    this.userName = userName;
  }

  @NonNull
  public static ItemMeetMemberLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemMeetMemberLayoutBinding>inflateInternal(inflater, R.layout.item_meet_member_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMeetMemberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false leaves the row unattached, and LayoutInflater then
    // ignores the root element's layout_ attributes until a parent adds it.
    return inflate(inflater, null, false);
  }

  public static ItemMeetMemberLayoutBinding bind(@NonNull View view) {
    // The cast holds only for a view inflated from this same layout.
    return (ItemMeetMemberLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_meet_member_layout);
  }
}
