package utils;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The device's identity as the server's requests name it ("DeviceId").
 */
public class DeviceInfo {

    private static DeviceInfo instance;

    private final String deviceId;

    private DeviceInfo() {
        deviceId = UUID.nameUUIDFromBytes((Build.MANUFACTURER + Build.MODEL + Build.FINGERPRINT)
                .getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /** An id made from the device's build, the same on every start. */
    public String getDeviceId() {
        return deviceId;
    }
}
