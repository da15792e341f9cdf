// Stand-in for the Lelink casting SDK (a device): receivers come from the System property
// "lelink.receivers" = "name@ip,name@ip" (none by default).
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import java.util.ArrayList;
import java.util.List;

public class LelinkSourceSDK {
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();
    private volatile IBrowseListener browseListener;
    private volatile IConnectListener connectListener;
    private ILelinkPlayerListener playListener;
    private boolean playing;

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public void bindSdk(Context context) {
    }

    private static List<LelinkServiceInfo> receivers() {
        List<LelinkServiceInfo> list = new ArrayList<>();
        for (String entry : System.getProperty("lelink.receivers", "").split(",")) {
            int at = entry.lastIndexOf('@');
            if (at > 0) list.add(new LelinkServiceInfo(entry.substring(0, at).trim(), entry.substring(at + 1).trim()));
        }
        return list;
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    /** Searches on a background thread: code 1 with the receivers, or code 2 (none found) with an empty list. */
    public void startBrowse() {
        new Thread(() -> {
            List<LelinkServiceInfo> found = receivers();
            IBrowseListener l = browseListener;
            if (l != null) l.onBrowse(found.isEmpty() ? 2 : 1, found);
        }, "LelinkBrowse").start();
    }

    public void stopBrowse() {
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    /** Connects on a background thread: onConnect(info, 1) for a configured receiver, else onDisconnect. */
    public void connect(LelinkServiceInfo info) {
        new Thread(() -> {
            IConnectListener l = connectListener;
            if (l == null) return;
            if (receivers().contains(info)) l.onConnect(info, 1);
            else l.onDisconnect(info, 2, 0);
        }, "LelinkConnect").start();
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        playListener = listener;
    }

    /** Plays on the receiver: onLoading then onStart, posted to the main thread (after the caller's set-up). */
    public void startPlayMedia(LelinkPlayerInfo info) {
        new Handler(Looper.getMainLooper()).post(() -> {
            playing = true;
            if (playListener != null) {
                playListener.onLoading();
                playListener.onStart();
            }
        });
    }

    public void stopPlay() {
        if (!playing) return;
        playing = false;
        if (playListener != null) playListener.onStop();
    }
}
