/*
 * Shows the installed app version and links to the privacy policy, the user agreement and this
 * app's store listing. It has no view model, so all behavior is wired in initView and initData
 * stays empty.
 */
package com.zenronor.caowuaiml.view.me

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.base.NoViewModel
import com.aleyn.mvvm.extension.activityTo
import com.aleyn.mvvm.extension.showToast
import com.blankj.utilcode.util.AppUtils
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.utils.serverUrl
import com.zenronor.caowuaiml.view.web.WebActivity
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseActivity<NoViewModel, ViewDataBinding>() {

    override fun layoutId(): Int = R.layout.activity_about

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        toolbar.setLeftClickListener {
            finish()
        }

        appVersion.text = AppUtils.getAppVersionName()

        policy.setOnClickListener {
            // Both document links open WebActivity with a "title" and a "url" extra. They differ
            // only in the title text and the type query parameter added to serverUrl.
            activityTo<WebActivity> {
                putExtra("title","隐私政策")
                putExtra("url","$serverUrl/view/richText?type=1")
            }
        }
        tvUser.setOnClickListener {
            activityTo<WebActivity> {
                putExtra("title","用户协议")
                putExtra("url","$serverUrl/view/richText?type=0")
            }
        }
        about.setOnClickListener {
            try {
                // The market scheme with the package name asks an installed app store to show this
                // app. If no activity handles it, startActivity throws, and the catch shows a
                // toast saying no app market is installed.
                val uri =
                    Uri.parse("market://details?id=${mContext.packageName}") //id为包名
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } catch (e: Exception) {
                showToast("您的手机没有安装Android应用市场")
                e.printStackTrace()
            }
        }
    }
}
