package utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** The runtime permissions that screens ask for, and checks of them. */
public class PermissionUtils {

    /** Placing a phone call (Intent.ACTION_CALL). */
    public static final String[] CALL_PERMISSIONS = {Manifest.permission.CALL_PHONE};

    /** Whether every one of the permissions is held. */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Whether the user refused any of the permissions before, so the screen should say why it asks. */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a permission request's results grant everything that was asked (and something was). */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Same as CALL_PERMISSIONS. */
    public static final String[] PERMISSIONS = CALL_PERMISSIONS;

    /** Same as verifyPermissions. */
    public static boolean isGranted(int[] grantResults) {
        return verifyPermissions(grantResults);
    }

    /** Same as verifyPermissions. */
    public static boolean allGranted(int[] grantResults) {
        return verifyPermissions(grantResults);
    }

    /** Using the camera (scanning a code). */
    public static final String[] CAMERA = {Manifest.permission.CAMERA};

    /** What following the school bus takes: calling the bus's number (same as CALL_PERMISSIONS). */
    public static final String[] REQUIRED_PERMISSIONS = CALL_PERMISSIONS;

    /** The one permission of REQUIRED_PERMISSIONS. */
    public static final String REQUIRED_PERMISSION = Manifest.permission.CALL_PHONE;

    /** Whether the permission is held. */
    public static boolean hasPermission(Context context, String permission) {
        return hasPermissions(context, new String[]{permission});
    }

    /** Seeing the bus on the map (bus tracking): the device's location. */
    public static final String[] TRACKING_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
}
