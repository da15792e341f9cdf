/*
 * Loads a video's details, pages through the training records people have logged for it, and
 * submits the user's own training result, each by a form POST run inside lifeScope. Each response
 * is parsed by a ResponseParser into an entity. The ranking result goes out through recordList,
 * the detail result is stored in video before a callback runs, and the submit result is discarded.
 * videoId must be set before videoTrainRecordList or videoDetail is called, because both send it
 * as-is.
 */
package com.zenronor.caowuaiml.view.common

import com.aleyn.mvvm.base.BaseViewModel
import com.aleyn.mvvm.event.SingleLiveEvent
import com.zenronor.caowuaiml.model.entity.Record
import com.zenronor.caowuaiml.model.entity.TrainRecordList
import com.zenronor.caowuaiml.model.entity.VideoInfo
import com.zenronor.caowuaiml.utils.rxhttp.ResponseParser
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class DanceInfoViewModel : BaseViewModel() {
    var video: VideoInfo? = null
    var videoId: Int = 0


    /**
     * 更多人训练记录
     */
    val recordList = SingleLiveEvent<MutableList<Record>>()

    /**
     * Both are sent unchanged and nothing here advances curPage, so callers must change it between
     * calls to get other pages.
     */
    var curPage = 1
    var pageSize = 10

    /**
     * 视频人数排行榜
     */
    fun videoTrainRecordList(showDialog: Boolean=true) {

        lifeScope({
            val rank = RxHttp.postForm("/app/videoTrainRecordList")
                .add("videoId", videoId)
                .add("curPage", curPage)
                .add("pageSize", pageSize)
                .toParser(object : ResponseParser<TrainRecordList>() {})
                .await()


            // A new list is built on every call, so recordList holds only the latest page and
            // never an accumulation. For example, 10 records plus a non-null myRecord give 11
            // items, with the user's own record at index 0.
            var list = mutableListOf<Record>()
            list.addAll(rank.recordList)
            // the user's own record is flagged and shown first
            rank.myRecord?.let {
                it.myRecord = true
                list.add(0, it)
            }

            recordList.value = list
        }, showDialog = showDialog)
    }

    /**
     * 获取视频详情
     */
    fun videoDetail(callback: () -> Unit) {

        lifeScope({
            video = RxHttp.postForm("/app/videoDetail")
                .add("videoId", videoId)
                .toParser(object : ResponseParser<VideoInfo>() {})
                .await()

            // Assigned before callback runs, so the callback can read video; if the request
            // throws, the callback does not run.
            callback()
        })

    }


    /**
     * 添加或更新视频训练记录
     */
    fun addOrTrainRecord(video: VideoInfo?, time: Int, hit: Int, bestAction: Int,score:Long,sth:String) {

        // The video parameter is used, not the video field. If it is null, video?.id and
        // video?.energy both evaluate to null for videoId and cost.
        lifeScope({
            RxHttp.postForm("/app/addOrTrainRecord")
                .add("videoId", video?.id)
                .add("score", score)
                .add("trainDuration", time)
                .add("cost", video?.energy)
                .add("hit", hit)
                .add("bestAction", bestAction)
                .add("sth", sth)
                .toParser(object : ResponseParser<String>() {})
                .await()


        })
    }
}
