package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps SDK's marker, which needs Google Play services: where it stands. */
public class Marker {

    private final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
