/*
 * A command-line driver that runs a Robolectric JUnit class from main, so the app can be started
 * outside a test suite. main hands its arguments to the inner Run class through system properties
 * and runs it with JUnitCore. It then prints any failure traces and exits with 0 on success, 1 on
 * failure and 2 when the argument is missing. Run starts the manifest's launcher activity, follows
 * at most one activity that it starts, and renders whatever is in front.
 */
package com.ralranix.readerphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Example run of the app under Robolectric (not a test): main(apiBaseUrl [pngPath]) creates the
 * application from the manifest, starts the launcher activity, lets the splash timer run, prints
 * the activity in front and writes a PNG picture of it (default target/launcher.png).
 */
public class Launcher {

    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: Launcher <api base url, e.g. https://api.reader.example:9080/> [png path]");
            System.exit(2);
        }
        // JUnitCore creates Run itself, so main's arguments can only reach the sandbox through
        // properties. AccountJobsTest and SplashRoutingTest set the same property before the app
        // starts.
        System.setProperty("readerphone.api.base.url", args[0]);
        System.setProperty("launcher.png", args.length > 1 ? args[1] : "target/launcher.png");
        // Blocks until Run finishes. Failures are collected in the Result instead of being thrown.
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The Robolectric part; JUnit runs it inside the Android sandbox. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        /**
         * The NATIVE graphics mode on Run makes view.draw produce real pixels, which the PNG
         * needs.
         */
        @Test
        public void launch() throws Exception {
            Context app = RuntimeEnvironment.getApplication();
            // Resolves the manifest's launcher activity into an explicit component, which start()
            // loads by class name.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity front = start(intent);
            // The splash timer runs on an RxJava thread and posts back to the main looper.
            Intent next = null;
            // Polls up to 100 times at 100 ms intervals, about 10 s in all. Each round idles the
            // main looper so the posted timer work can run, and the loop stops at the first
            // activity that was started.
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(front).getNextStartedActivity();
            }
            // If nothing was started in time, the first activity is the one pictured.
            if (next != null) {
                front = start(next);
            }
            System.out.println("Activity in front: " + front.getClass().getName());
            View view = front.getWindow().getDecorView();
            // Uses the decor view's laid-out size. createBitmap throws if the width or height is
            // zero.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            String png = System.getProperty("launcher.png");
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png);
        }

        private static Activity start(Intent intent) throws ClassNotFoundException {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the activity through create, start, post-create, resume and visible.
            // Idling afterwards runs whatever it posted.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        }
    }
}
