package utils;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** This device, as the server's device records name it. */
public class DeviceInfo {

    private static DeviceInfo instance;

    private final String deviceId;

    private DeviceInfo() {
        deviceId = UUID.nameUUIDFromBytes((Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.FINGERPRINT)
                .getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /** An id that stays the same for this device: derived from its make, model and build. */
    public String getDeviceId() {
        return deviceId;
    }
}
