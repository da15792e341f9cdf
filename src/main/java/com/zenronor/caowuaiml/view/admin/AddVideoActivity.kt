/*
 * Lets an admin load a video, either one passed in the intent for editing or one picked from the
 * gallery, capture frames from it, run skeleton analysis on each frame and save the chosen
 * results. Setting viewModel.videoPath starts everything: its observer sets up the player and
 * shows a loading dialog. The progress listener then closes the dialog and, for a new video, fills
 * videoPosition, whose observer builds one strip item per second. Playback scrolls the thumbnail
 * strip, and a strip left idle while not playing seeks the player. A capture goes from screenshot
 * to MLFrame, then the analyzer, then analyseData, then the list adapter; save serialises the
 * checked list items.
 */
package com.zenronor.caowuaiml.view.admin

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.event.Message
import com.aleyn.mvvm.extension.gone
import com.aleyn.mvvm.extension.visible
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.skeleton.MLSkeleton
import com.huawei.hms.mlsdk.skeleton.MLSkeletonAnalyzer
import com.huawei.hms.mlsdk.skeleton.MLSkeletonAnalyzerFactory
import com.huawei.hms.mlsdk.skeleton.MLSkeletonAnalyzerSetting
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.vondear.rxtool.RxDeviceTool
import com.vondear.rxtool.RxFileTool
import com.vondear.rxtool.RxImageTool
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.databinding.ActivityAddVideoBinding
import com.zenronor.caowuaiml.model.AddBitmapBean
import com.zenronor.caowuaiml.model.UploadVideoBean
import com.zenronor.caowuaiml.model.entity.ListVideoBean
import com.zenronor.caowuaiml.utils.BigDecimaUtils
import com.zenronor.caowuaiml.utils.GlideEngine
import com.zenronor.caowuaiml.utils.XpImageLoader
import com.zenronor.caowuaiml.utils.init
import com.zenronor.caowuaiml.utils.serverUrl
import com.zenronor.caowuaiml.utils.showToast
import com.zenronor.caowuaiml.utils.stringForTime
import com.zenronor.caowuaiml.utils.skeleton.ImageSkeletonUtils
import com.zenronor.caowuaiml.view.admin.adapter.AddAdapter
import com.zenronor.caowuaiml.view.admin.adapter.ImageAdapter
import com.zenronor.caowuaiml.widget.EmptyControlVideo
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_add_video.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AddVideoActivity : BaseActivity<AdminVM, ActivityAddVideoBinding>() {

    private val TAG = AddVideoActivity::class.java.simpleName
    /**
     * Non-null only when the intent carried a ListVideoBean. It switches the screen to edit mode,
     * where the stored duration, action list and cover are used instead of values taken from the
     * player and Glide.
     */
    var editData: ListVideoBean ?= null
    override fun layoutId() = R.layout.activity_add_video

    private var timer: ScheduledExecutorService? = null
    var sunItemWidth: Long = 0

    private val retriever: MediaMetadataRetriever by lazy { MediaMetadataRetriever() }

    private val mImageAdapter: ImageAdapter by lazy { ImageAdapter() }
    private val mAddAdapter: AddAdapter by lazy { AddAdapter() }

    /**
     * Frame for the next analysis; createFrame must set it before analyzerAsync reads it.
     */
    private var mFrame: MLFrame? = null
    /**
     * Shared skeleton analyzer, reused while analyzerType stays 0; stopAnalyzer runs before any
     * replacement and again in onDestroy.
     */
    var analyzer: MLSkeletonAnalyzer? = null
    /**
     * Screenshot behind the frame last analysed; the analyseData observer pairs it with the result
     * so the list item can open it in the image viewer.
     */
    var analyzerBitmap: Bitmap? = null
    /**
     * Type the current analyzer was built with; -1 means none yet, so the first check in initView
     * or addBitmap builds one.
     */
    var analyzerType = -1
    /**
     * Set while the loading dialog waits for the video set in videoPath to report its duration.
     */
    private var loadingVideo = false

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        mBinding.click = ProxyClick()
        mBinding.vm = viewModel
        // Horizontal scroll offset of the thumbnail strip in pixels, shared by the progress
        // listener and the scroll listener so an idle strip can be turned back into a video time.
        var totalDx = 0
        mVideoView.gsyVideoProgressListener =
            GSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                if (loadingVideo) {
                    // Each loaded video closes the loading dialog at the first nonzero duration the
                    // player reports, and a new video takes its length from it. In edit mode the
                    // stored time is used instead.
                    if (duration!= 0){
                        loadingVideo = false
                        viewModel.defUI.dismissDialog.call()
                        if (editData == null) viewModel.videoPosition.value = duration.toLong()
                    }
                }
                Log.e("MSG",progress.toString())
                if (mVideoView.PLAYING){
                    // Progress under 10, as when the looping video starts over, jumps the strip
                    // back to its start and clears the tracked offset to match.
                    if (progress < 10){
                        imgRl.scrollToPosition(0)
                        totalDx = 0
                    }
                    else{
                        // Every later progress callback during playback advances the strip by one
                        // item width, 60dp.
                        imgRl.smoothScrollBy(RxImageTool.dip2px(60f),0)
                    }
                }
            }
        imgRl.init(LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false), mImageAdapter, false)
        imgRl.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            //RecyclerView滚动状态变化
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //如果是静止状态，并且不播放视频的时候触发
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !mVideoView.PLAYING){
                    //计算要拖动的进度
                    val get3Divide = BigDecimaUtils.get3Divide(totalDx, RxImageTool.dip2px(60f))
                    val d1 = get3Divide * 1000
                    mVideoView.gsyVideoManager?.seekTo(d1.toLong())
                    // Pausing after the seek leaves the chosen frame on screen for addBitmap to
                    // capture, and the start button is shown again.
                    mVideoView.gsyVideoManager?.pause()
                    mVideoView.findViewById<ImageView>(R.id.startPlay).visible()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The strip's horizontal offset: reset where it snaps back to the start, and
                // following every other scroll.
                totalDx += dx
                LogUtils.e("dx-------->"+totalDx)
            }
        })

        imgRl.setOnTouchListener(object : View.OnTouchListener{
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Any touch on the strip stops playback, so progress callbacks stop scrolling it
                // and the idle handler above is allowed to seek. Returning false leaves the touch
                // to the RecyclerView so it still scrolls.
                mVideoView.gsyVideoManager?.pause()
                mVideoView.PLAYING = false
                mVideoView.findViewById<ImageView>(R.id.startPlay).visible()
                return false
            }
        })

        val startView =
            LayoutInflater.from(mContext).inflate(R.layout.test_start_view, null)
        val endView =
            LayoutInflater.from(mContext).inflate(R.layout.test_end_view, null)
        //首尾占位视图，宽度为半屏
        val screenWidth = RxDeviceTool.getScreenWidth(mContext)
        startView?.layoutParams = LinearLayout.LayoutParams(
            screenWidth / 2, RxImageTool.dip2px(60f)
        )
        endView.layoutParams = LinearLayout.LayoutParams(
            screenWidth / 2, RxImageTool.dip2px(60f)
        )
        mImageAdapter.headerViewAsFlow = true
        mImageAdapter.footerViewAsFlow = true
        mImageAdapter.addHeaderView(startView, 0, LinearLayout.HORIZONTAL)
        mImageAdapter.addFooterView(endView, mImageAdapter.data.size, LinearLayout.HORIZONTAL)
        addRecycler.init(LinearLayoutManager(mContext), mAddAdapter,false)
        mAddAdapter.addChildClickViewIds(
            R.id.remove, com.aleyn.mvvm.R.id.image
        )
        // Tapping a row toggles isCheck; only checked rows are sent by save.
        mAddAdapter.setOnItemClickListener { _, _, position ->
            mAddAdapter.data[position].isCheck = !mAddAdapter.data[position].isCheck
            mAddAdapter.notifyItemChanged(position)
        }
        mAddAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.remove -> {
                    mAddAdapter.removeAt(position)
                }
                com.aleyn.mvvm.R.id.image -> {
                    // Rows rebuilt from stored edit data carry no bitmap, so tapping their image
                    // does nothing.
                    if (mAddAdapter.data[position].analyseBitmap == null ) return@setOnItemChildClickListener
                    XPopup.Builder(this@AddVideoActivity.mContext)
                        .asImageViewer(
                            view as ImageView,
                            mAddAdapter.data[position].analyseBitmap,
                            XpImageLoader()
                        )
                        .show()
                }
            }
        }
        // An intent carrying data opens edit mode. The url is relative to serverUrl, and time is
        // multiplied by 1000, so it is stored in seconds while videoPosition is in milliseconds.
        val data = intent.getSerializableExtra("data")
        data?.let {
            editData = it as ListVideoBean
            viewModel.videoPath.value = "$serverUrl${it.url}"
            viewModel.title.value = it.title
            viewModel.energy.value = it.energy
            viewModel.videoPosition.value = it.time * 1000
            tvLevel.text = it.level
            tvType.text = it.type
            viewModel.level.value = it.level
            viewModel.type.value = it.typeId
        }
        // Builds the type-0 analyzer up front on a background coroutine so the first capture can
        // reuse it; addBitmap repeats the same check in case none exists yet.
        GlobalScope.launch {
            if (analyzerType != 0 || analyzer == null) {
                stopAnalyzer()
                createAnalyzer(0)
                analyzerType = 0
            }
        }
    }

    override fun initData() {
        viewModel.videoPath.observe(this) {
            // Kept in the companion so save can load the cover frame from the same path.
            VIDEO_PATH = it
            mVideoView.setUp(it, false, "")
            mVideoView.isLooping = true
            mVideoView.setStartAfterPrepared(false)
            mVideoView.startAfterPrepared()
            viewModel.defUI.showDialog.call()
            loadingVideo = true
            sel_cover_frame_layout.visible()
            llAdd.gone()
            // In edit mode each path change replaces the list with the stored actions, all checked
            // and without bitmaps, parsed from the JSON in editData.action.
            if (editData != null){
                val type = object : TypeToken<List<UploadVideoBean>>() {}.type
                val dataList: List<UploadVideoBean> = Gson().fromJson(editData?.action,type)
                val list = mutableListOf<AddBitmapBean>()
                dataList.forEach {
                    list.add(AddBitmapBean(it.analyseData,null,it.position,true))
                }
                mAddAdapter.setList(list)
            }
        }
        viewModel.videoPosition.observe(this){
            // One strip item per whole second, both ends included: a 12500 ms video gives 12500 /
            // 1000 = 12, so LongRange(0, 12) makes 13 items.
            mImageAdapter.setList(LongRange(0,it / 1000).toList())
            tvTime.text = stringForTime(it,true)
        }

        viewModel.analyseData.observe(this){
            Log.e(TAG,it)
            val datas = mAddAdapter.data
            // Each analysis result is stamped with the player's position at the time the result
            // arrives, in milliseconds.
            val position = mVideoView.gsyVideoManager.currentPosition
            datas.add(AddBitmapBean(it,analyzerBitmap,position,true))
            // The new bean is appended to the adapter's own list, so setList with that same list
            // is used to refresh the rows.
            mAddAdapter.setList(mAddAdapter.data)
        }
        // Loads the categories that chooseVideoType needs before it will open its picker.
        viewModel.typeList()
    }

    override fun handleEvent(msg: Message) {
        super.handleEvent(msg)
        when (msg.code) {
            // Code 100 is treated as a finished save: it shows a toast and closes the screen.
            100 -> {
                showToast("保存成功")
                finish()
            }
        }
    }

    companion object {
        /**
         * Path of the video last set up in the player; being in the companion, it outlives any one
         * instance of the screen.
         */
        var VIDEO_PATH = ""
    }

    inner class ProxyClick {

        fun back() {
            finish()
        }

        fun addBitmap() {
            viewModel.defUI.showDialog.call()
            // The loading dialog stays up through screenshot and analysis; a null screenshot ends
            // the chain here and closes the dialog.
            mVideoView.taskShotPic{
                if (it == null){
                    showToast("视频截图获取失败！")
                    viewModel.defUI.dismissDialog.call()
                    return@taskShotPic
                }
                analyzerBitmap = it
                createFrame(it)
                // Same guard as in initView: only a missing analyzer or one of another type is
                // stopped and rebuilt.
                if (analyzerType != 0 || analyzer == null) {
                    stopAnalyzer()
                    createAnalyzer(0)
                    analyzerType = 0
                }
                // Needs createFrame and the guard above to have run first, since it reads mFrame
                // and dereferences analyzer.
                analyzerAsync()

            }
        }

        fun choseVideo() {
            PictureSelector.create(this@AddVideoActivity)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)
                .isCamera(false)
                .imageEngine(GlideEngine.getInstance())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>?) {
                        // With maxSelectNum(1) there is at most one result; its realPath, or ""
                        // when null, becomes the new video path.
                        var path = ""
                        result?.forEach {
                            path = it.realPath ?: ""
                        }
                        viewModel.videoPath.value = path
                        Log.e("MSg",path)
                    }

                    override fun onCancel() {
                    }
                })
        }

        fun choseLevel() {
            // The level is stored as the displayed string itself, not as an index.
            val ss = arrayOf("简单", "一般", "困难")
            XPopup.Builder(this@AddVideoActivity.mContext)
                .asCenterList("请选择等级", ss,
                    OnSelectListener { position, s ->
                       viewModel.level.value = s
                        runOnUiThread {
                            tvLevel.text = ss[position]
                        }
                    })
                .show()
        }

        fun save() {
            // The emptiness check counts all rows; the loop below keeps only checked ones.
            if (mAddAdapter.data.isNullOrEmpty()) {
                showToast("请添加动作分析数据")
                return
            }
            val arrayList = mutableListOf<UploadVideoBean>()
            mAddAdapter.data.forEach {
                if (it.isCheck){
                    arrayList.add(UploadVideoBean(it.analyseData,it.position))
                }
            }
            // A new video has no cover yet, so Glide decodes a bitmap from VIDEO_PATH and writes
            // it to the cache as the cover file.
            if (editData == null){
                Glide.with(mContext)
                    .asBitmap()
                    .load(VIDEO_PATH)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            val cacheFolder = RxFileTool.getCacheFolder(mContext)
                            // A millisecond timestamp names the PNG in the app cache folder, so
                            // repeated saves get separate files.
                            val path = cacheFolder.absolutePath + File.separator + System.currentTimeMillis() + ".png"
                            val file =
                                File(path)
                            try {
                                val fos = FileOutputStream(file)
                                resource.compress(Bitmap.CompressFormat.PNG, 100, fos)
                                fos.flush()
                                fos.close()
                                // For a new video editData is null here, so the id passed is null.
                                viewModel.saveVideo(Gson().toJson(arrayList), path,editData?.id)
                            } catch (e: Exception) {
                                showToast("封面获取异常")
                            }
                        }
                    })
            }else{
                // Edit mode reuses the stored cover and id instead of making a new cover.
                viewModel.saveVideo(Gson().toJson(arrayList), editData?.cover,editData?.id)
            }
        }

        fun chooseVideoType() {
            // Nothing opens until viewModel.typeList() has filled the list.
            if (viewModel.typeList.value.isNullOrEmpty()){
                showToast("暂无分类数据，请稍后再试！")
                return
            }

            XPopup.Builder(this@AddVideoActivity.mContext)
                .asCenterList("请选择分类", viewModel.typeList.value!!.map {
                    it.name
                }.toTypedArray(),
                    OnSelectListener { position, s ->
                        viewModel.type.value = viewModel.typeList.value!![position].id
                        runOnUiThread {
                            tvType.text = s
                            tvType.text = viewModel.typeList.value!![position].name ?: ""
                        }
                    })
                .show()
        }
    }

    private fun getVideoPosition() {
        timer = Executors.newScheduledThreadPool(1)
        timer?.scheduleAtFixedRate(object : Runnable {
            override fun run() {
                if (mVideoView.PLAYING) {
                    //当前进度
                    val videoPosition = mVideoView.gsyVideoManager.currentPosition
                    //总进度
                    val duration = mVideoView.gsyVideoManager.duration
                    //根据item宽度和视频总进度计算滚动比例(需要加上首尾view的宽度)
                    val d = sunItemWidth.toDouble() + (RxImageTool.dip2px(60f) * 2).toDouble()
                    val divideFloat = BigDecimaUtils.getDivideFloat(d, duration)
                    val proportion = divideFloat * 100
                    Log.e("当前进度","position:$videoPosition,duration:$duration,proportion:$proportion")
                    if (duration - videoPosition < 100){
                        //滚动到起始位置
                        imgRl.scrollToPosition(0)
                        mVideoView.gsyVideoManager?.pause()
                    }else{
                        imgRl.smoothScrollBy(proportion.toInt(), 0)

                    }
                }
            }

        }, 0, 100, TimeUnit.MILLISECONDS)
    }

    fun createFrame(originBitmap: Bitmap) {
        mFrame = MLFrame.Creator().setBitmap(originBitmap).create()
    }

    /**
     * The parameter shadows the analyzerType field; callers set the field themselves after this
     * returns.
     */
    fun createAnalyzer(analyzerType: Int) {
        val settings = MLSkeletonAnalyzerSetting.Factory()
            .setAnalyzerType(analyzerType)
            .create()
        analyzer = MLSkeletonAnalyzerFactory.getInstance().getSkeletonAnalyzer(settings) // 参数为MLSkeletonAnalyzerSetting类型，用于设置分析器的属性
    }


    fun analyzerAsync() {
        // Runs asynchronously; the listeners below close the loading dialog that addBitmap opened.
        val task = analyzer!!.asyncAnalyseFrame(mFrame) // 参数为mFrame
        task.addOnSuccessListener(OnSuccessListener<List<MLSkeleton>> { skeletons -> // 分析成功
            val validSkeletons = ImageSkeletonUtils.getValidSkeletons(skeletons)
            if (!validSkeletons.isNullOrEmpty()) {
                viewModel.defUI.dismissDialog.call()
                showToast("分析成功")
                // Setting analyseData fires the observer in initData, which adds a checked row
                // with the current bitmap and position.
                viewModel.analyseData.value = Gson().toJson(validSkeletons)
            }
            else{
                Log.e(TAG,"解析失败")
                viewModel.defUI.dismissDialog.call()
                showToast("动作分析异常，请稍后再试！")
                viewModel.defUI.dismissDialog.call()
            }
            }).addOnFailureListener { // 分析失败
                showToast("动作分析异常，请稍后再试！")
                viewModel.defUI.dismissDialog.call()
            }
    }

    fun stopAnalyzer() {
        // Nothing to stop before the first analyzer exists; stop errors are only logged so the
        // caller can go on to build a new one.
        if (analyzer == null) {
            return
        }
        try {
            analyzer?.stop()
        } catch (e: IOException) {
            Log.e(TAG, "Failed to stop the analyzer: " + e.message)
        }
    }

    override fun onResume() {
        super.onResume()
        mVideoView.onVideoResume()
    }

    override fun onPause() {
        super.onPause()
        mVideoView.onVideoPause()
    }

    /**
     * Releases the player, the metadata retriever and the analyzer, and shuts down the timer if
     * one was started.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.shutdownNow()
        mVideoView.release()
        retriever.release()
        stopAnalyzer()
    }

}
