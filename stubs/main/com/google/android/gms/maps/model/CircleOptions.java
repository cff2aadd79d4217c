// Stand-in for Google Maps (play-services-maps: a map renderer on Google Play services, which this host lacks, so its map is never ready): a circle to add: its centre, radius in metres, fill and stroke width.
package com.google.android.gms.maps.model;

public final class CircleOptions {
    LatLng center;
    double radius;
    int fillColor;
    float strokeWidth = 10;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    /** The app sets no circle click listener, so a tap on a circle goes nowhere either way. */
    public CircleOptions clickable(boolean clickable) {
        return this;
    }
}
