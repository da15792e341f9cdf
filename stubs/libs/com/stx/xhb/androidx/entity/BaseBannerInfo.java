// Stand-in for XBanner's banner item (com.stx.xhb.androidx.entity.BaseBannerInfo).
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    /** The picture (url, file or resource) the loader shows. */
    Object getXBannerUrl();

    String getXBannerTitle();
}
