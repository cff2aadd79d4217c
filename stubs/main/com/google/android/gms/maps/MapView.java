// Stand-in for Google Maps (play-services-maps: a map renderer on Google Play services, which this host lacks, so its map is never ready): the map's view, drawing its map plainly: a ground coloured by the map type (green for the satellite
// kinds, grey otherwise), its circles and its markers' images where the camera puts them. A tap is a map click; two fingers pinching or spreading zoom it.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;

public class MapView extends View {
    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector pinch = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            map.zoomBy((float) (Math.log(detector.getScaleFactor()) / Math.log(2)));
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            map.gestureEnded();
        }
    });
    private boolean pinched;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The plain map keeps no state of its own to restore. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** The plain map has nothing to start: it draws whenever the view does. */
    public void onResume() {
    }

    /** The map is ready once its view is laid out, as its projection needs the view's size. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (isLaidOut()) {
            post(() -> callback.onMapReady(map));
            return;
        }
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                removeOnLayoutChangeListener(this);
                post(() -> callback.onMapReady(map));
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int type = map.getMapType();
        canvas.drawColor(type == GoogleMap.MAP_TYPE_SATELLITE || type == GoogleMap.MAP_TYPE_HYBRID ? Color.rgb(46, 94, 46) : Color.rgb(224, 224, 216));
        Projection projection = map.getProjection();
        for (Circle circle : map.circles) {
            circle.draw(canvas, projection, paint);
        }
        for (Marker marker : map.markers) {
            marker.draw(canvas, projection, getContext());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pinched = false;
        }
        pinch.onTouchEvent(event);
        pinched |= pinch.isInProgress();
        if (event.getAction() == MotionEvent.ACTION_UP && !pinched) {
            map.click(map.getProjection().fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
        }
        return true;
    }
}
