/*
 * Looks up the device's last known position once, in the constructor, and never refreshes it. The
 * GPS provider is asked first and the network provider second, and a position already found is
 * kept. canGetLocation reports whether either provider was switched on, and the getters read the
 * stored position. showSettingsAlert opens a dialog whose Settings button starts the system
 * location settings screen.
 */
package util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The device's last known position, from the GPS or the network provider; when neither provider
 * is on, showSettingsAlert offers the location settings.
 */
public class GpsTracker {

    private final Context context;
    private boolean canGetLocation;
    private Location location;

    public GpsTracker(Context context) {
        this.context = context;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without a location service the object keeps its defaults: canGetLocation false and no
        // position.
        if (manager == null) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                // This is set as soon as a provider is on, even if it returns no position, so a
                // caller can see true and still read 0 for both coordinates.
                canGetLocation = true;
                try {
                    // A GPS position is kept, and the network provider only fills in when GPS gave
                    // none.
                    if (location == null) {
                        location = manager.getLastKnownLocation(provider);
                    }
                } catch (SecurityException e) {
                    // Location permission not granted: the position stays unknown.
                }
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /** 0 while the position is unknown. */
    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    /** 0 while the position is unknown. */
    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle("GPS settings")
                .setMessage("Location is not enabled. Do you want to go to the settings?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
