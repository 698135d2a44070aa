/*
 * Follows the app's startup chain. Each loop builds the activity for the current intent, runs the
 * looper for five seconds and takes the next started activity as the next intent. It stops after
 * ten screens or when nothing new starts. front keeps the last screen that stayed open, or the
 * first screen if every one finished. The window's texts are then printed and a native-graphics
 * drawing of its decor view is written as a PNG.
 */
package com.peltatia.cloud.applock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obralix.tohseolib.server.SeoLibServer;
import com.peltatia.cloud.applock.network.server.ResetMailServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start: the host (Robolectric) creates App from the manifest, opens the launcher
 * activity as a tap on its icon would, follows the screens it opens while the main looper runs,
 * then prints the screen in front with its texts and saves target/start.png. The stand-in
 * servers run beside it on this machine.
 * Not a test of a job: run it alone with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** The stand-in servers of stubs/, on the ports that the pom's settings name. */
    @BeforeClass
    public static void startServers() throws Exception {
        // Both servers are started once for the class, before the app makes any request.
        SeoLibServer.startDefault();
        new ResetMailServer(ResetMailServer.configuredPort()).start();
    }

    @Test
    public void start() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity front = null;
        // The cap of 10 screens ends the loop even if screens keep starting one another.
        for (int screens = 0; intent != null && screens < 10; screens++) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .create();
            Activity started = controller.get();
            // As on a device, an activity that finishes in onCreate goes no further.
            if (!started.isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            // Advancing the looper's clock five seconds also runs posts delayed by up to that
            // long, so screens they start are recorded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // A finished screen is kept only when none is held yet. For example, a first screen
            // that finishes followed by one that stays open leaves front on the second.
            if (!started.isFinishing() || front == null) {
                front = started;
            }
            // This is null when nothing was started, which ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("Screen in front: " + front.getClass().getName());
        View root = front.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, so the image matches what resume and
        // visible built.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    private static void printTexts(View view) {
        // Only what is on the screen: not hidden, nor on a pager's page out of sight.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are skipped, so only labels with content are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
