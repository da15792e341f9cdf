/*
 * Loads the server's global action list into actionList and submits a new meeting as a form post.
 * Both requests run in lifeScope coroutines and suspend on await until the response has been
 * parsed.
 */
package com.zenronor.caowuaiml.view.meet

import com.aleyn.mvvm.base.BaseViewModel
import com.aleyn.mvvm.event.SingleLiveEvent
import com.zenronor.caowuaiml.model.entity.Action
import com.zenronor.caowuaiml.utils.rxhttp.ResponseParser
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class CreateMeetingViewModel : BaseViewModel() {
    var type: Int = 0
    /**
     * Filled by globalAction with the parsed list from /app/globalAction, replacing whatever value
     * it held before.
     */
    val actionList = SingleLiveEvent<List<Action>>()
    var curPage: Int = 1
    var pageSize: Int = 10


    fun globalAction() {
        lifeScope {
            val list: List<Action> = RxHttp.postForm("/app/globalAction")
                .toParser(object : ResponseParser<List<Action>>() {})
                .await()
            actionList.value = list
        }
    }

    fun addMeeting(
        title: String,
        startTime: String,
        endTime: String,
        remark: String,
        actionParseList: String,
        success: () -> Unit
    ) {
        lifeScope {
            RxHttp.postForm("/app/addMeeting")
                .add("title", title)
                .add("startTime", startTime)
                .add("endTime", endTime)
                .add("remark", remark)
                .add("actionParseList", actionParseList)
                .toParser(object : ResponseParser<Any>() {})
                .await()

            // Reached only after await returns, so the caller's callback runs once the server has
            // answered and its reply has parsed.
            success()

        }
    }

}
