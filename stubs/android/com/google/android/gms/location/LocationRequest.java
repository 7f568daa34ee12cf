package com.google.android.gms.location;

/** Stand-in for Google Play services' location request: the interval asked for. */
public class LocationRequest {

    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long interval;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    /** The platform's GPS provider serves every priority alike. */
    public LocationRequest setPriority(int priority) {
        return this;
    }
}
