/*
 * Drives the game from its own launcher as one Robolectric test and saves a PNG of the levels
 * screen and of level 1. main runs that test through JUnitCore, so it can be started as a program.
 * play starts a local server, launches the manifest's launcher activity and waits for the level
 * pages. It then taps the first entry, builds the level from the intent that was started and takes
 * a picture of each screen.
 */
package com.zalneren.animalmatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import standin.GameServer;

/**
 * The game as a person starts it, with Robolectric as its host: the stand-in server on this
 * machine, the package's launch intent, level 1 tapped. Writes a picture of each screen.
 * Run from the project's root: mvn -B test-compile exec:exec@play
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

    /**
     * Prints each failure's trace and exits 1 when any test fails, so whatever launched the
     * program sees the result.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Play.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        Host.giveMediaInfo();
        // Started before the launcher activity, so the server is already running when that
        // activity's code runs.
        GameServer server = Host.startServer();
        System.out.println("Stand-in game server at " + server.url());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the manifest's launch intent; asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity start = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        ViewGroup pager = start.findViewById(R.id.pager);
        // Waits until the pager holds a child, so the levels picture is not taken of an empty
        // pager.
        Host.waitFor(() -> pager.getChildCount() > 0);
        picture(start, "levels");

        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        // The first child of the first page was clicked; this waits until that click has asked to
        // start an activity.
        Host.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        // Robolectric does not start the requested activity, so the level is built here from that
        // intent.
        Activity level = Robolectric.buildActivity(MatchingPairActivity.class, shadowOf(start).getNextStartedActivity())
                .setup().visible().get();
        Host.waitForPictures(level);
        // Advances the main looper's clock by one second and runs the posts that fall due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        picture(level, "level1");
        server.stop();
    }

    private static void picture(Activity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; createBitmap throws IllegalArgumentException if the
        // width or height is 0, which is why the activities are made visible.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs creates target/play when it is
        // missing.
        File file = new File("target/play/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getAbsolutePath());
    }
}
