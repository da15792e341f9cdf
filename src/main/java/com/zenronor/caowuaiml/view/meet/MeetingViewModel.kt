/*
 * Holds the state and server calls behind the meeting screens. Every method posts a form to one
 * endpoint inside lifeScope, parses the reply with ResponseParser and hands the result to the
 * meetingList event or to a callback. That callback runs only after await has returned a parsed
 * value. The list query reads type, curPage, pageSize and searchStr. The detail, check-in and
 * status calls read the meetingId property, so it must be set before them.
 */
package com.zenronor.caowuaiml.view.meet

import com.aleyn.mvvm.base.BaseViewModel
import com.aleyn.mvvm.event.SingleLiveEvent
import com.zenronor.caowuaiml.model.entity.MeetListItem
import com.zenronor.caowuaiml.utils.getSp
import com.zenronor.caowuaiml.utils.rxhttp.ResponseParser
import com.zenronor.caowuaiml.utils.serverUrl
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class MeetingViewModel : BaseViewModel() {
    //类型
    var type = 0

    //请求列表结果
    val meetingList = SingleLiveEvent<List<MeetListItem>>()
    /**
     * Both are sent exactly as they are. Paging starts at 1, and the caller must change curPage to
     * fetch another page.
     */
    var curPage = 1
    var pageSize = 10

    //会议id
    var meetingId = 0

    //会议详情
    var meetDetail: MeetListItem? = null

    //图片列表
    var actionList: ArrayList<String> = ArrayList()

    //搜索字段
    var searchStr: String = ""


    //会议列表
    fun meetingList() {
        // Each reply replaces the event's whole value, so pages are not merged here. Any appending
        // has to be done by the observer.
        lifeScope {
            RxHttp.postForm("/app/meetingList")
                .add("type", type)
                .add("curPage", curPage)
                .add("pageSize", pageSize)
                .add("keyword", searchStr)
                .toParser(object : ResponseParser<List<MeetListItem>>() {})
                .await()
                .apply {
                    meetingList.value = this
                }
        }
    }

    //获取会议信息
    fun meetingInfo(dialog: Boolean = true, callBack: (data: MeetListItem) -> Unit) {
        // The dialog flag is passed on as showDialog and defaults to true. Callers polling quietly
        // can pass false.
        lifeScope(request = {
            RxHttp.postForm("/app/meetingDetail")
                .add("meetingId", meetingId)
                .toParser(object : ResponseParser<MeetListItem>() {})
                .await()
                .apply {
                    // Inside apply, the unqualified actionList is the response's list, so the
                    // qualifier targets this view model's list. It is cleared first, so repeated
                    // calls hold each action once. Each relative picture path gets the server host
                    // prefixed.
                    this@MeetingViewModel.actionList.clear()
                    // This is plain string concatenation. A picture "a.png" becomes serverUrl
                    // followed directly by "a.png", with no separator added.
                    this@MeetingViewModel.actionList.addAll(this.actionList.map {
                        serverUrl + it.picture
                    })
                    // meetDetail is stored before the callback runs, so the callback can already
                    // read it through the view model.
                    meetDetail = this
                    callBack(this)
                }
        }, showDialog = dialog)
    }

    //参会
    fun joinMeeting(meetingId: Int, callBack: () -> Unit) {
        // The meetingId parameter shadows the property. The property is neither read nor changed
        // here.
        lifeScope {
            RxHttp.postForm("/app/joinMeeting")
                .add("meetingId", meetingId)
                .toParser(object : ResponseParser<Any>() {})
                .await()
                .apply {
                    callBack()
                }
        }
    }

    //签到
    fun checkInMeeting(callBack: (data: Int) -> Unit) {
        // This call reads the meetingId property rather than taking a parameter. The server's Int
        // reply is passed on unchanged.
        lifeScope {
            RxHttp.postForm("/app/checkInMeeting")
                .add("meetingId", meetingId)
                .toParser(object : ResponseParser<Int>() {})
                .await()
                .apply {
                    callBack(this)
                }
        }
    }

    //签到
    fun checkInMeetingFs(callBack: (data: Int) -> Unit) {
        // It sends the same request as checkInMeeting but passes showDialog = false to lifeScope.
        lifeScope(request = {
            RxHttp.postForm("/app/checkInMeeting")
                .add("meetingId", meetingId)
                .toParser(object : ResponseParser<Int>() {})
                .await()
                .apply {
                    callBack(this)
                }
        }, showDialog = false)
    }

    //获取会议状态
    fun meetingStatus(callBack: (data: Int) -> Unit) {
        // The Int status comes from the server and is passed to the callback without any mapping.
        lifeScope {
            RxHttp.postForm("/app/meetingStatus")
                .add("meetingId", meetingId)
                .toParser(object : ResponseParser<Int>() {})
                .await()
                .apply {
                    callBack(this)
                }
        }
    }

    //开启会议
    fun startMeeting(meetingId: Int, callBack: () -> Unit) {
        // As in joinMeeting, the parameter shadows the property, so any id can be started without
        // changing meetingId.
        lifeScope {
            RxHttp.postForm("/app/startMeeting")
                .add("meetingId", meetingId)
                .toParser(object : ResponseParser<Any>() {})
                .await()
                .apply {
                    callBack()
                }
        }
    }

    //离开会议
    fun leaveMeeting(duration: Long, meetingId: Int, callBack: () -> Unit) {
        // similarity and sameCount are read from shared preferences at call time. Each falls back
        // to 0 if it was never stored.
        lifeScope {
            RxHttp.postForm("/app/leaveMeeting")
                .add("meetingId", meetingId)
                .add("duration", duration)
                .add("similarity", getSp().getInt("mSimilarity", 0))
                .add("sameCount", getSp().getInt("mSameCount", 0))
                .toParser(object : ResponseParser<Any>() {})
                .await()
                .apply {
                    callBack()
                }
        }
    }
}
