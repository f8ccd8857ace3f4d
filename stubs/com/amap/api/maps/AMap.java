/*
 * Markers and lines are only kept in a list, and clicks, the location display and the map-loaded
 * signal are simulated; unlike the real map, no touch gesture moves the camera, so only code
 * changes it.
 */
package com.amap.api.maps;

// Stand-in for the AMap map SDK's AMap, a renderer: the map of a MapView keeps what the code sets
// (camera, markers, lines, listeners, UI settings) and draws no tiles. As the map does, it reports
// on the main thread: onMapLoaded once a listener is set, and onCameraChange/onCameraChangeFinish
// after moveCamera (at once) and animateCamera (at the end of the animation, which a later move
// cancels).

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Object> overlays = new ArrayList<Object>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private Point pointToCenter;
    private Runnable pendingFinish;
    private CancelableCallback pendingCallback;

    AMap(View view, CameraPosition first) {
        this.view = view;
        if (first != null) camera = first;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        if (listener == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onMapLoaded();
            }
        });
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
        // a tap on the map view reports the point at the map's centre
        view.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapClickListener != null) mapClickListener.onMapClick(camera.target);
            }
        });
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    /**
     * Only stored, as is the style: nothing here draws a location marker or reports a position,
     * unlike the real map.
     */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** The map view's size; before layout, the screen's. */
    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    /** The pixel of the map view that shows the camera target (by default the view's centre). */
    public void setPointToCenter(int x, int y) {
        pointToCenter = new Point(x, y);
    }

    private int centerX() {
        return pointToCenter != null ? pointToCenter.x : width() / 2;
    }

    private int centerY() {
        return pointToCenter != null ? pointToCenter.y : height() / 2;
    }

    public Projection getProjection() {
        return new Projection(camera, centerX(), centerY());
    }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        camera = update.apply(camera, width(), height(), centerX(), centerY());
        final CameraPosition now = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(now);
                    cameraChangeListener.onCameraChangeFinish(now);
                }
            }
        });
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        cancelAnimation();
        // The camera takes its end position at once, so getCameraPosition gives the target for the
        // whole animation; the real map passes through the positions in between and reports
        // onCameraChange repeatedly.
        camera = update.apply(camera, width(), height(), centerX(), centerY());
        final CameraPosition now = camera;
        if (cameraChangeListener != null) {
            final OnCameraChangeListener l = cameraChangeListener;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    l.onCameraChange(now);
                }
            });
        }
        pendingCallback = callback;
        pendingFinish = new Runnable() {
            @Override
            public void run() {
                CancelableCallback cb = pendingCallback;
                pendingFinish = null;
                pendingCallback = null;
                if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(now);
                if (cb != null) cb.onFinish();
            }
        };
        handler.postDelayed(pendingFinish, durationMs);
    }

    private void cancelAnimation() {
        if (pendingFinish != null) {
            handler.removeCallbacks(pendingFinish);
            pendingFinish = null;
            CancelableCallback cb = pendingCallback;
            pendingCallback = null;
            if (cb != null) cb.onCancel();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        overlays.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(this, options);
        overlays.add(line);
        return line;
    }

    /** Stand-in only: takes a removed marker or line off the map. */
    public void removeOverlay(Object overlay) {
        overlays.remove(overlay);
    }

    /** The markers on the map whose point is on the screen now. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> list = new ArrayList<Marker>();
        Projection projection = getProjection();
        for (Object o : overlays) {
            if (o instanceof Marker && ((Marker) o).getPosition() != null) {
                Point p = projection.toScreenLocation(((Marker) o).getPosition());
                if (p.x >= 0 && p.y >= 0 && p.x <= width() && p.y <= height()) list.add((Marker) o);
            }
        }
        return list;
    }

    public void clear() {
        for (Object o : new ArrayList<Object>(overlays)) {
            if (o instanceof Marker) ((Marker) o).remove();
            else overlays.remove(o);
        }
    }
}
