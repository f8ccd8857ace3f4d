/*
 * Runs from a plain main method that gives the nested Run class to JUnitCore. Run starts the
 * server, grants the start permissions, launches the launcher activity and follows each next
 * started activity until none comes. It then saves a screenshot of the last screen reached. The
 * process exit code is 0 only when the run had no failures.
 */
package com.calretor.avis;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command: runs the app under Robolectric from the manifest's launcher, against
 * the stand-in server, prints each screen it reaches and saves a screenshot of the main screen.
 */
public final class AppHost {

    public static void main(String[] args) {
        // Set before JUnitCore starts the run, so the Robolectric runner reads it when it sets up.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Run.class);
        // Failures are printed as traces, because a main method has no test report to show them.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void start() throws Exception {
            AppDriver.startServer();
            AppDriver.grantStartPermissions();
            Activity screen = AppDriver.launch();
            Activity last = screen;
            while (screen != null) {
                System.out.println("screen: " + screen.getClass().getName());
                last = screen;
                // 2.5 s of looper time covers the splash's 2 s delay before the next screen is
                // asked for.
                AppDriver.idleFor(2500);
                Activity next = AppDriver.next();
                // The welcome pages start nothing on their own, so when the loop stalls there it
                // clicks the guide button once to move on.
                if (next == null && last.getClass().getSimpleName().equals("WellcomeActivity")) {
                    last.findViewById(R.id.ivGuide).performClick();
                    next = AppDriver.next();
                }
                screen = next;
            }
            File shot = new File("target/screenshot.png");
            // last holds the final screen reached, since the loop ends only when screen becomes
            // null.
            AppDriver.screenshot(last, shot);
            System.out.println("screenshot: " + shot.getAbsolutePath());
        }
    }
}
