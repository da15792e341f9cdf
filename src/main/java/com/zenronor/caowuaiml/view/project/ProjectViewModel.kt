/*
 * Fetches banner items and check videos through form POSTs and publishes each parsed list through
 * a SingleLiveEvent for the view to observe. Each request runs inside lifeScope from
 * BaseViewModel. The event gets its value only after await returns a result.
 */
package com.zenronor.caowuaiml.view.project

import com.aleyn.mvvm.base.BaseViewModel
import com.aleyn.mvvm.event.SingleLiveEvent
import com.zenronor.caowuaiml.model.entity.BannerItem
import com.zenronor.caowuaiml.model.entity.VideoInfo
import com.zenronor.caowuaiml.utils.rxhttp.ResponseParser
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class ProjectViewModel : BaseViewModel() {

    val bannerList: SingleLiveEvent<List<BannerItem>> = SingleLiveEvent()

    val checkList: SingleLiveEvent<List<VideoInfo>> = SingleLiveEvent()

    fun banner() {
        lifeScope {
            val list = RxHttp.postForm("/app/banner")
                .add("module", 1).toParser(object : ResponseParser<List<BannerItem>>() {}).await()
            bannerList.value = list
        }
    }

    /**
     * showLoading is passed on as showDialog, so a silent refresh can pass false. banner() passes
     * no flag and so uses lifeScope's default.
     */
    fun checkVideo(showLoading: Boolean = true) {
        lifeScope({
            val list = RxHttp.postForm("/app/checkVideo")
                .toParser(object : ResponseParser<List<VideoInfo>>() {}).await()
            checkList.value = list
        }, showDialog = showLoading)
    }
}
