/*
 * Loads the video chosen elsewhere, using the id saved in preferences, and reports a play of it.
 * Call videoDetail first so that addPlayCount has an id to send.
 */
package com.zenronor.caowuaiml.view.home

import com.aleyn.mvvm.base.BaseViewModel
import com.zenronor.caowuaiml.model.entity.VideoInfo
import com.zenronor.caowuaiml.utils.rxhttp.ResponseParser
import com.zenronor.caowuaiml.utils.sp
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class DancingViewModel : BaseViewModel() {
    /**
     * Stays null until videoDetail gets a response.
     */
    var video: VideoInfo? = null
    var mAnalysis = 0f

    /**
     * The id is read from preferences under "videoId", falling back to 0 if none is saved. The
     * callback runs only after video is set.
     */
    fun videoDetail(callback: () -> Unit) {
        lifeScope {
            RxHttp.postForm("/app/videoDetail")
                .add("videoId", sp.getInt("videoId", 0))
                .toParser(object : ResponseParser<VideoInfo>() {})
                .await()
                .apply {
                    video = this
                    callback()
                }
        }
    }

    fun addPlayCount() {
        lifeScope {
            RxHttp.postForm("/app/addPlayCount")
                .add("videoId", video?.id?:0)
                .toParser(object : ResponseParser<String>() {})
                .await()
        }
    }
}
