/*
 * Loads the user profile, motion summary and paged training records through RxHttp form POSTs run
 * in lifeScope, parses each reply with ResponseParser and posts the result to a SingleLiveEvent
 * for the view. The fields year, month and limit are read when a request is built, so set them
 * before calling the fetch.
 */
package com.zenronor.caowuaiml.view.me

import com.aleyn.mvvm.base.BaseViewModel
import com.aleyn.mvvm.event.SingleLiveEvent
import com.zenronor.caowuaiml.model.entity.Motion
import com.zenronor.caowuaiml.model.entity.UserInfo
import com.zenronor.caowuaiml.model.entity.UserTrainRecordListEntity
import com.zenronor.caowuaiml.utils.rxhttp.ResponseParser
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class MeViewModel : BaseViewModel() {

    val userInfo = SingleLiveEvent<UserInfo>()
    val motionInfo = SingleLiveEvent<Motion>()

    val userTrainRecordListEntity =
        SingleLiveEvent<List<UserTrainRecordListEntity>>()
    var year = ""
    var month = ""
    /**
     * Sent as the limit form field by motionData.
     */
    var limit = "0"

    fun userInfo() {
        lifeScope({
            RxHttp.postForm("/app/userInfo")
                .toParser(object : ResponseParser<UserInfo>() {})
                .await()
                .also { userInfo.value = it }
        })
    }

    fun motionData() {
        lifeScope({
            RxHttp.postForm("/app/mainData")
                .add("limit", limit)
                .toParser(object : ResponseParser<Motion>() {})
                .await()
                .also { motionInfo.value = it }
        })
    }


    /**
     * Fetches 20 records per page for year and month; initWithLoadingView becomes showDialog, so
     * false skips the loading dialog.
     */
    fun userTrainRecordList(curPage: Int, initWithLoadingView: Boolean = true) {
        lifeScope({
            RxHttp.postForm("app/userTrainRecordList")
                .add("year", year)
                .add("month", month)
                .add("curPage", curPage)
                .add("pageSize", 20)
                .toParser(object : ResponseParser<List<UserTrainRecordListEntity>>() {})
                .await()
                .also { userTrainRecordListEntity.value = it; }
        }, showDialog = initWithLoadingView)
    }


}
