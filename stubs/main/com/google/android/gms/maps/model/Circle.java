// Stand-in for Google Maps (play-services-maps: a map renderer on Google Play services, which this host lacks, so its map is never ready): a circle on the map, drawn filled with its radius in metres.
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.gms.maps.Projection;

public final class Circle {
    private static final double METRES_PER_DEGREE = 111_320;
    private final CircleOptions options;
    private final Runnable remove;

    public Circle(CircleOptions options, Runnable remove) {
        this.options = options;
        this.remove = remove;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public void remove() {
        remove.run();
    }

    public void draw(Canvas canvas, Projection projection, Paint paint) {
        Point center = projection.toScreenLocation(options.center);
        Point edge = projection.toScreenLocation(new LatLng(options.center.latitude + options.radius / METRES_PER_DEGREE, options.center.longitude));
        float radius = Math.abs(center.y - edge.y);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(options.fillColor);
        canvas.drawCircle(center.x, center.y, radius, paint);
        if (options.strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(options.strokeWidth);
            paint.setColor(Color.BLACK);
            canvas.drawCircle(center.x, center.y, radius, paint);
        }
    }
}
