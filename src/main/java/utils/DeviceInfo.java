package utils;

import android.provider.Settings;

import com.meltarex.MyApplication;

/** Facts about the device that the server's session calls carry. */
public class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /** The device's Android id (Settings.Secure.ANDROID_ID). */
    public String getDeviceId() {
        return Settings.Secure.getString(MyApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
