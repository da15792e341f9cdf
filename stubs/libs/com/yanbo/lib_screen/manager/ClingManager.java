// Stand-in for lib_screen's ClingManager (DLNA, a device): devices come from the System property
// "cling.devices" = "name@url,name@url" (none by default).
package com.yanbo.lib_screen.manager;

import android.os.Handler;
import android.os.Looper;
import com.yanbo.lib_screen.entity.ClingDevice;
import com.yanbo.lib_screen.entity.RemoteItem;
import com.yanbo.lib_screen.event.DeviceEvent;
import java.util.ArrayList;
import java.util.List;
import org.fourthline.cling.support.model.item.Item;
import org.greenrobot.eventbus.EventBus;

public class ClingManager {
    private static final ClingManager INSTANCE = new ClingManager();
    private RemoteItem remoteItem;

    public static ClingManager getInstance() {
        return INSTANCE;
    }

    /** Searches: after 500 ms on the main thread, updates DeviceManager's list and posts a DeviceEvent. */
    public void startClingService() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            List<ClingDevice> found = new ArrayList<>();
            for (String entry : System.getProperty("cling.devices", "").split(",")) {
                int at = entry.indexOf('@');
                if (at > 0) found.add(new ClingDevice(entry.substring(0, at).trim(), entry.substring(at + 1).trim()));
            }
            DeviceManager.getInstance().setClingDeviceList(found);
            EventBus.getDefault().post(new DeviceEvent());
        }, 500);
    }

    public void setRemoteItem(RemoteItem item) {
        remoteItem = item;
    }

    /** The item to cast: the remote item last set, or null. */
    public Item getLocalItem() {
        RemoteItem r = remoteItem;
        return r == null ? null : new Item(r.getId(), r.getTitle(), r.getCreator(), r.getUrl());
    }
}
