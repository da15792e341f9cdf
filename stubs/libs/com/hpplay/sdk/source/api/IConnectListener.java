// Stand-in for the Lelink casting SDK's IConnectListener: receiver connection results.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface IConnectListener {
    void onConnect(LelinkServiceInfo info, int code);

    void onDisconnect(LelinkServiceInfo info, int code, int extra);
}
