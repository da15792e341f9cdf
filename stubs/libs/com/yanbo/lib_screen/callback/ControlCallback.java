// Stand-in for lib_screen's ControlCallback: result of a cast control command.
package com.yanbo.lib_screen.callback;

public interface ControlCallback {
    void onSuccess();

    void onError(int code, String msg);
}
