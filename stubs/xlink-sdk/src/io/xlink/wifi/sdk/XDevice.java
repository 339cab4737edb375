// Stand-in for the Xlink SDK's device (the real SDK can't be had here). The app keeps it as Gson
// JSON in SPUtils.xDevice, so its state is plain fields.
package io.xlink.wifi.sdk;

/**
 * A bed as the SDK knows it: its MAC address, cloud device id, product and keys.
 */
public class XDevice {
    String macAddress;
    int deviceID;
    String productID;
    int version;
    int mcuHardVersion;
    int mcuSoftVersion;
    int accessKey;
    int subKey;

    public String getMacAddress() {
        return macAddress;
    }

    public int getDeviceId() {
        return deviceID;
    }

    public int getAccessKey() {
        return accessKey;
    }

    public int getSubKey() {
        return subKey;
    }

    public int getVersion() {
        return version;
    }
}
