package com.zalneren.animalmatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.animalmatch.database.Database;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.GameServer;

/** What the host gives the game in these tests: media info, the stand-in server, a finger. */
final class Host {
    static final String BASE_URL = "animalmatch.base_url";

    static final List<MediaPlayer> players = new ArrayList<>();

    /** Under Robolectric, MediaPlayer plays only data sources that it has media info for. */
    static void giveMediaInfo() {
        players.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** How many players of the raw sound are playing now. */
    static long playing(int rawId) {
        return players.stream().map(p -> (ShadowMediaPlayer) Shadow.extract(p))
                .filter(p -> p.getSourceResId() == rawId && p.getState() == ShadowMediaPlayer.State.STARTED).count();
    }

    /** Starts the stand-in server, on the port that the game was first pointed at. */
    static GameServer startServer() throws IOException {
        String url = System.getProperty(BASE_URL);
        GameServer server = new GameServer(url == null ? 0 : URI.create(url).getPort(), new File("stubs/server"));
        System.setProperty(BASE_URL, server.url());
        return server;
    }

    /**
     * Runs the main looper until the condition holds, while other threads do their work; the clock
     * moves on as it waits, so the delayed messages of background loopers run too.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Waits until Picasso has put the four animals' pictures from the server into the level. */
    static void waitForPictures(Activity level) throws InterruptedException {
        for (int id : new int[]{R.id.iv_opimg1, R.id.iv_opimg2, R.id.iv_opimg3, R.id.iv_opimg4}) {
            waitFor(() -> {
                Drawable picture = ((ImageView) level.findViewById(id)).getDrawable();
                return picture instanceof BitmapDrawable && ((BitmapDrawable) picture).getBitmap().getWidth() == 96;
            });
        }
    }

    /** Stores a level's animals as GridAdapter does: '^' for an apostrophe, a details row with each. */
    static void storeLevel(Context context, int level, String... names) {
        Database db = new Database(context);
        db.open();
        for (String name : names) {
            String file = name.toLowerCase();
            db.insterLavelData(0, name.replace("'", "^"), "<p>About " + name + "</p>", "<p>" + name + "^s facts</p>", file + ".png",
                    file + ".png", file + ".png,photo_1.png,photo_2.png", file + ".wav", level);
            db.insterLavelDetails(level, 0, 0, 0);
        }
        db.close();
    }

    static final int[] OP_BOXES = {R.id.ll_op1, R.id.ll_op2, R.id.ll_op3, R.id.ll_op4};
    static final int[] OP_TEXTS = {R.id.tv_optxt1, R.id.tv_optxt2, R.id.tv_optxt3, R.id.tv_optxt4};
    static final int[] ANS_BOXES = {R.id.ll_ans1, R.id.ll_ans2, R.id.ll_ans3, R.id.ll_ans4};
    static final int[] ANS_TEXTS = {R.id.tv_ans1, R.id.tv_ans2, R.id.tv_ans3, R.id.tv_ans4};

    static View option(Activity activity, String name) {
        return box(activity, name, OP_TEXTS, OP_BOXES);
    }

    static View answer(Activity activity, String name) {
        return box(activity, name, ANS_TEXTS, ANS_BOXES);
    }

    private static View box(Activity activity, String name, int[] texts, int[] boxes) {
        for (int i = 0; i < 4; i++) {
            if (((TextView) activity.findViewById(texts[i])).getText().toString().equals(name)) {
                return activity.findViewById(boxes[i]);
            }
        }
        throw new AssertionError(name);
    }

    /** Draws a line from each option to the answer of its name. */
    static void matchAll(MatchingPairActivity activity) {
        for (int i = 0; i < 4; i++) {
            String name = ((TextView) activity.findViewById(OP_TEXTS[i])).getText().toString();
            drag(activity.mGestureOverlayView, activity.findViewById(OP_BOXES[i]), answer(activity, name));
        }
    }

    /** A finger's drag on the overlay, from the middle of one view to the middle of another. */
    static void drag(View overlay, View from, View to) {
        float[] a = middle(overlay, from);
        float[] b = middle(overlay, to);
        long t = SystemClock.uptimeMillis();
        touch(overlay, t, MotionEvent.ACTION_DOWN, a[0], a[1]);
        for (int i = 1; i <= 5; i++) {
            touch(overlay, t, MotionEvent.ACTION_MOVE, a[0] + (b[0] - a[0]) * i / 5, a[1] + (b[1] - a[1]) * i / 5);
        }
        touch(overlay, t, MotionEvent.ACTION_UP, b[0], b[1]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap through the overlay on a view beneath it. */
    static void tap(View overlay, View view) {
        float[] a = middle(overlay, view);
        long t = SystemClock.uptimeMillis();
        touch(overlay, t, MotionEvent.ACTION_DOWN, a[0], a[1]);
        touch(overlay, t, MotionEvent.ACTION_UP, a[0], a[1]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static float[] middle(View overlay, View view) {
        int[] o = new int[2];
        int[] v = new int[2];
        overlay.getLocationInWindow(o);
        view.getLocationInWindow(v);
        return new float[]{v[0] - o[0] + view.getWidth() / 2f, v[1] - o[1] + view.getHeight() / 2f};
    }

    private static void touch(View overlay, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        overlay.dispatchTouchEvent(event);
        event.recycle();
    }

    private Host() {
    }
}
