// Stand-in for Google Maps (play-services-maps: a map renderer on Google Play services, which this host lacks, so its map is never ready): a marker on the map, drawn as its image with its anchor on its position.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.Projection;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public void draw(Canvas canvas, Projection projection, Context context) {
        if (options.position == null || options.icon == null) {
            return;
        }
        Point at = projection.toScreenLocation(options.position);
        Drawable image = context.getDrawable(options.icon.resourceId);
        int width = image.getIntrinsicWidth() > 0 ? image.getIntrinsicWidth() : 48;
        int height = image.getIntrinsicHeight() > 0 ? image.getIntrinsicHeight() : 48;
        int left = at.x - Math.round(options.anchorU * width);
        int top = at.y - Math.round(options.anchorV * height);
        image.setBounds(left, top, left + width, top + height);
        image.draw(canvas);
    }
}
