package com.lorviren.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.lorviren.common.App;
import com.lorviren.common.ui.dialog.AutoDialog;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Small jobs shared by the screens: phone calls, the camera, opening a PDF, meta-data, names for
 * intent extras and broadcast actions.
 */
public class CommonUtils {
    private static final String ACTION_PREFIX = "com.lorviren.common.action.";
    private static final AtomicInteger EXTRA_COUNTER = new AtomicInteger();

    /**
     * A new key for the extras an activity hands to the next one.
     */
    public static String nextExtraName() {
        return "extra_" + System.currentTimeMillis() + "_" + EXTRA_COUNTER.incrementAndGet();
    }

    /**
     * The full name of one of the app's broadcast actions.
     */
    public static String getAction(String name) {
        return ACTION_PREFIX + name;
    }

    public static String getMetaData(String key, Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) return "";
            Object value = info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Calls the number (CALL_PHONE granted), else opens the dialer with it.
     */
    public static void call(String phone) {
        call(App.getInstance(), phone);
    }

    private static void call(Context context, String phone) {
        if (context == null || StringUtils.isBlank(phone)) return;
        Uri uri = Uri.parse("tel:" + phone.trim());
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (SecurityException | ActivityNotFoundException e) {
            Intent dial = new Intent(Intent.ACTION_DIAL, uri);
            if (!(context instanceof Activity)) dial.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(dial);
            } catch (ActivityNotFoundException e2) {
                ToasterManager.showToast("无法拨打电话");
            }
        }
    }

    /**
     * Asks before calling the driver.
     */
    public static void showCallPhoneConfirmDialog(final Activity activity, String name, final String mobile) {
        showCallDialog(activity, "联系" + (StringUtils.isBlank(name) ? "司机" : name), mobile);
    }

    /**
     * Asks before calling customer service (or a shop).
     */
    public static void showCallPhoneConfirmDialogService(final Activity activity, final String tel) {
        showCallDialog(activity, "联系客服", tel);
    }

    private static void showCallDialog(final Activity activity, String title, final String tel) {
        if (activity == null || activity.isFinishing() || StringUtils.isBlank(tel)) return;
        final AutoDialog dialog = new AutoDialog(activity);
        dialog.setTitle(title);
        dialog.setContent(tel);
        dialog.setLeftText("取消");
        dialog.setRightText("呼叫");
        dialog.setOnBothConfirmListener(new AutoDialog.OnBothConfirmListener() {
            @Override
            public void onLeftClick() {
                dialog.toggleShow();
            }

            @Override
            public void onRightClick() {
                dialog.toggleShow();
                call(activity, tel);
            }
        });
        dialog.toggleShow();
    }

    /**
     * Opens the camera to take a picture into the file; the result comes to onActivityResult with
     * requestCode.
     */
    public static void camera(Activity activity, String filePath, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            ToasterManager.showToast("无法打开相机");
        }
    }

    /**
     * Opens the PDF file in an app that shows PDFs.
     */
    public static void getPdfFileIntent(Context context, String path) {
        if (context == null || StringUtils.isBlank(path)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/pdf");
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            ToasterManager.showToast("没有可以打开PDF的应用");
        }
    }
}
