/*
 * Static helpers that set up an AMap view with a pin marker held at the screen centre, a second
 * direction marker, and the animations applied to them. initMap installs map-loaded and camera
 * listeners: once the map loads, it creates or moves the centre pin, and the first variant also
 * places the grow marker. Each time the camera stops moving, startJumpAnimation lifts the pin and
 * lets it fall back, then hands the pin's pre-jump LatLng to the ViewCallBack. The pin reference
 * is shared between the two listeners through a one-element array, so a marker created on load is
 * the one later jumped. The remaining methods build markers, reposition them in screen pixels, or
 * start one-shot or repeating animations.
 */
package com.lorviren.avisapp.avishome.perecenter;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.lorviren.avisapp.R;
import com.lorviren.avisapp.avishome.adapter.CustomInfoWindowAdapter;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;

public class AmapPerecenter {

    //初始化地图基础设置
    public static void initMap(final Context context,
                               final AMap aMap,
                               final Marker screenMarker,
                               final Marker growMarker,
                               final ViewCallBack<LatLng> viewCallBack) {
        // Anonymous listeners can only capture final locals, so the marker is kept in a one-slot
        // array; onMapLoaded may store a newly created marker here and onCameraChangeFinish then
        // reads that same marker.
        final Marker[] screenMarkerHolder = {screenMarker};
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // The adapter is built here from the context, while the other initMap variant takes one
        // from the caller.
        CustomInfoWindowAdapter customInfoWindowAdapter = new CustomInfoWindowAdapter(context);
        aMap.setInfoWindowAdapter(customInfoWindowAdapter);
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() { //地图初始化完成以后回调的方法
            @Override
            public void onMapLoaded() {
                String info = context.getResources().getString(R.string.loading_location_info);
                // The pin is placed at the camera target the map loaded with, which is the point
                // under the screen centre.
                LatLng target = aMap.getCameraPosition().target;
                screenMarkerHolder[0] = addMarkerInScreenCenter(context, aMap, screenMarkerHolder[0], info,
                        target.latitude, target.longitude);
                // The direction marker is created or moved to the same camera target and plays the
                // one-second grow-in scale.
                addGrowMarker(aMap, growMarker);
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition postion) { //地图移动完成以后回调的方法
                // Runs after every pan or zoom settles, so the pin bounces and the callback
                // receives the new centre position each time the user stops moving the map.
                startJumpAnimation(context, aMap, screenMarkerHolder[0], viewCallBack);
            }
        });
    }

    //初始化地图基础设置
    public static void initMap(final Context context,
                               final AMap aMap,
                               final Marker screenMarker,
                               CustomInfoWindowAdapter customInfoWindowAdapter,
                               final ViewCallBack<LatLng> viewCallBack) {
        final Marker[] screenMarkerHolder = {screenMarker};
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setInfoWindowAdapter(customInfoWindowAdapter);
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() { //地图初始化完成以后回调的方法
            @Override
            public void onMapLoaded() {
                String info = context.getResources().getString(R.string.loading_location_info);
                LatLng target = aMap.getCameraPosition().target;
                screenMarkerHolder[0] = addMarkerInScreenCenter(context, aMap, screenMarkerHolder[0], info,
                        target.latitude, target.longitude);
                // On load the jump is only triggered when the camera is at exactly zoom 15; at any
                // other zoom the first bounce and callback wait for a camera change to finish.
                if(aMap.getCameraPosition().zoom == 15.0f){
                    startJumpAnimation(context, aMap, screenMarkerHolder[0], viewCallBack);
                }
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition postion) { //地图移动完成以后回调的方法
                startJumpAnimation(context, aMap, screenMarkerHolder[0], viewCallBack);
                // onStart is called right after the jump animation has been started, not after it
                // ends; onSuccess follows later from the animation's end listener.
                viewCallBack.onStart();
            }
        });
    }

    /**
     * 设置地图中心点标志
     *
     * @param context
     * @param aMap
     * @return
     */
    public static Marker getScreenMarker(Context context, AMap aMap) {
        String info = context.getResources().getString(R.string.loading_location_info);
        // Anchor (0.5, 0.5) centres the icon on its point; no position is set here, so the caller
        // must place the marker, for example through addMarkerInScreenCenter or
        // setPositionByPixels.
        Marker screenMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .snippet(info)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_pin_start)));

        return screenMarker;
    }

    /**
     * 设置地图中心点标志
     *
     * @param context
     * @param aMap
     * @return
     */
    public static Marker getScreenMarker(Context context, AMap aMap, int screeX, int ScreeY) {
        String info = context.getResources().getString(R.string.loading_location_info);
        Marker screenMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .snippet(info)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_pin_start)));
        // Pins the marker to this pixel on screen, so it stays at that spot while the map pans
        // beneath it.
        screenMarker.setPositionByPixels(screeX, ScreeY);// 设置marker在屏幕的像素值
        return screenMarker;
    }

    /**
     * 设置生长标志位
     *
     * @param context
     * @param aMap
     * @param growMarker
     * @param lat
     * @param longt
     * @return
     */
    public static Marker getGrowMarker(Context context, AMap aMap, Marker growMarker, double lat, double longt) {

        LatLng latLng = new LatLng(lat, longt);
        // A null marker means first use: create it and play the grow animation once; later calls
        // only move the existing marker, without animating.
        if (growMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_direction))
                    .anchor(0.5f, 0f)
                    .position(latLng);
            growMarker = aMap.addMarker(markerOptions);
            startGrowAnimation(growMarker);
        } else {

            growMarker.setPosition(latLng);
        }
        // Returns the created or reused marker so the caller can pass it back in on the next
        // update.
        return growMarker;
    }

    //将marker固定在地图中心
    public static void addMarkerInScreenCenter(Context context,
                                               AMap aMap,
                                               Marker screenMarker,
                                               String info) {
        // The camera target is converted to screen pixels, so the pin lands on the point currently
        // at the centre of the map view.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        // A marker created here stays local to this method; the overload taking lat and lon
        // returns it instead.
        if (screenMarker == null) {
            screenMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_pin_start)));
        } else {
            screenMarker.setPosition(latLng);
        }
        screenMarker.setSnippet(info);
        // Fixing the marker by pixels keeps it at the screen centre during later pans;
        // showInfoWindow then shows the snippet through the map's info window adapter.
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);// 设置marker在屏幕的像素值
        screenMarker.showInfoWindow();
    }

    /**
     * 改变标志位置
     *
     * @param context
     * @param aMap
     * @param screenMarker
     * @param ScreeY
     */
    public static void changeMarkerInScreen(Context context,
                                            AMap aMap,
                                            Marker screenMarker,
                                            int ScreeY) {
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        // Keeps the x of the camera target's screen point and uses the given y, so the pin moves
        // vertically only; screenMarker must be non-null.
        screenMarker.setPositionByPixels(screenPosition.x, ScreeY);
    }

    //将marker固定在屏幕指定位置
    public static Marker addMarkerInScreenCenter(Context context,
                                                 AMap aMap,
                                                 Marker screenMarker,
                                                 String info,
                                                 double lat,
                                                 double lon) {
        // The position comes from the given coordinates rather than the camera target, so the pin
        // can be fixed at any point's screen location, not only the centre.
        LatLng latLng = new LatLng(lat, lon);
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        if (screenMarker == null) {
            screenMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_pin_start)));
        } else {
            screenMarker.setPosition(latLng);
        }
        screenMarker.setSnippet(info);
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);// 设置marker在屏幕的像素值
        screenMarker.showInfoWindow();
        return screenMarker;
    }

    //显示即时定位点
    public static void addGrowMarker(AMap aMap, Marker growMarker) {
        // The direction marker goes to the camera target; unlike getGrowMarker, the grow animation
        // plays on every call, for new and moved markers alike.
        LatLng latLng = aMap.getCameraPosition().target;
        aMap.getProjection().toScreenLocation(latLng);
        if (growMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_direction))
                    .position(latLng);
            growMarker = aMap.addMarker(markerOptions);
        } else {

            growMarker.setPosition(latLng);
        }
        startGrowAnimation(growMarker);

    }

    //即时点显示生长动画
    private static void startGrowAnimation(Marker growMarker) {
        if (growMarker != null) {
            // Scales both axes from 0 to full size at a linear rate over 1000 ms, so the marker
            // appears to grow out of its anchor.
            Animation animation = new ScaleAnimation(0f, 1, 0f, 1);
            animation.setInterpolator(new LinearInterpolator());
            //整个移动所需要的时间
            animation.setDuration(1000);
            //设置动画
            growMarker.setAnimation(animation);
            //开始动画
            growMarker.startAnimation();
        }

    }

    /**
     * 屏幕中心marker 跳动
     */
    public static void startJumpAnimation(Context context,
                                          AMap aMap,
                                          final Marker screenMarker,
                                          final ViewCallBack<LatLng> viewCallBack) {
        if (screenMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = screenMarker.getPosition();
            // The pin's current position is kept as latLng to report after the jump, and its
            // screen point is the start of the vertical offset.
            Point point = aMap.getProjection().toScreenLocation(latLng);
            // If the projection yields no screen point, the caller gets onFailed with code -110
            // and the jump is skipped.
            if (point == null) {
                viewCallBack.onFailed(new SimpleMsg(-110, "定位点为空"));
                return;
            }
            // Screen y grows downward, so subtracting lifts the target 30dp above the pin; at
            // density 3.0 that is (int)(30 * 3.0 + 0.5) = 90 pixels.
            point.y -= dip2px(context, 30);
            LatLng target = aMap
                    .getProjection()
                    .fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            // Maps progress to a fraction of the way toward target that rises and then falls back:
            // input 0 gives 0, 0.25 gives 0.375, 0.5 gives the peak 0.5, 0.75 gives about 0.067
            // and 1 gives 0, so the pin ends where it started.
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            screenMarker.setAnimation(animation);
            //开始动画
            screenMarker.startAnimation();

            // The end listener reports the pre-jump position, the map point under the pin, and any
            // exception thrown by the callback is printed rather than propagated.
            screenMarker.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    try {
                        //动画结束后回调跳动前的位置
                        if (viewCallBack != null) {
                            viewCallBack.onSuccess(latLng);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // With no pin, nothing animates and viewCallBack gets no call; only this log entry
            // records it.
            Log.e("amap", "screenMarker is null");
        }
    }

    //渐显margin动画
    public static void apha(final Marker marker) {
        if (marker != null) {
            // Fades from 30% to full opacity over 2000 ms with ease-in, ease-out pacing.
            Animation alphaAnimation = new AlphaAnimation(0.3f, 1);
            alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            alphaAnimation.setDuration(2000);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                    // Restarting the marker's animation each time it ends makes the fade repeat
                    // continuously.
                    marker.startAnimation();
                }
            });
            marker.setAnimation(alphaAnimation);
            marker.startAnimation();
        }
    }

    //点标记 缩放
    public static void scaeAnimation(final Marker marker) {
        if (marker != null) {
            // Grows the marker from half to full size over 2000 ms at a constant rate; the end
            // listener below restarts it, so the pulse repeats.
            Animation scaleAnimation = new ScaleAnimation(0.5f, 1, 0.5f, 1);
            scaleAnimation.setInterpolator(new LinearInterpolator());
            scaleAnimation.setDuration(2000);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                    marker.startAnimation();
                }
            });
            marker.setAnimation(scaleAnimation);
            marker.startAnimation();
        }
    }

    /**
     * Builds a platform view animation rather than a marker animation: it scales from 1 to 1.5
     * about the view's centre and fades from opaque to 10% alpha, and the true argument makes the
     * children share the set's interpolator.
     */
    public static AnimationSet getAnimAnnular() {
        AnimationSet set = new AnimationSet(true);
        android.view.animation.ScaleAnimation sa = new android.view.animation.ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
        android.view.animation.AlphaAnimation aa = new android.view.animation.AlphaAnimation(1.0f, 0.1f);
        set.addAnimation(aa);
        set.setDuration(400);
        sa.setDuration(500);
        sa.setFillAfter(true);
        // Fill-after and the 10 repeats are set on the scale child only, not on the fade.
        sa.setRepeatCount(10);
        sa.setInterpolator(new LinearInterpolator());
        set.addAnimation(sa);
        return set;
    }

    /**
     * Converts dp to pixels by screen density, adding 0.5 so the int cast rounds to the nearest
     * pixel instead of truncating.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
