// Stand-in for Google Maps (play-services-maps: a map renderer on Google Play services, which this host lacks, so its map is never ready): a camera move, to a target at a zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
