/*
 * Lets the user pick between a TV projection flow and a phone sensor flow, then opens the matching
 * screen with the incoming "video" extra. initData reads the saved choice under the "dance_mode"
 * key into model and borders the matching icon. Each icon's click handler moves the border to
 * itself, saves the choice and updates model. The next button reads model to pick the destination.
 */
package com.zenronor.caowuaiml.view.common

import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageView
import android.widget.TextView
import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.base.NoViewModel
import com.aleyn.mvvm.extension.activityTo
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.utils.put
import com.zenronor.caowuaiml.utils.sp
import com.zenronor.caowuaiml.view.me.SensorActivity
import com.zenronor.caowuaiml.widget.CustomTitleBar
import androidx.databinding.ViewDataBinding

class ProjectionModeActivity : BaseActivity<NoViewModel, ViewDataBinding>() {
    /**
     * true selects TV projection, false the phone sensor flow; initData overwrites this default
     * with the saved value.
     */
    var model = true

    override fun layoutId(): Int = R.layout.activity_projection_mode

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<CustomTitleBar>(R.id.toolbar).setLeftClickListener {
            finish()
        }

        findViewById<TextView>(R.id.next).setOnClickListener {
            // This screen closes before the chosen flow starts, and the "video" extra is passed on
            // unchanged.
            finish()
            if (model) {
                activityTo<TVProjectionSearchActivity> {
                    putExtra("video", intent.getParcelableExtra<Parcelable>("video"))
                }
            } else {
                activityTo<SensorActivity> {
                    putExtra("video", intent.getParcelableExtra<Parcelable>("video"))
                    // Only the sensor flow receives "data" set to true.
                    putExtra("data", true)
                }
            }
        }

        findViewById<ImageView>(R.id.mode_tv).setOnClickListener {
            // Clearing the other icon's background keeps exactly one icon bordered after a tap.
            findViewById<ImageView>(R.id.mode_tv).background = resources.getDrawable(R.drawable.shape_selected_border)
            findViewById<ImageView>(R.id.mode_phone).background = null
            put(sp, "dance_mode", true)
            model = true
        }
        findViewById<ImageView>(R.id.mode_phone).setOnClickListener {
            findViewById<ImageView>(R.id.mode_phone).background = resources.getDrawable(R.drawable.shape_selected_border)
            findViewById<ImageView>(R.id.mode_tv).background = null
            put(sp, "dance_mode", false)

            model = false
        }

    }

    override fun initData() {
        // Nothing saved reads as true, so a first visit highlights the TV option.
        model = sp.getBoolean("dance_mode", true)
        if (model) {
            findViewById<ImageView>(R.id.mode_tv).background = resources.getDrawable(R.drawable.shape_selected_border)
        } else {
            findViewById<ImageView>(R.id.mode_phone).background = resources.getDrawable(R.drawable.shape_selected_border)
        }
    }
}
