/*
 * Turns an inflated layout's root view into its generated binding object, and maps in both
 * directions between layout resource ids, tag strings and bindable-name ids. getDataBinder first
 * translates the resource id through INTERNAL_LAYOUT_ID_LOOKUP into a local code from 1 to 16. It
 * then checks the root view's tag against the single tag string expected for that layout and
 * constructs the matching binding class. getLayoutId does the reverse, from tag string to resource
 * id, through InnerLayoutIdLookup. convertBrIdToString maps the BR numbers back to names, and
 * collectDependencies returns three more mappers from other packages.
 */
package com.zenronor.caowuaiml;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenronor.caowuaiml.databinding.ActivityAddVideoBindingImpl;
import com.zenronor.caowuaiml.databinding.ActivityCreateMeetingBindingImpl;
import com.zenronor.caowuaiml.databinding.ActivityEditListBindingImpl;
import com.zenronor.caowuaiml.databinding.ActivityHeightAndWeightBindingImpl;
import com.zenronor.caowuaiml.databinding.ActivityLoginMainBindingImpl;
import com.zenronor.caowuaiml.databinding.ActivityLoginPhoneBindingImpl;
import com.zenronor.caowuaiml.databinding.ActivityPerfectInformationBindingImpl;
import com.zenronor.caowuaiml.databinding.ActivityTrainRecordBindingImpl;
import com.zenronor.caowuaiml.databinding.ActivityUpMeetVideoBindingImpl;
import com.zenronor.caowuaiml.databinding.ActivityWebBindingImpl;
import com.zenronor.caowuaiml.databinding.ActivityWelcomeBindingImpl;
import com.zenronor.caowuaiml.databinding.ItemCreateMeetLayoutBindingImpl;
import com.zenronor.caowuaiml.databinding.ItemEditBindingImpl;
import com.zenronor.caowuaiml.databinding.ItemMeetLayoutBindingImpl;
import com.zenronor.caowuaiml.databinding.ItemMeetMemberLayoutBindingImpl;
import com.zenronor.caowuaiml.databinding.MeetingFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 16 and must stay above zero, because getDataBinder reads 0 from the
   * lookup as "layout not handled here". A new layout needs a code here, an entry in
   * INTERNAL_LAYOUT_ID_LOOKUP, a switch case and a tag in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYADDVIDEO = 1;

  private static final int LAYOUT_ACTIVITYCREATEMEETING = 2;

  private static final int LAYOUT_ACTIVITYEDITLIST = 3;

  private static final int LAYOUT_ACTIVITYHEIGHTANDWEIGHT = 4;

  private static final int LAYOUT_ACTIVITYLOGINMAIN = 5;

  private static final int LAYOUT_ACTIVITYLOGINPHONE = 6;

  private static final int LAYOUT_ACTIVITYPERFECTINFORMATION = 7;

  private static final int LAYOUT_ACTIVITYTRAINRECORD = 8;

  private static final int LAYOUT_ACTIVITYUPMEETVIDEO = 9;

  private static final int LAYOUT_ACTIVITYWEB = 10;

  private static final int LAYOUT_ACTIVITYWELCOME = 11;

  private static final int LAYOUT_ITEMCREATEMEETLAYOUT = 12;

  private static final int LAYOUT_ITEMEDIT = 13;

  private static final int LAYOUT_ITEMMEETLAYOUT = 14;

  private static final int LAYOUT_ITEMMEETMEMBERLAYOUT = 15;

  private static final int LAYOUT_MEETINGFRAGMENT = 16;

  /**
   * Keys are R.layout resource ids and values are the local codes above; the capacity of 16
   * matches the number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_video, LAYOUT_ACTIVITYADDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_meeting, LAYOUT_ACTIVITYCREATEMEETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_list, LAYOUT_ACTIVITYEDITLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_height_and_weight, LAYOUT_ACTIVITYHEIGHTANDWEIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_main, LAYOUT_ACTIVITYLOGINMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_phone, LAYOUT_ACTIVITYLOGINPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_perfect_information, LAYOUT_ACTIVITYPERFECTINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_train_record, LAYOUT_ACTIVITYTRAINRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_up_meet_video, LAYOUT_ACTIVITYUPMEETVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_create_meet_layout, LAYOUT_ITEMCREATEMEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_edit, LAYOUT_ITEMEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_meet_layout, LAYOUT_ITEMMEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_meet_member_layout, LAYOUT_ITEMMEETMEMBERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.meeting_fragment, LAYOUT_MEETINGFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it lacks, so a layout id not registered above skips
    // the whole block and ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag read here is the one getLayoutId maps back to a resource id. A known layout whose
      // root has no tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, the layout name wrapped as "layout/<name>_0". Any other
      // value, such as "layout/item_edit_1" under the item_edit case, throws
      // IllegalArgumentException with the received tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDVIDEO: {
          // equals is called on the literal, so a tag that is not a String simply fails the match
          // and reaches the throw below.
          if ("layout/activity_add_video_0".equals(tag)) {
            return new ActivityAddVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEMEETING: {
          if ("layout/activity_create_meeting_0".equals(tag)) {
            return new ActivityCreateMeetingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_meeting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITLIST: {
          if ("layout/activity_edit_list_0".equals(tag)) {
            return new ActivityEditListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHEIGHTANDWEIGHT: {
          if ("layout/activity_height_and_weight_0".equals(tag)) {
            return new ActivityHeightAndWeightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_height_and_weight is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINMAIN: {
          if ("layout/activity_login_main_0".equals(tag)) {
            return new ActivityLoginMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINPHONE: {
          if ("layout/activity_login_phone_0".equals(tag)) {
            return new ActivityLoginPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERFECTINFORMATION: {
          if ("layout/activity_perfect_information_0".equals(tag)) {
            return new ActivityPerfectInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_perfect_information is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAINRECORD: {
          if ("layout/activity_train_record_0".equals(tag)) {
            return new ActivityTrainRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_train_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPMEETVIDEO: {
          if ("layout/activity_up_meet_video_0".equals(tag)) {
            return new ActivityUpMeetVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_up_meet_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCREATEMEETLAYOUT: {
          if ("layout/item_create_meet_layout_0".equals(tag)) {
            return new ItemCreateMeetLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_create_meet_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEDIT: {
          if ("layout/item_edit_0".equals(tag)) {
            return new ItemEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEETLAYOUT: {
          if ("layout/item_meet_layout_0".equals(tag)) {
            return new ItemMeetLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_meet_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEETMEMBERLAYOUT: {
          if ("layout/item_meet_member_layout_0".equals(tag)) {
            return new ItemMeetMemberLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_meet_member_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MEETINGFRAGMENT: {
          if ("layout/meeting_fragment_0".equals(tag)) {
            return new MeetingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for meeting_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Null is the answer for any layout id absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Even when it is present, this method builds no
      // binding, so every path through it ends in null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the map.
    if (tag == null) {
      return 0;
    }
    // InnerLayoutIdLookup is a nested holder class, so Java builds its map on the first call here
    // rather than when this mapper loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key yields null, which becomes 0. For example, "layout/activity_web_0" returns
    // R.layout.activity_web.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 to 3, so callers can get null back.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below; they come from the base adapters package
    // and two library packages.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.aleyn.mvvm.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Mirrors the BR constants number for number. A BR id changed without updating this table would
   * make convertBrIdToString return the wrong name.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0 is the "_all" entry, matching BR._all.
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "data");
      sKeys.put(3, "vm");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder. Each key is the same string tested in the matching
   * switch case, so getLayoutId of an accepted tag returns the resource id that leads back to that
   * case.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 16 matches the sixteen tags put below; a layout added without its tag here makes
     * getLayoutId return 0 for it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      // The "_0" suffix here must match the literal used in the switch, or a tag found by
      // getLayoutId would later be rejected by getDataBinder.
      sKeys.put("layout/activity_add_video_0", com.zenronor.caowuaiml.R.layout.activity_add_video);
      sKeys.put("layout/activity_create_meeting_0", com.zenronor.caowuaiml.R.layout.activity_create_meeting);
      sKeys.put("layout/activity_edit_list_0", com.zenronor.caowuaiml.R.layout.activity_edit_list);
      sKeys.put("layout/activity_height_and_weight_0", com.zenronor.caowuaiml.R.layout.activity_height_and_weight);
      sKeys.put("layout/activity_login_main_0", com.zenronor.caowuaiml.R.layout.activity_login_main);
      sKeys.put("layout/activity_login_phone_0", com.zenronor.caowuaiml.R.layout.activity_login_phone);
      sKeys.put("layout/activity_perfect_information_0", com.zenronor.caowuaiml.R.layout.activity_perfect_information);
      sKeys.put("layout/activity_train_record_0", com.zenronor.caowuaiml.R.layout.activity_train_record);
      sKeys.put("layout/activity_up_meet_video_0", com.zenronor.caowuaiml.R.layout.activity_up_meet_video);
      sKeys.put("layout/activity_web_0", com.zenronor.caowuaiml.R.layout.activity_web);
      sKeys.put("layout/activity_welcome_0", com.zenronor.caowuaiml.R.layout.activity_welcome);
      sKeys.put("layout/item_create_meet_layout_0", com.zenronor.caowuaiml.R.layout.item_create_meet_layout);
      sKeys.put("layout/item_edit_0", com.zenronor.caowuaiml.R.layout.item_edit);
      sKeys.put("layout/item_meet_layout_0", com.zenronor.caowuaiml.R.layout.item_meet_layout);
      sKeys.put("layout/item_meet_member_layout_0", com.zenronor.caowuaiml.R.layout.item_meet_member_layout);
      sKeys.put("layout/meeting_fragment_0", com.zenronor.caowuaiml.R.layout.meeting_fragment);
    }
  }
}
