// Stand-in for lib_screen's DeviceManager: the DLNA devices found and the chosen one.
package com.yanbo.lib_screen.manager;

import com.yanbo.lib_screen.entity.ClingDevice;
import java.util.ArrayList;
import java.util.List;

public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();
    private final List<ClingDevice> devices = new ArrayList<>();
    private volatile ClingDevice currClingDevice;

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /** A copy of the devices found. */
    public synchronized List<ClingDevice> getClingDeviceList() {
        return new ArrayList<>(devices);
    }

    synchronized void setClingDeviceList(List<ClingDevice> list) {
        devices.clear();
        devices.addAll(list);
    }

    public ClingDevice getCurrClingDevice() {
        return currClingDevice;
    }

    public void setCurrClingDevice(ClingDevice device) {
        currClingDevice = device;
    }
}
