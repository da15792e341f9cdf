// Stand-in for lib_screen's DeviceEvent: posted on EventBus when the DLNA device list changed.
package com.yanbo.lib_screen.event;

public class DeviceEvent {
}
