// Stand-in for Google Maps (play-services-maps: a map renderer on Google Play services, which this host lacks, so its map is never ready): screen points to and from map positions, in Web Mercator with the camera target at the view's centre
// and a 256 dp world at zoom 0.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    private double worldSize() {
        return 256 * map.view.getResources().getDisplayMetrics().density * Math.pow(2, map.zoom);
    }

    private static double x(LatLng at) {
        return (at.longitude + 180) / 360;
    }

    private static double y(LatLng at) {
        double sin = Math.sin(Math.toRadians(at.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng location) {
        double size = worldSize();
        return new Point(
                (int) Math.round((x(location) - x(map.target)) * size + map.view.getWidth() / 2.0),
                (int) Math.round((y(location) - y(map.target)) * size + map.view.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize();
        double x = x(map.target) + (point.x - map.view.getWidth() / 2.0) / size;
        double y = y(map.target) + (point.y - map.view.getHeight() / 2.0) / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }
}
