// Stand-in for Google Maps (play-services-maps: a map renderer on Google Play services, which this host lacks, so its map is never ready): the map of a MapView, holding its camera, markers and circles for the view to draw plainly. A camera
// move is made at once; its listeners hear of it (started, moved, idle) once the main thread is free again.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the camera, markers and circles MapView draws; a camera move applies at once, its
 * listeners told once the main thread is free.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_HYBRID = 4;
    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;
    private static final int REASON_GESTURE = 1;
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    final MapView view;
    final List<Marker> markers = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private int mapType = 1;
    LatLng target = new LatLng(0, 0);
    float zoom = MIN_ZOOM;
    private float minZoomPreference = MIN_ZOOM;
    private float maxZoomPreference = MAX_ZOOM;
    private boolean moveToReport;
    private boolean gesture;
    private OnMapClickListener mapClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle[] circle = new Circle[1];
        circle[0] = new Circle(options, () -> {
            circles.remove(circle[0]);
            view.invalidate();
        });
        circles.add(circle[0]);
        view.invalidate();
        return circle[0];
    }

    public void clear() {
        markers.clear();
        circles.clear();
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = Math.max(Math.max(MIN_ZOOM, minZoomPreference), Math.min(Math.min(MAX_ZOOM, maxZoomPreference), update.zoom));
        view.invalidate();
        if (moveToReport) {
            return;
        }
        moveToReport = true;
        view.post(() -> {
            moveToReport = false;
            if (cameraMoveStartedListener != null) {
                cameraMoveStartedListener.onCameraMoveStarted(REASON_DEVELOPER_ANIMATION);
            }
            if (cameraMoveListener != null) {
                cameraMoveListener.onCameraMove();
            }
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        });
    }

    /** The user's pinch: the zoom changes by [amount] about the camera target, the listeners hearing of it as the user's move. */
    void zoomBy(float amount) {
        zoom = Math.max(Math.max(MIN_ZOOM, minZoomPreference), Math.min(Math.min(MAX_ZOOM, maxZoomPreference), zoom + amount));
        view.invalidate();
        if (!gesture && cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(REASON_GESTURE);
        }
        gesture = true;
        if (cameraMoveListener != null) {
            cameraMoveListener.onCameraMove();
        }
    }

    /** The fingers are lifted: the camera is idle. */
    void gestureEnded() {
        gesture = false;
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    /**
     * Fixed at 2 here, while Google Maps may give another minimum for the device and map size.
     */
    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    /**
     * Fixed at 21 here, while Google Maps gives the maximum for the map type and the place the
     * camera shows.
     */
    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    /**
     * Unlike Google Maps, a minimum above the maximum preference leaves that maximum unchanged;
     * the clamp then favours the minimum, so with 18 and 10 every move lands at 18.
     */
    public void setMinZoomPreference(float zoom) {
        minZoomPreference = zoom;
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoomPreference = zoom;
    }

    public void resetMinMaxZoomPreference() {
        minZoomPreference = MIN_ZOOM;
        maxZoomPreference = MAX_ZOOM;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    void click(LatLng at) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(at);
        }
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    /** A move here is made at once and never cancelled, so this listener is never called. */
    public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }
}
