// Stand-in for lib_screen's ControlManager: cast commands to the chosen DLNA device (succeed when one is chosen).
package com.yanbo.lib_screen.manager;

import com.yanbo.lib_screen.callback.ControlCallback;
import org.fourthline.cling.support.model.item.Item;

public class ControlManager {
    private static final ControlManager INSTANCE = new ControlManager();
    private volatile CastState state = CastState.STOPED;

    public enum CastState { STOPED, TRANSITIONING, PLAYING, PAUSED }

    public static ControlManager getInstance() {
        return INSTANCE;
    }

    public CastState getState() {
        return state;
    }

    public void setState(CastState state) {
        this.state = state;
    }

    private static void command(ControlCallback callback) {
        if (DeviceManager.getInstance().getCurrClingDevice() != null) callback.onSuccess();
        else callback.onError(-1, "no device selected");
    }

    public void newPlayCast(Item item, ControlCallback callback) {
        if (item == null) callback.onError(-1, "nothing to cast");
        else command(callback);
    }

    public void playCast(ControlCallback callback) {
        command(callback);
    }

    public void pauseCast(ControlCallback callback) {
        command(callback);
    }

    public void stopCast(ControlCallback callback) {
        command(callback);
    }

    /** Would follow the device's own state changes; the stand-in device reports none. */
    public void initScreenCastCallback() {
    }
}
