package com.amap.api.maps.model;

// Stand-in for the AMap map SDK's Marker: a point shown on the map (kept by the map, not drawn).
// A marker set by pixels stays on that screen spot, so its position follows the camera.
// Animations run on the main thread for their duration and then report their end.

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LatLng position;
    private Point pixel;
    private String title;
    private String snippet;
    private boolean infoWindowShown;
    private Animation animation;
    private Animation.AnimationListener animationListener;
    private Runnable running;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
    }

    public LatLng getPosition() {
        return pixel != null ? map.getProjection().fromScreenLocation(pixel) : position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        this.pixel = null;
    }

    public void setPositionByPixels(int x, int y) {
        this.pixel = new Point(x, y);
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    /**
     * Only sets the flag and asks the adapter for its views, which are then dropped; the SDK draws
     * the info window on the map.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
        if (map.getInfoWindowAdapter() != null && map.getInfoWindowAdapter().getInfoWindow(this) == null) {
            map.getInfoWindowAdapter().getInfoContents(this);
        }
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Also the listener of the animation that runs now. */
    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    public boolean startAnimation() {
        if (animation == null) return false;
        if (running != null) handler.removeCallbacks(running);
        final Animation a = animation;
        Animation.AnimationListener l = listenerOf(a);
        if (l != null) l.onAnimationStart();
        running = new Runnable() {
            @Override
            public void run() {
                running = null;
                Animation.AnimationListener l = listenerOf(a);
                if (l != null) l.onAnimationEnd();
            }
        };
        handler.postDelayed(running, a.getDuration());
        return true;
    }

    private Animation.AnimationListener listenerOf(Animation a) {
        return animationListener != null ? animationListener : a.getAnimationListener();
    }

    public void remove() {
        if (running != null) handler.removeCallbacks(running);
        running = null;
        map.removeOverlay(this);
    }

    public void destroy() {
        remove();
    }
}
