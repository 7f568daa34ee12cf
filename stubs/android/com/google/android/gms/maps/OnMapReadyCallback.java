package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps SDK, which needs Google Play services and Google's map tiles: told
 * when MapFragment's map is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
