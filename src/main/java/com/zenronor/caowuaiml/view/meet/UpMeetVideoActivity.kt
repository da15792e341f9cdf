/*
 * Scores a chosen video against a set of pose template images using the HMS skeleton analyzer,
 * then opens a results screen. The template image paths arrive in the launching intent, and
 * chooseVideo stores the picked video path in the view model, whose observer sets up the player.
 * uploadVideo decodes every template, runs async skeleton detection on it and posts each outcome,
 * either JSON or an empty string, to analyseData. Once that observer holds one entry per template,
 * it grabs one frame per whole second and scores each frame's skeletons against the non-empty
 * templates. When every frame has a score, the scores are passed on and the screen closes.
 */
package com.zenronor.caowuaiml.view.meet

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.extension.activityTo
import com.aleyn.mvvm.extension.gone
import com.aleyn.mvvm.extension.visible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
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
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.databinding.ActivityUpMeetVideoBinding
import com.zenronor.caowuaiml.utils.GlideEngine
import com.zenronor.caowuaiml.utils.showToast
import com.zenronor.caowuaiml.utils.skeleton.ImageSkeletonUtils
import com.zenronor.caowuaiml.utils.skeleton.SkeletonUtils
import kotlinx.android.synthetic.main.activity_up_meet_video.*
import java.io.IOException
import java.math.BigDecimal
import java.util.Timer

class UpMeetVideoActivity : BaseActivity<UpMeetVideoViewModel, ActivityUpMeetVideoBinding>() {
  /**
   * Used by both phases: a type-0 analyzer for the templates, later replaced by the factory's
   * default analyzer for video frames; stopAnalyzer acts on whichever one is current.
   */
  var analyzer: MLSkeletonAnalyzer? = null
  private val TAG: String = UpMeetVideoActivity::class.java.simpleName
  /**
   * The type the current analyzer was built with; -1 means none has been built yet, so the first
   * template forces createAnalyzer(0).
   */
  var analyzerType = -1
  /**
   * Holds one entry per finished template, either skeleton JSON or an empty string for a failure,
   * in arrival order rather than actionImageList order.
   */
  var mDataList = mutableListOf<String>()
  val actionImageList = arrayListOf<String>()

  private val mTimer by lazy { Timer() }
  /**
   * analyzerAsync reads this frame, so createFrame must run just before each call for the right
   * bitmap to be analysed.
   */
  private var mFrame: MLFrame? = null
  var analyzerBitmap: Bitmap? = null

  fun createFrame(originBitmap: Bitmap?) {
    mFrame = MLFrame.Creator().setBitmap(originBitmap).create()
  }

  fun createAnalyzer(analyzerType: Int) {
    val setting = MLSkeletonAnalyzerSetting.Factory().setAnalyzerType(analyzerType).create()
    analyzer =
      MLSkeletonAnalyzerFactory.getInstance()
        .getSkeletonAnalyzer(setting)
  }

  //异步调用
  fun analyzerAsync() {
    // Results arrive on callbacks, and both the success and failure paths post to analyseData, so
    // each template yields one entry; an empty string marks that no valid skeleton was found.
    analyzer!!.asyncAnalyseFrame(mFrame)
      .addOnSuccessListener(object : OnSuccessListener<List<MLSkeleton?>?> {
        override fun onSuccess(results: List<MLSkeleton?>?) {
          val skeletonList: List<MLSkeleton> = ImageSkeletonUtils.getValidSkeletons(results)

          if (skeletonList.isNullOrEmpty()) {
            //如果未检测出人体骨骼节点，给出提示：
            Log.e(TAG, "解析失败")
            viewModel.analyseData.value = ""
          } else {
            // The valid skeletons become a JSON array string, the form later handed to
            // SkeletonUtils as template data.
            val curSkeleton = Gson().toJson(skeletonList)
            viewModel.analyseData.value = curSkeleton
          }
        }
      })
      .addOnFailureListener {
        viewModel.analyseData.value = ""
      }
  }

  override fun layoutId(): Int {
    return R.layout.activity_up_meet_video
  }


  override fun initView(savedInstanceState: Bundle?) {
    toolbar.setLeftClickListener {
      finish()
    }
    mBinding.click = ProxyClick()
    // A missing extra leaves actionImageList empty; uploadVideo then loads nothing, and no
    // analysis ever starts.
    val actions = intent.getStringArrayListExtra("actions")
    actions?.forEach {
      actionImageList.add(it)
    }
    mVideoView.setGSYVideoProgressListener(object : GSYVideoProgressListener {
      override fun onProgress(
        progress: Int,
        secProgress: Int,
        currentPosition: Int,
        duration: Int
      ) {
      }
    })
  }

  override fun initData() {
    viewModel.videoPath.observe(this) {
      // A null or empty path hides the player but keeps l1 shown.
      if (it.isNullOrEmpty()) {
        l1.visible()
        mVideoView.gone()
      } else {
        l1.visible()
        mVideoView.visible()
        mVideoView.setUp(it, false, "")
        mVideoView.setLooping(true)
        mVideoView.setStartAfterPrepared(false)
        mVideoView.startAfterPrepared()
      }
    }
    viewModel.analyseData.observe(this) {
      Log.e("分析", "这个是分析到的数据++++++++$it")
      mDataList.add(it)
      // Collects the scores for this emission; every frame callback below appends to this same
      // list.
      val mList = arrayListOf<Double>()
      // Sampling starts only once every template image has reported, successes and failures (of the
      // load or the analysis) alike, so the counts match.
      if (actionImageList.size == mDataList.size) {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        mediaMetadataRetriever.setDataSource(mContext, Uri.parse(viewModel.videoPath.value))
        val duration = mediaMetadataRetriever
          .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        val durationLong = duration?.toLong() ?: 0L
        mediaMetadataRetriever.release()
        // Duration is truncated to whole seconds: 4500 ms gives 4, so the inclusive loop below
        // requests frames at 0, 1, 2, 3 and 4 s, five in all. A missing duration gives 0 and a
        // single frame.
        val mDuration = durationLong / 1000

        for (i in 0..mDuration) {
          Log.e("100的倍数+++++++++++", "$i")
          // frameOf takes microseconds, so second i becomes i * 1,000,000; OPTION_CLOSEST asks for
          // the frame nearest that time rather than a nearby key frame.
          val options: RequestOptions = RequestOptions.frameOf(i * 1000 * 1000)
          options.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST)
          Glide.with(mContext)
            .asBitmap() //强制转为bitmap
            .apply(options)
            .load(viewModel.videoPath.value) .into(object : SimpleTarget<Bitmap>() {
              override fun onResourceReady(
                resource: Bitmap,
                glideAnimation: Transition<in Bitmap>?
              ) {
                // Drops the empty entries left by failed templates, so only detected poses serve
                // as templates.
                val templateDataNew = mDataList.filter {
                  it.length > 0
                }.toMutableList()
                SkeletonUtils.setTemplateDataNew(templateDataNew)
                // Stops the previous analyzer before taking a fresh default one from the factory.
                stopAnalyzer()
                analyzer = MLSkeletonAnalyzerFactory.getInstance().skeletonAnalyzer
                // 读取格式为 android.graphics.Bitmap的图片，并转化为帧对象，使用分析器进行动作判定
                val frame: MLFrame = MLFrame.fromBitmap(resource)
                // Analysis here is synchronous, and the SparseArray's values are copied into a
                // list because caluteSimilarity takes a list.
                val results: SparseArray<MLSkeleton> = analyzer!!.analyseFrame(frame)
                val curSkeleton: MutableList<MLSkeleton> = java.util.ArrayList()
                for (j in 0 until results.size()) {
                  curSkeleton.add(results.valueAt(j))
                }
                val result: Double =
                  analyzer!!.caluteSimilarity(curSkeleton, SkeletonUtils.getTemplateList())
                // The score is rounded to two places, half up, so 0.8765 becomes 0.88.
                val bg = BigDecimal(result)
                Log.e("分析", "result++++++++$result")
                mList.add(bg.setScale(2, BigDecimal.ROUND_HALF_UP).toDouble())
                // Leaves the screen once every second's frame is scored (they decode in parallel and
                // arrive in any order), passing the duration in milliseconds and the scores as JSON.
                if (mList.size.toLong() == mDuration + 1){
                  activityTo(CompleteAnalysisActivity::class.java) {
                    putExtra("time", durationLong)
                    putExtra("anlyzerList", Gson().toJson(mList))
                  }
                  finish()
                }
              }
            })
        }

        Log.e("分析", "视频总长度++++++++$mDuration")
      }
    }
  }

  inner class ProxyClick {
    fun chooseVideo() {
      PictureSelector.create(this@UpMeetVideoActivity)
        .openGallery(PictureMimeType.ofVideo())
        .maxSelectNum(1)
        .isCamera(false)
        .imageEngine(GlideEngine.getInstance())
        .forResult(object : OnResultCallbackListener<LocalMedia> {
          override fun onResult(result: List<LocalMedia>?) {
            var mpath = ""
            // Only one video can be picked; the last item's realPath wins, and a null realPath
            // becomes an empty string.
            result?.forEach {
              mpath = it.realPath ?: ""
            }
            viewModel.videoPath.value = mpath
            Log.e("MSg", mpath)
          }

          override fun onCancel() {}
        })
    }

    fun uploadVideo() {
      val path = viewModel.videoPath.value
      // Without a chosen video, nothing is analysed and a toast is shown.
      if (path.isNullOrEmpty()) {
        showToast("请上传视频")
        return
      }
      viewModel.getDefUI().showDialog.call()
      actionImageList.forEach {
        Glide.with(mContext)
          .asBitmap() //强制转为bitmap
          .load(it)
          .into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(
              resource: Bitmap,
              glideAnimation: Transition<in Bitmap>?
            ) {
              analyzerBitmap = resource
              createFrame(resource)
              // The analyzer is rebuilt only when none exists or it is not type 0, so all
              // templates share one analyzer.
              if (analyzerType != 0 || analyzer == null) {
                stopAnalyzer()
                createAnalyzer(0)
                analyzerType = 0
              }
              analyzerAsync()
            }

            // An image that cannot be loaded posts an empty string too, for the same count.
            override fun onLoadFailed(errorDrawable: Drawable?) {
              viewModel.analyseData.value = ""
            }
          })
      }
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
   * Releases the player and the current analyzer when the screen is destroyed.
   */
  override fun onDestroy() {
    super.onDestroy()
    mVideoView.release()
    stopAnalyzer()
  }

  /**
   * Does nothing when no analyzer exists; an IOException from stop is only logged, so callers
   * carry on.
   */
  fun stopAnalyzer() {
    if (analyzer == null) {
      return
    }
    try {
      // 调用stop方法，释放检测器资源。
      analyzer!!.stop()
    } catch (e: IOException) {
      Log.e(TAG, "Failed to stop the analyzer: " + e.message)
    }
  }
}
