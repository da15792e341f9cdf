/*
 * Fetches home-screen data with HTTP form POSTs in lifeScope coroutines and sets each parsed
 * result on its own SingleLiveEvent for observers. type, curPage and pageSize are read when a
 * request is built, so callers set them before calling hotVideo or videoList. protocol makes no
 * request and only stores a URL in course.
 */
package com.zenronor.caowuaiml.view.home

import com.aleyn.mvvm.base.BaseViewModel
import com.aleyn.mvvm.event.SingleLiveEvent
import com.zenronor.caowuaiml.model.entity.BannerItem
import com.zenronor.caowuaiml.model.entity.VideoInfo
import com.zenronor.caowuaiml.utils.rxhttp.ResponseParser
import com.zenronor.caowuaiml.utils.serverUrl
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class HomeItemViewModel : BaseViewModel() {

    /**
     * Sent as the "type" form field by videoList only.
     */
    var type = 0

    val bannerList = SingleLiveEvent<List<BannerItem>>()

    val tryVideo = SingleLiveEvent<VideoInfo>()
    val challengeList = SingleLiveEvent<List<VideoInfo>>()
    val hotList = SingleLiveEvent<List<VideoInfo>>()
    val videoList = SingleLiveEvent<List<VideoInfo>>()

    var course = ""

    /**
     * Read by hotVideo and videoList; nothing here advances curPage, so callers change it between
     * page loads.
     */
    var curPage = 1
    var pageSize = 10

    fun banner() {
        lifeScope {
            val result = RxHttp.postForm("/app/banner")
                .add("module",0)
                .toParser(object : ResponseParser<List<BannerItem>>() {}).await()
            // The module field is fixed at 0, and the parsed list is posted unchanged.
            bannerList.value = result
        }
    }

    fun tryVideo() {
        lifeScope {
            val result = RxHttp.postForm("/app/tryVideo")
                .toParser(object : ResponseParser<List<VideoInfo>>() {}).await()
            // Only the first returned video is kept; an empty list posts null so observers can
            // clear their view.
            if(result.isNotEmpty()){
                tryVideo.value = result[0]
            }else{
                tryVideo.value = null
            }
        }
    }

    fun challengeVideo() {
        lifeScope {
            val result = RxHttp.postForm("/app/challengeVideo")
                .toParser(object : ResponseParser<List<VideoInfo>>() {}).await()
            challengeList.value = result
        }
    }

    fun hotVideo() {
        lifeScope {
            val result = RxHttp.postForm("/app/hotVideo")
                .add("curPage",curPage)
                .add("pageSize",pageSize)
                .toParser(object : ResponseParser<List<VideoInfo>>() {}).await()
            hotList.value = result
        }
    }

    fun videoList() {
        lifeScope {
            val result = RxHttp.postForm("/app/videoList")
                .add("type",type)
                .add("curPage",curPage)
                .add("pageSize",pageSize)
                .toParser(object : ResponseParser<List<VideoInfo>>() {}).await()
            videoList.value = result
        }
    }

    fun protocol() {
        // Builds the rich-text page address from serverUrl with type fixed at 3; it is only
        // stored, so read course after this call.
        course = "$serverUrl/view/richText?type=3"
    }

}
