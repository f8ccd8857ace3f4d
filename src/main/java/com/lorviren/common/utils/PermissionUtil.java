package com.lorviren.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the answer to a listener. The activity forwards its
 * onRequestPermissionsResult here (BaseActivity does).
 */
public class PermissionUtil {

    public interface RequestPermissionListener {
        void onRequestPermissionSuccess();

        /**
         * @param grantResults the results of the permissions that were asked for
         */
        void onRequestPermissionFail(int[] grantResults);
    }

    private static final SparseArray<RequestPermissionListener> LISTENERS = new SparseArray<>();

    /**
     * Calls onRequestPermissionSuccess at once when all are granted; else asks for the missing
     * ones and answers when the user has decided.
     */
    public static void requestPermisions(Activity activity, int requestCode, String[] permissions, RequestPermissionListener listener) {
        if (activity == null || permissions == null) return;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) listener.onRequestPermissionSuccess();
            return;
        }
        synchronized (LISTENERS) {
            LISTENERS.put(requestCode, listener);
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        RequestPermissionListener listener;
        synchronized (LISTENERS) {
            listener = LISTENERS.get(requestCode);
            LISTENERS.remove(requestCode);
        }
        if (listener == null) return;
        boolean granted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            listener.onRequestPermissionSuccess();
        } else {
            listener.onRequestPermissionFail(grantResults == null ? new int[0] : grantResults);
        }
    }
}
