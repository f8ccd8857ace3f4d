package com.lorviren.common;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application for the common module; MyApp hands itself over through init.
 */
public class App {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Context getInstance() {
        return sApplication;
    }
}
