/*
 * Wraps a banner entry so the banner widget can read its picture and title. It also exposes the
 * entry's link type and link page, read from the wrapped entry on each access.
 */
package com.zenronor.caowuaiml.view.home.apapter

import com.stx.xhb.androidx.entity.BaseBannerInfo
import com.zenronor.caowuaiml.model.entity.BannerItem

class CustomViewsInfo(private val info: BannerItem) : BaseBannerInfo {

    override fun getXBannerUrl() = info.picture

    override fun getXBannerTitle() = info.title

    val linkType get() = info.linkType

    val linkPage get() = info.linkPage

}
