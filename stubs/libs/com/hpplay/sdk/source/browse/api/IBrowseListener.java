// Stand-in for the Lelink casting SDK's IBrowseListener: receiver search results (code 1 = found).
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    void onBrowse(int code, List<LelinkServiceInfo> list);
}
