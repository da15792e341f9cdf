package com.zenronor.caowuaiml.view.web

import android.os.Bundle
import android.webkit.WebViewClient
import com.aleyn.mvvm.base.BaseActivity
import com.aleyn.mvvm.base.NoViewModel
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.databinding.ActivityWebBinding

/**
 * Shows the "title" extra in the title bar and loads the "url" extra; links open inside the page.
 */
class WebActivity : BaseActivity<NoViewModel, ActivityWebBinding>() {

    override fun layoutId() = R.layout.activity_web

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.toolbar.setTitle(intent.getStringExtra("title"))
        mBinding.toolbar.setLeftClickListener { finish() }
        mBinding.webView.settings.javaScriptEnabled = true
        mBinding.webView.webViewClient = WebViewClient()
    }

    override fun initData() {
        mBinding.webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
