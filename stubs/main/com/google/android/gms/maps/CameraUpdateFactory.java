// Stand-in for Google Maps (play-services-maps: a map renderer on Google Play services, which this host lacks, so its map is never ready): the camera moves the app's code asks for.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
