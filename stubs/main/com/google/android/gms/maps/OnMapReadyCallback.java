// Stand-in for Google Maps (play-services-maps: a map renderer on Google Play services, which this host lacks, so its map is never ready): the callback that gets the map.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
