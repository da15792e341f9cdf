package com.zenronor.caowuaiml.view.home

import android.view.View
import android.widget.ImageView
import coil.load
import com.stx.xhb.androidx.XBanner
import com.stx.xhb.androidx.entity.BaseBannerInfo
import com.zenronor.caowuaiml.utils.serverUrl

/**
 * Loads a banner's picture, a path relative to the server, into the banner's ImageView.
 */
class BannerImageLoader : XBanner.XBannerAdapter {
    override fun loadBanner(banner: XBanner, model: Any, view: View, position: Int) {
        (view as ImageView).load(serverUrl + (model as BaseBannerInfo).xBannerUrl)
    }
}
