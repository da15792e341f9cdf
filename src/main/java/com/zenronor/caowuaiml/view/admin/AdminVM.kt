/*
 * Holds the admin form state for one video and sends it to the server through RxHttp coroutine
 * calls. saveVideo checks the form fields in a fixed order. It then either posts an existing http
 * url directly, or first uploads the local video and cover files and posts the returned values to
 * /app/addOrUpdateVideo. typeList and getVideoList fill typeList and videoList for observers.
 * saveVideo and delVideo report success through defUI.msgEvent with code 100. Every request runs
 * inside the base class's lifeScope.
 */
package com.zenronor.caowuaiml.view.admin

import androidx.lifecycle.MutableLiveData
import com.aleyn.mvvm.base.BaseViewModel
import com.aleyn.mvvm.event.Message
import com.aleyn.mvvm.event.SingleLiveEvent
import com.zenronor.caowuaiml.model.VideoEntity
import com.zenronor.caowuaiml.model.entity.ListVideoBean
import com.zenronor.caowuaiml.model.entity.TypeItem
import com.zenronor.caowuaiml.utils.rxhttp.ResponseParser
import com.zenronor.caowuaiml.utils.showToast
import java.io.File
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class AdminVM : BaseViewModel() {
    var videoPath = SingleLiveEvent<String>()
    var videoPosition = SingleLiveEvent<Long>()//播放时间
    var analyseData = SingleLiveEvent<String>()
    var title = SingleLiveEvent<String>()//视频标题
    var level = SingleLiveEvent<String>()//等级
    var energy = SingleLiveEvent<String>()//热量
    /**
     * Starts at 0, which saveVideo treats as no category chosen, so the view must set a real type
     * id before saving.
     */
    var type = MutableLiveData(0)//分类
    var keywords = SingleLiveEvent<String>()//关键字搜索

    var videoBitmap = SingleLiveEvent<ArrayList<VideoEntity>>()
    var videopicPathList = SingleLiveEvent<ArrayList<String>>()

    val typeList = SingleLiveEvent<List<TypeItem>>()
    val videoList = SingleLiveEvent<List<ListVideoBean>>()

    /**
     *  保存视频
     *  @param action   操作类型
     *  @param cover 封面文件路径
     *  @param videoId  视频ID
     */
    fun saveVideo(action: String, cover: String? = "", videoId: Int? = 0) {
        // A missing video path stops the save silently, while the later checks show a toast;
        // title, energy, category and level are checked in that order, and the first missing one
        // ends the call.
        if (videoPath.value.isNullOrEmpty())
            return;
        if (title.value.isNullOrEmpty()) {
            showToast("请输入标题")
            return;
        }
        if (energy.value.isNullOrEmpty()) {
            showToast("请输入热量")
            return
        }

        if (type.value == 0) {
            showToast("请选择分类")
            return
        } else if (level.value.isNullOrEmpty()) {
            showToast("请选择等级")
            return
        }

        // The position is in milliseconds and is sent as whole seconds, so 95400 becomes 95; a
        // null position sends 0.
        val timeInt = (videoPosition.value ?: 0L).div(1000)

        // A path starting with "http" is treated as already hosted, so no upload happens and the
        // path is sent as the url with the cover passed in.
        if (videoPath.value!!.startsWith("http")) {
            lifeScope({
                RxHttp.postForm("/app/addOrUpdateVideo")
                    .add("title", title.value)
                    .add("id", videoId)
                    .add("url", videoPath.value)
                    .add("cover", cover)
                    .add("time", timeInt)
                    .add("level", level.value)
                    .add("energy", energy.value)
                    .add("typeId", type.value)
                    .add("action", action)
                    .toParser<String>(object : ResponseParser<String>() {})
                    .await()
                    .apply {
                        defUI.msgEvent.value = Message(
                            100,
                            obj = this
                        );
                    }
            })

        } else {
            lifeScope({
                // Local files are uploaded first, and the strings the server returns become the
                // url and cover of the save request.
                val videoAwait = RxHttp.postForm("/app/uploadFile")
                    .addFile("file", File(videoPath.value!!))
                    .toParser<String>(object : ResponseParser<String>() {})

                val coverAwait =
                    RxHttp.postForm("/app/uploadFile")
                        .addFile("file", File(cover ?: ""))
                        .toParser<String>(object : ResponseParser<String>() {})

                RxHttp.postForm("/app/addOrUpdateVideo")
                    .add("title", title.value)
                    .add("id", videoId)
                    .add("url", videoAwait.await())
                    .add("cover", coverAwait.await())
                    .add("time", timeInt)
                    .add("level", level.value)
                    .add("energy", energy.value)
                    .add("typeId", type.value)
                    .add("action", action).toParser<String>(object : ResponseParser<String>() {})
                    .await().apply {
                        // Code 100 is shared with delVideo; here obj carries the server's response
                        // string, there it carries an Int list position.
                        defUI.msgEvent.value = Message(
                            100,
                            obj = this
                        );
                    }
            })
        }
    }

    /**
     * 视频分类列表
     */
    fun typeList() {
        lifeScope({
            RxHttp.postForm("/app/typeList")
                .toParser<List<TypeItem>>(object : ResponseParser<List<TypeItem>>() {})
                .await().apply {
                    // Replaces the whole category list with the server result.
                    typeList.value = this
                }
        })
    }

    /**
     * 获取视频列表
     */
    fun getVideoList(isShowDialog: Boolean) {
        // The current keyword field is sent as the filter, and isShowDialog is passed on as
        // lifeScope's showDialog option.
        lifeScope({
            RxHttp.postForm("/app/userVideoList")
                .add("keyword", keywords.value)
                .toParser<List<ListVideoBean>>(object : ResponseParser<List<ListVideoBean>>() {})
                .await().apply {
                    videoList.value = this
                }
        }, showDialog = isShowDialog)
    }

    /**
     * 删除视频
     */
    fun delVideo(videoId: Int, position: Int) {
        lifeScope({
            RxHttp.postForm("/app/deleteUserVideo")
                .add("videoId", videoId)
                .toParser<String>(object : ResponseParser<String>() {})
                .await().apply {
                    // The caller's position is sent back instead of the video id, so the observer
                    // gets the row of its list that the deleted video came from.
                    defUI.msgEvent.value = Message(
                        100,
                        obj = position
                    );
                }
        })
    }
}
