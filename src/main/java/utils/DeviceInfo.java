package utils;

import android.os.Build;

import java.util.UUID;

/**
 * This device's id as the server's device registration takes it: one id per device, made from
 * its build properties, so that it stays the same from one start of the app to the next.
 */
public class DeviceInfo {

    private static DeviceInfo instance;

    private final String deviceId;

    private DeviceInfo() {
        deviceId = UUID.nameUUIDFromBytes((Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT).getBytes()).toString();
    }

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
