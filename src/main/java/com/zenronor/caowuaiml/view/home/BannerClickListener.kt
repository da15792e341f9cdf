package com.zenronor.caowuaiml.view.home

import android.view.View
import androidx.fragment.app.Fragment
import com.aleyn.mvvm.extension.activityTo
import com.stx.xhb.androidx.XBanner
import com.zenronor.caowuaiml.view.home.apapter.CustomViewsInfo
import com.zenronor.caowuaiml.view.web.WebActivity

/**
 * A tapped banner (home and assessment tabs) opens its page in WebActivity when its linkType is 1.
 */
class BannerClickListener(private val fragment: Fragment) : XBanner.OnItemClickListener {
    override fun onItemClick(banner: XBanner?, item: Any?, view: View?, position: Int) {
        // The cast relies on the banner data always being built as CustomViewsInfo, as in
        // the bannerList observer.
        val info = item as CustomViewsInfo
        // Only linkType 1 opens a web page; banners with any other link type do nothing on
        // click.
        if (info.linkType == 1){
            fragment.activityTo(WebActivity::class.java) {
                putExtra("title", info.xBannerTitle)
                putExtra("url", info.linkPage)
            }
        }
    }
}
