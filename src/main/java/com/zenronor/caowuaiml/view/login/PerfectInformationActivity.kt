/*
 * Collects a user's profile (nickname, avatar, sex and birthday) and forwards it as intent extras
 * to HeightAndWeightActivity. When the launching intent carries "edit" set to true, it asks the
 * view model to load user info, and the observer pre-fills the avatar, sex and birthday views.
 * ProxyClick is bound to the layout and handles the date picker, gallery picker, sex radio buttons
 * and the next step. Avatar state is split across two fields: path holds a newly picked local file
 * and headImg holds the existing server-relative image. toNext accepts either one and passes both
 * on.
 */
package com.zenronor.caowuaiml.view.login

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import coil.Coil
import coil.request.ImageRequest
import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.extension.activityTo
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.vondear.rxtool.RxTimeTool
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.databinding.ActivityPerfectInformationBinding
import com.zenronor.caowuaiml.utils.GlideEngine
import com.zenronor.caowuaiml.utils.loadCircleImg
import com.zenronor.caowuaiml.utils.serverUrl
import com.zenronor.caowuaiml.utils.showToast
import com.zenronor.caowuaiml.widget.CustomTitleBar
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 完善信息
 */
class PerfectInformationActivity : BaseActivity<LoginVM, ActivityPerfectInformationBinding>() {
    /**
     * Local compressed file path of the picked avatar; stays empty until chooseImg returns a
     * result.
     */
    var path = ""
    /**
     * Server-relative avatar path taken from loaded user info; it is prefixed with serverUrl only
     * when displayed.
     */
    var headImg = ""
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<CustomTitleBar>(R.id.bar).setLeftClickListener {
            finish()
        }
        // Binds the click handler and view model to the layout, so nickname input and button taps
        // reach ProxyClick and viewModel.
        mBinding.click = ProxyClick()
        mBinding.data = viewModel
    }

    override fun initData() {
        // Only edit mode triggers a load; both a missing extra and false skip it.
        if (intent.hasExtra("edit") && intent.getBooleanExtra("edit", false)) {
            viewModel.userInfo()
        }
        viewModel.userInfo.observe(this, Observer {
            findViewById<CircleImageView>(R.id.imgLoad).loadCircleImg(serverUrl + it.headImg, R.mipmap.img_me_bg)
            // Only the string "1" selects the man button; any other value, including null, selects
            // woman.
            if (it.sex == "1") {
                findViewById<RadioGroup>(R.id.rgMan).check(R.id.rdMan)
            } else {
                findViewById<RadioGroup>(R.id.rgMan).check(R.id.rdWoman)
            }
            findViewById<TextView>(R.id.tvBirthday).text = it.birth
            // Storing the existing avatar here lets toNext pass its avatar check without a new
            // picture.
            headImg = it.headImg

        })

    }

    override fun layoutId(): Int = R.layout.activity_perfect_information

    inner class ProxyClick {

        /**
         * 选择生日
         */
        fun toBirthday() {
            // The picked date is formatted as yyyy-MM-dd (for example 1990-05-03) and written only
            // to the TextView, which toNext later reads back.
            TimePickerBuilder(this@PerfectInformationActivity,
                object :
                    OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) {
                        val time = RxTimeTool.date2String(
                            date,
                            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        )
                        findViewById<TextView>(R.id.tvBirthday).text = time
                    }
                })
                .setTitleColor(resources.getColor(R.color.color_333))
                .setTitleText("选择出生年月日")
                .setSubmitColor(resources.getColor(R.color.color_FFC107))
                .setCancelColor(resources.getColor(R.color.color_999))
                .setTextColorCenter(resources.getColor(R.color.color_FFC107))
                .build()
                ?.show()
        }

        /**
         * 下一步
         */
        fun toNext() {
            // Checks run in order: nickname, avatar, then birthday; the first failure shows a
            // toast and stops navigation.
            if (viewModel.nickname.value.isNullOrEmpty()) {
                showToast("请输入昵称")
                return
            }
            // Either a new local pick or an avatar already loaded from the server satisfies this
            // check.
            if (path.isNullOrEmpty() && headImg.isEmpty()) {
                showToast("请选择头像")
                return
            }
            val birthday = findViewById<TextView>(R.id.tvBirthday).text.toString()
            // A label that still holds this prompt text, after trimming, counts as no birthday
            // chosen.
            if (birthday.trim() == "请选择您的生日") {
                showToast("请选择您的生日")
                return
            }
            activityTo(HeightAndWeightActivity::class.java) {
                putExtra("phone", intent.getStringExtra("phone"))
                putExtra("nickName", viewModel.nickname.value)
                // Sex is sent as an Int, 1 for man and 0 otherwise, whereas loaded user info
                // reports it as the string "1".
                if (findViewById<RadioButton>(R.id.rdMan).isChecked) {
                    putExtra("sex", 1)
                } else {
                    putExtra("sex", 0)
                }
                putExtra("birthday", findViewById<TextView>(R.id.tvBirthday).text.toString().trim())
                // Both avatar values are sent; path is empty when only the server avatar exists.
                putExtra("imgPath", path)
                putExtra("headImg", headImg)
            }
        }

        /**
         * 选择男人
         */
        fun checkMain() {
            findViewById<RadioGroup>(R.id.rgMan).check(R.id.rdMan)
        }

        /**
         * 选择女人
         */
        fun checkMoan() {
            findViewById<RadioGroup>(R.id.rgMan).check(R.id.rdWoman)
        }

        /**
         * 选择头像图片
         */
        fun chooseImg() {
            PictureSelector.create(this@PerfectInformationActivity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .isCamera(true)
                .isCompress(true)
                .isEnableCrop(false)
                .isPreviewImage(true)
                .imageEngine(GlideEngine.getInstance())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>?) {
                        // maxSelectNum(1) limits the result to one item; compressPath is used
                        // because compression is enabled.
                        result?.forEach {
                            path = it.compressPath
                            val imageView = findViewById<CircleImageView>(R.id.imgLoad)
                            // Shows the local file in the avatar view in place of any server
                            // image; headImg is left unchanged.
                            Coil.imageLoader(imageView.context).enqueue(
                                ImageRequest.Builder(imageView.context)
                                    .data(File(path))
                                    .target(imageView)
                                    .build()
                            )
                        }
                    }

                    // Cancelling keeps the previous avatar state.
                    override fun onCancel() {
                    }

                })
        }
    }
}
