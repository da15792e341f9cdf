// Stand-in for the Lelink casting SDK's LelinkPlayerInfo: what to play on which receiver.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class LelinkPlayerInfo {
    private LelinkServiceInfo subMirrorInfos;
    private int type;
    private String url;

    public LelinkServiceInfo getSubMirrorInfos() {
        return subMirrorInfos;
    }

    public void setSubMirrorInfos(LelinkServiceInfo info) {
        subMirrorInfos = info;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
