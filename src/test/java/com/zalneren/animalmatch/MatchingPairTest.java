/*
 * Robolectric tests of one level's play screen. setUp stores level 1's four animals with
 * Host.storeLevel, then builds MatchingPairActivity for LEVEL_NO 1. The tests drag lines on the
 * gesture overlay between option and answer boxes, which are found by their text. They then read
 * the result dialog, the level's details row, and the kept total score, current level and
 * completed level. Other tests cover the pause dialog's music, sound and menu buttons, the colours
 * of the drawn lines, the music player's pause and restart, and the progress bar's percent.
 */
package com.zalneren.animalmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.animalmatch.database.Database;
import com.zalneren.animalmatch.extra.LineDrawSound;
import com.zalneren.animalmatch.extra.PreferenceHelper;
import com.zalneren.animalmatch.objects.ObjCoordinates;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchingPairTest {
    /**
     * One name holds an apostrophe, which storeLevel stores as '^'. The screen must show it with
     * the apostrophe again, or option and answer lookups by text fail. LevelScreenTest stores
     * these same names.
     */
    static final String[] NAMES = {"Lion", "Grant's Gazelle", "Giraffe", "Zebra"};

    Application app;
    ActivityController<MatchingPairActivity> controller;
    MatchingPairActivity activity;

    @Before
    public void setUp() {
        Host.giveMediaInfo();
        app = RuntimeEnvironment.getApplication();
        Host.storeLevel(app, 1, NAMES);
        controller = Robolectric.buildActivity(MatchingPairActivity.class,
                new Intent(app, MatchingPairActivity.class).putExtra("LEVEL_NO", 1)).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.get();
    }

    @Test
    public void showsTheFourAnimalsOnEachSideWithMusic() {
        Set<String> options = new HashSet<>();
        Set<String> answers = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            options.add(text(Host.OP_TEXTS[i]));
            answers.add(text(Host.ANS_TEXTS[i]));
        }
        // Both sides show the same four names, in any order.
        assertEquals(new HashSet<>(Arrays.asList(NAMES)), options);
        assertEquals(options, answers);
        // Exactly one player of the background music is playing once the screen opens.
        assertEquals(1, Host.playing(R.raw.game_music1));
    }

    @Test
    public void matchingEveryAnimalPassesTheLevelOnce() {
        Host.matchAll(activity);
        int[] rainbow = activity.getResources().getIntArray(R.array.rainbow);
        // The four lines use four distinct colours, entries 1 to 4 of the rainbow array; entry 0
        // is not used.
        assertEquals(new HashSet<>(Arrays.asList(rainbow[1], rainbow[2], rainbow[3], rainbow[4])), lineColours());
        Dialog passed = ShadowDialog.getLatestDialog();
        // A pass with no failed try scores 25 and three stars. The details row becomes complete 1,
        // tries 0, stars 3, and the kept values become total 25, current level 1 and completed
        // level 1.
        assertEquals("Score: 25", ((TextView) passed.findViewById(R.id.tv_score)).getText().toString());
        assertStars(passed, R.drawable.iv_fill_star1, R.drawable.iv_fill_star2, R.drawable.iv_fill_star3);
        assertDetails(1, 0, 3);
        assertProgress(25, 1, 1);

        // Reload clears every line, so the level can be played again.
        click(passed.findViewById(R.id.iv_reload));
        assertEquals(0, activity.finalLine.size());
        Host.matchAll(activity);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(passed, again);
        assertEquals("Score: 25", ((TextView) again.findViewById(R.id.tv_score)).getText().toString());
        // A second pass shows 25 with one star, yet the details row and kept totals stay as they
        // were: the level is credited only once.
        assertStars(again, R.drawable.iv_fill_star1, R.drawable.iv_blenk_star2, R.drawable.iv_blenk_star3);
        assertDetails(1, 0, 3);
        assertProgress(25, 1, 1);
    }

    @Test
    public void twoWrongLinesFailAndAReloadedPassScoresTwenty() {
        // The first two animals are crossed, giving two wrong lines out of four.
        drag(option(NAMES[0]), answer(NAMES[1]));
        drag(option(NAMES[1]), answer(NAMES[0]));
        drag(option(NAMES[2]), answer(NAMES[2]));
        drag(option(NAMES[3]), answer(NAMES[3]));
        Dialog failed = ShadowDialog.getLatestDialog();
        // The failed level scores 0, and its row counts one try with no completion and no stars.
        assertEquals("Score: 0", ((TextView) failed.findViewById(R.id.tv_score)).getText().toString());
        assertDetails(0, 1, 0);

        click(failed.findViewById(R.id.iv_reload));
        assertEquals(0, activity.finalLine.size());
        Host.matchAll(activity);
        Dialog passed = ShadowDialog.getLatestDialog();
        // After one failed try the pass scores 20 and two stars, and the row becomes complete 1,
        // tries 1, stars 2.
        assertEquals("Score: 20", ((TextView) passed.findViewById(R.id.tv_score)).getText().toString());
        assertStars(passed, R.drawable.iv_fill_star1, R.drawable.iv_fill_star2, R.drawable.iv_blenk_star3);
        assertDetails(1, 1, 2);
    }

    @Test
    public void linesJoinOneOptionToOneAnswerFromEitherSide() {
        // A drag from an answer to an option also makes a line.
        drag(answer(NAMES[0]), option(NAMES[1]));
        assertEquals(1, activity.finalLine.size());
        // A drag that starts outside any box, here on the total score text, adds no line.
        drag(activity.findViewById(R.id.tv_total_score), answer(NAMES[2]));
        assertEquals(1, activity.finalLine.size());

        // This answer is already joined, so the drag adds no line.
        drag(option(NAMES[2]), answer(NAMES[0]));
        assertEquals(1, activity.finalLine.size());
        drag(option(NAMES[2]), answer(NAMES[3]));
        // This option is already joined, so again no line is added; the two lines end on two
        // different answers.
        drag(option(NAMES[1]), answer(NAMES[1]));
        assertEquals(2, activity.finalLine.size());
        Set<Integer> answers = new HashSet<>();
        for (ObjCoordinates line : activity.finalLine.values()) {
            answers.add(line.ansPos);
        }
        assertEquals(2, answers.size());
    }

    @Test
    public void pauseTurnsMusicAndLineSoundOffAndOn() {
        // Reloading from the pause dialog leaves one music player playing.
        click(openPause().findViewById(R.id.iv_reload));
        assertEquals(1, Host.playing(R.raw.game_music1));
        // iv_music toggles the music: the first press stops it and stores is_music_on as false,
        // and the second starts it again.
        openPause().findViewById(R.id.iv_music).performClick();
        assertEquals(0, Host.playing(R.raw.game_music1));
        assertEquals(false, PreferenceHelper.getBooleanValue(app, "is_music_on", true));
        openPause().findViewById(R.id.iv_music).performClick();
        assertEquals(1, Host.playing(R.raw.game_music1));

        LineDrawSound before = activity.mpDrawLine;
        long lineSounds = Host.playing(R.raw.draw_line);
        drag(option(NAMES[0]), answer(NAMES[1]));
        // With sound on, each line makes a new LineDrawSound, and one more draw_line player is
        // playing.
        assertNotSame(before, activity.mpDrawLine);
        assertEquals(lineSounds + 1, Host.playing(R.raw.draw_line));
        openPause().findViewById(R.id.iv_sound).performClick();
        before = activity.mpDrawLine;
        drag(option(NAMES[1]), answer(NAMES[2]));
        // After iv_sound turns sound off, a line makes no new LineDrawSound.
        assertSame(before, activity.mpDrawLine);

        // The menu button finishes the activity and stops the music.
        openPause().findViewById(R.id.iv_menu).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, Host.playing(R.raw.game_music1));
    }

    @Test
    public void pausedMusicPlaysOnWhenStartedAgain() {
        ShadowMediaPlayer music = Host.players.stream().map(p -> (ShadowMediaPlayer) Shadow.extract(p))
                .filter(p -> p.getSourceResId() == R.raw.game_music1).findFirst().get();
        // EMULATE makes the shadow player act on an invalid state change as a device would instead
        // of ignoring it, so pausing and then restarting must follow MediaPlayer's state rules.
        music.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        activity.mpBackgroundMusic.pausesound();
        assertEquals(0, Host.playing(R.raw.game_music1));
        activity.mpBackgroundMusic.startsound();
        assertEquals(1, Host.playing(R.raw.game_music1));
    }

    @Test
    public void progressShowsThePercentOfLevelsCompletedOnResume() {
        // 2 of 8 levels completed give 2*100/8 = 25 percent, read again when the screen resumes.
        PreferenceHelper.setIntValue(app, "total_level", 8);
        PreferenceHelper.setIntValue(app, "completed_level", 2);
        controller.pause().resume();
        assertEquals(25, activity.<android.widget.ProgressBar>findViewById(R.id.progress_level_completed).getProgress());
    }

    private void drag(View from, View to) {
        Host.drag(activity.mGestureOverlayView, from, to);
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View option(String name) {
        return Host.option(activity, name);
    }

    private View answer(String name) {
        return Host.answer(activity, name);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Dialog openPause() {
        // The tap is sent through the overlay, as a finger's would be, to reach the pause button
        // beneath it.
        Host.tap(activity.mGestureOverlayView, activity.findViewById(R.id.iv_pause));
        return ShadowDialog.getLatestDialog();
    }

    private Set<Integer> lineColours() {
        View view = activity.myLineView;
        // The line view is drawn into an ARGB bitmap so that its pixel colours can be read.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        Set<Integer> colours = new HashSet<>();
        for (ObjCoordinates line : activity.finalLine.values()) {
            // Each line is sampled a tenth of the way from its option end: a line from (100,50) to
            // (300,150) is read at (120,60).
            colours.add(bitmap.getPixel(line.opX1 + (line.ansX2 - line.opX1) / 10, line.opY1 + (line.ansY2 - line.opY1) / 10));
        }
        return colours;
    }

    private void assertStars(Dialog dialog, int... drawables) {
        int[] stars = {R.id.iv_star1, R.id.iv_star2, R.id.iv_star3};
        for (int i = 0; i < 3; i++) {
            ImageView star = dialog.findViewById(stars[i]);
            assertEquals(drawables[i], shadowOf(star.getDrawable()).getCreatedFromResId());
        }
    }

    private void assertDetails(int complete, int tries, int stars) {
        Database db = new Database(app);
        db.open();
        Cursor details = db.getSinglLevelDetails(1);
        // Columns 1, 2 and 3 of level 1's details row hold the completion flag, tries and stars.
        assertEquals(Arrays.asList(complete, tries, stars), Arrays.asList(details.getInt(1), details.getInt(2), details.getInt(3)));
        db.close();
    }

    private void assertProgress(int totalScore, int currentLevel, int completedLevel) {
        assertEquals(Arrays.asList(totalScore, currentLevel, completedLevel), Arrays.asList(
                PreferenceHelper.getIntValue(app, "total_score", 0),
                PreferenceHelper.getIntValue(app, "current_level", 0),
                PreferenceHelper.getIntValue(app, "completed_level", 0)));
    }
}
