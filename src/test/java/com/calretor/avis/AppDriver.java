package com.calretor.avis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part for the tests and the start command: starts the stand-in server, opens the
 * launcher's activity as the host would and follows each screen that the app starts.
 */
public final class AppDriver {

    private AppDriver() {
    }

    public static void startServer() {
        standin.StandInServer.start();
    }

    /** Screens of earlier tests are never destroyed: a fresh EventBus keeps them from answering. */
    public static void freshEventBus() {
        try {
            java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantStartPermissions() {
        shadowOf(app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.CALL_PHONE",
                "android.permission.CAMERA", "android.permission.READ_PHONE_STATE",
                "android.permission.READ_CONTACTS");
    }

    /** Launcher → StartActivityP → splash (2 s) → the main screen, past the welcome pages, permissions granted. */
    public static Activity mainScreen() {
        com.lorviren.avisapp.avishome.utils.SPUtils.setParam("isfirtstime", false);
        grantStartPermissions();
        launch();
        next();
        idleFor(2000);
        return next();
    }

    /** Starts the activity that the manifest's launcher intent names. */
    public static Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    public static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the next screen that the app started, or returns null when it started none. */
    public static Activity next() {
        idle();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (answers of the server come on other threads). */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Types a text into the view with the given id, as a user would: only into a field that is shown and enabled. */
    public static void type(Activity activity, int id, String text) {
        type((android.widget.EditText) activity.findViewById(id), text);
    }

    public static void type(android.widget.EditText field, String text) {
        if (!field.isShown() || !field.isEnabled()) {
            throw new AssertionError("a user can't type in " + field.getResources().getResourceEntryName(field.getId()));
        }
        field.setText(text);
    }

    /**
     * Logs in through the app's login screen with an SMS code (the stand-in server makes it; an
     * unknown phone is registered), as a user would. Returns once the screen has closed.
     */
    public static void login(String phone) {
        login(start(new Intent(app(), com.lorviren.avisapp.ui.activity.LoginActivity.class)), phone);
    }

    /** Logs in on a login screen that the app opened. */
    public static void login(Activity login, String phone) {
        login.findViewById(R.id.tv_login_type).performClick();
        type(login, R.id.et_mobile, phone);
        login.findViewById(R.id.tv_code_send).performClick();
        if (!waitFor(() -> standin.StandInServer.lastCode(phone) != null, 10000)) {
            throw new AssertionError("no SMS code for " + phone);
        }
        type(login, R.id.et_code, standin.StandInServer.lastCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        if (!waitFor(login::isFinishing, 10000)) {
            throw new AssertionError("login did not finish");
        }
    }

    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
