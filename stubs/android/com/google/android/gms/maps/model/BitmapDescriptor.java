package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps SDK's marker image, which needs Google Play services: a resource id. */
public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
