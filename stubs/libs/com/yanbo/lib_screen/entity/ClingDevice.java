// Stand-in for lib_screen's ClingDevice: a DLNA renderer found on the network (device.details).
package com.yanbo.lib_screen.entity;

public class ClingDevice {
    private final Device device;

    public ClingDevice(String friendlyName, String baseURL) {
        device = new Device(new Details(friendlyName, baseURL));
    }

    public Device getDevice() {
        return device;
    }

    public static class Device {
        private final Details details;

        Device(Details details) {
            this.details = details;
        }

        public Details getDetails() {
            return details;
        }
    }

    public static class Details {
        private final String friendlyName, baseURL;

        Details(String friendlyName, String baseURL) {
            this.friendlyName = friendlyName;
            this.baseURL = baseURL;
        }

        public String getFriendlyName() {
            return friendlyName;
        }

        /**
         * A String here, where Cling's DeviceDetails gives the base URL as a java.net.URL.
         */
        public String getBaseURL() {
            return baseURL;
        }
    }
}
