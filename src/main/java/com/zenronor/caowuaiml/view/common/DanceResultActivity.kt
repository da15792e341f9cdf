/*
 * Shows the result of a dance session in one of two modes, chosen by whether the intent carries a
 * "video" extra. With it, the per-grade counts, score, duration and energy come from separate
 * extras, are shown, and are sent once to the view model as a training record whose counts are
 * packed into a JSON object. Without it, a saved record is shown: counts come from the JSON string
 * "sth", plus a score, name, cost and duration. The "isResult" flag hides the retry controls and
 * decides whether closing also opens MainActivity.
 */
package com.zenronor.caowuaiml.view.common

import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.extension.activityTo
import com.aleyn.mvvm.extension.invisible
import com.blankj.utilcode.util.ScreenUtils
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.model.entity.VideoInfo
import com.zenronor.caowuaiml.model.entity.VideoScore
import com.zenronor.caowuaiml.utils.showToast
import com.zenronor.caowuaiml.utils.stringForTime
import com.zenronor.caowuaiml.view.MainActivity
import me.jessyan.autosize.internal.CancelAdapt

/**
 * @Description: 舞蹈结果
 */
class DanceResultActivity : BaseActivity<DanceInfoViewModel, ViewDataBinding>(), CancelAdapt {

    override fun layoutId(): Int = R.layout.activity_dance_result

    override fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Retry only finishes, so the user returns to whichever screen launched this one.
        findViewById<ImageView>(R.id.again).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.close).setOnClickListener {
            finish()
            // A missing "isResult" reads as false, so by default closing also opens MainActivity;
            // when true the screen just finishes.
            if (!intent.getBooleanExtra("isResult",false)) {
                activityTo<MainActivity>()
            }
        }

        findViewById<ImageView>(R.id.downLoad).setOnClickListener {
            // Captures the whole screen as a bitmap and inserts it into the device image store
            // under the title "caowu".
            MediaStore.Images.Media.insertImage(contentResolver, ScreenUtils.screenShot(this), "caowu", null)
            showToast("记录保存成功")

        }

        if(intent.getBooleanExtra("isResult",false)){
            findViewById<ImageView>(R.id.again).invisible()
            findViewById<TextView>(R.id.text_again).invisible()
        }

    }

    override fun initData() {
        if (intent.hasExtra("video")) {
            // "time" is in milliseconds; it is divided by 1000 for the record below, so 95999
            // becomes 95 seconds through integer division.
            val timeDuration = intent.getIntExtra("time", 0) //视频时长
            val videoInfo = intent.getParcelableExtra<VideoInfo>("video")
            findViewById<TextView>(R.id.tvDANCER).text = intent.getIntExtra("DANCER", 0).toString()
            findViewById<TextView>(R.id.tvGOOD).text = intent.getIntExtra("GOOD", 0).toString()
            findViewById<TextView>(R.id.tvCOMBO).text = intent.getIntExtra("comboNumBer", 0).toString()
            findViewById<TextView>(R.id.tvMISS).text = intent.getIntExtra("MISS", 0).toString()
            findViewById<TextView>(R.id.tvPERFECT).text = intent.getIntExtra("PERFECT", 0).toString()
            findViewById<TextView>(R.id.score).text = intent.getLongExtra("score", 0).toString()
            findViewById<TextView>(R.id.tvTimeLong).text = stringForTime(timeDuration, true)
            findViewById<TextView>(R.id.tvQk).text = videoInfo?.energy

            // LinkedHashMap keeps insertion order, so the JSON reads like
            // {"DANCER":3,"GOOD":5,"MISS":1,"PERFECT":7,"comboNumBer":4}.
            val map: MutableMap<String, Int> = LinkedHashMap()
            map["DANCER"] = intent.getIntExtra("DANCER", 0)
            map["GOOD"] = intent.getIntExtra("GOOD", 0)
            map["MISS"] = intent.getIntExtra("MISS", 0)
            map["PERFECT"] = intent.getIntExtra("PERFECT", 0)
            map["comboNumBer"] = intent.getIntExtra("comboNumBer", 0)
            // Runs on every initData call with a "video" extra, so each time this branch runs it
            // submits one record.
            viewModel.addOrTrainRecord(videoInfo, timeDuration / 1000, intent.getIntExtra("comboNumBer", 0),
                    intent.getIntExtra("PERFECT", 0), intent.getLongExtra("score", 0), Gson().toJson(map))
        } else {
            // Missing extras fall back to "" or 0, so without "sth" the JSON parse is skipped and
            // the count views keep their layout values. Here "score" is read as an Int, unlike the
            // Long read above, so the sender must put the matching type or the default 0 is shown.
            val sth = intent.getStringExtra("sth") ?: ""
            val score = intent.getIntExtra("score", 0)
            val name = intent.getStringExtra("name") ?: ""
            val qk = intent.getIntExtra("cost", 0)
            val time = intent.getIntExtra("trainDuration", 0)
            if (sth.isNotEmpty()) {
                try {
                    // Any parse failure is swallowed, leaving whichever count views were already
                    // set before the exception.
                    val videoScore = Gson().fromJson(sth, VideoScore::class.java)
                    findViewById<TextView>(R.id.tvDANCER).text = videoScore.DANCER.toString()
                    findViewById<TextView>(R.id.tvGOOD).text = videoScore.GOOD.toString()
                    findViewById<TextView>(R.id.tvCOMBO).text = videoScore.comboNumBer.toString()
                    findViewById<TextView>(R.id.tvMISS).text = videoScore.MISS.toString()
                    findViewById<TextView>(R.id.tvPERFECT).text = videoScore.PERFECT.toString()
                } catch (e: Exception) {
                }
            }

            findViewById<TextView>(R.id.score).text = score.toString()
            findViewById<TextView>(R.id.name).text = name
            findViewById<TextView>(R.id.tvQk).text = qk.toString()
            findViewById<TextView>(R.id.tvTimeLong).text = stringForTime(time)

        }
    }

}
