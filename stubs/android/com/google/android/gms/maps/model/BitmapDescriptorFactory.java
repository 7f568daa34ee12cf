package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps SDK's marker images, which need Google Play services. */
public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
