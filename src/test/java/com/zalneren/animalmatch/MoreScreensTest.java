/*
 * Robolectric tests of the two detail screens that a matching-pair level opens: the image gallery
 * with its dots, Previous and Next buttons and sound, and the text page with its back button.
 * Before each test, setUp prepares media through Host, stores level 1 with four animals and builds
 * a visible level 1 screen in play. Each test taps an info icon on that screen and takes the
 * intent the level asked to start. Robolectric does not launch that intent, so the test builds the
 * target activity from it and then checks that activity's views.
 */
package com.zalneren.animalmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalneren.animalmatch.extra.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreScreensTest {
    /**
     * Set fresh by setUp before each test.
     */
    Application app;
    MatchingPairActivity play;

    @Before
    public void setUp() {
        // Runs before the level is built, so whatever it prepares is in place when the level's
        // onCreate runs.
        Host.giveMediaInfo();
        app = RuntimeEnvironment.getApplication();
        // The tests read animal names back from the screen rather than assume which of these four
        // lands in a given slot.
        Host.storeLevel(app, 1, "Lion", "Elephant", "Giraffe", "Zebra");
        // visible() attaches the window so views are laid out and can take taps; LEVEL_NO 1
        // matches the level stored just above.
        play = Robolectric.buildActivity(MatchingPairActivity.class,
                new Intent(app, MatchingPairActivity.class).putExtra("LEVEL_NO", 1)).setup().visible().get();
    }

    @Test
    public void anOptionsInfoShowsItsImagesWithDotsAndPlaysItsSound() {
        // Set before the tap, so the sound URL that the gallery builds starts with this base, as
        // checked below.
        PreferenceHelper.setValue(app, "sound_base_url", "http://localhost/sounds/");
        Host.tap(play.mGestureOverlayView, play.findViewById(R.id.iv_op_more1));
        String name = ((TextView) play.findViewById(R.id.tv_optxt1)).getText().toString();
        // Pops the intent the level asked to start; the gallery is built from it two lines down.
        Intent more = shadowOf(play).getNextStartedActivity();
        // If the first option shows "Lion", the extra must be "lion.png,photo_1.png,photo_2.png":
        // the lower-cased name plus .png, then two photos.
        assertEquals(name.toLowerCase() + ".png,photo_1.png,photo_2.png", more.getStringExtra("IMAGES"));
        ActivityController<MoreImagesActivity> controller = Robolectric.buildActivity(MoreImagesActivity.class, more).setup();
        MoreImagesActivity images = controller.get();
        // Runs work posted to the main looper, so the pager and dots are filled before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = images.findViewById(R.id.fullimage);
        ViewGroup dots = (ViewGroup) images.<ViewGroup>findViewById(R.id.indicator_container).getChildAt(0);
        // Three images give three pages and one dot for each.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());

        // On the first page Previous does not move and only shows a toast.
        images.findViewById(R.id.iv_previous).performClick();
        assertEquals("Press Next...", ShadowToast.getTextOfLatestToast());
        images.findViewById(R.id.iv_next).performClick();
        images.findViewById(R.id.iv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two Next taps move from page 0 to page 2.
        assertEquals(2, pager.getCurrentItem());
        // The dot of the current page has its own colour, while the two other dots share one
        // colour.
        assertNotEquals(colour(dots, 0), colour(dots, 2));
        assertEquals(colour(dots, 0), colour(dots, 1));
        // On the last page Next stays at page 2 and shows a toast instead.
        images.findViewById(R.id.iv_next).performClick();
        assertEquals("Press Previous...", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pager.getCurrentItem());

        images.findViewById(R.id.iv_sound).performClick();
        DataSource sound = DataSource.toDataSource(app, Uri.parse("http://localhost/sounds/" + name.toLowerCase() + ".wav"));
        // Finds the player whose source is base URL + lower-cased name + ".wav"; get() throws if
        // no player matches, which fails the test.
        ShadowMediaPlayer player = Host.players.stream().map(p -> (ShadowMediaPlayer) Shadow.extract(p))
                .filter(p -> sound.equals(p.getDataSource())).findFirst().get();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        controller.destroy();
        // END is the state a MediaPlayer enters after release(), so destroying the gallery must
        // release its player.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void nextStopsAtTheFourthOfMoreImages() {
        // Five images, yet the pager holds four pages, as the next assertion shows.
        Intent five = new Intent(app, MoreImagesActivity.class).putExtra("IMAGES", "a.png,b.png,c.png,d.png,e.png");
        MoreImagesActivity images = Robolectric.buildActivity(MoreImagesActivity.class, five).setup().get();
        ViewPager pager = images.findViewById(R.id.fullimage);
        assertEquals(4, pager.getAdapter().getCount());
        // From page 0, three taps reach page 3 and the fourth only brings the toast.
        for (int i = 0; i < 4; i++) {
            images.findViewById(R.id.iv_next).performClick();
        }
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Press Previous...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAnswersInfoShowsItsNameAndTextAndBackCloses() {
        Host.tap(play.mGestureOverlayView, play.findViewById(R.id.iv_ans_more1));
        String name = ((TextView) play.findViewById(R.id.tv_ans1)).getText().toString();
        MoreInformationActivity info = Robolectric.buildActivity(MoreInformationActivity.class,
                shadowOf(play).getNextStartedActivity()).setup().get();
        assertEquals(name, ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        WebView web = info.findViewById(R.id.webview);
        // For "Lion" the page must be "<p>About Lion</p><p>Lion's facts</p>".
        assertEquals("<p>About " + name + "</p><p>" + name + "'s facts</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        info.findViewById(R.id.iv_back).performClick();
        assertTrue(info.isFinishing());
    }

    /**
     * Expects each dot's background to be a GradientDrawable and compares the default colour of
     * its colour list.
     */
    private static int colour(ViewGroup dots, int i) {
        return ((GradientDrawable) dots.getChildAt(i).getBackground()).getColor().getDefaultColor();
    }
}
