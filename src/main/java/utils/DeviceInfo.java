package utils;

import android.provider.Settings;

import com.meltarex.MyApplication;

/**
 * This device's id as the server's device registration takes it: one id per device, the system's
 * ANDROID_ID, so that it stays the same from one start of the app to the next and two phones of
 * one make and model differ.
 */
public class DeviceInfo {

    private static DeviceInfo instance;

    private final String deviceId;

    private DeviceInfo() {
        deviceId = Settings.Secure.getString(MyApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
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
