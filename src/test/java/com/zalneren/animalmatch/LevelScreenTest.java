/*
 * End-to-end tests of the level screen under Robolectric. Before each test, MediaPlayer gets media
 * info and the test server starts; after it, the server stops. start launches MainActivity from
 * the package's launch intent. The tests follow the base info into preferences and pages, a tapped
 * level's download into the database and the play screen, and the offline and server-down
 * fallbacks. They also cover a level the server lacks. grid finds a page's GridView by its first
 * level, and assertCell checks a cell's number and background.
 */
package com.zalneren.animalmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.animalmatch.adapter.GridAdapter;
import com.zalneren.animalmatch.database.Database;
import com.zalneren.animalmatch.extra.PreferenceHelper;
import com.zalneren.animalmatch.fragments.LevelGridFragment;
import com.zalneren.animalmatch.objects.GridItems;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelScreenTest {
    Application app;
    GameServer server;
    ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        Host.giveMediaInfo();
        app = RuntimeEnvironment.getApplication();
        // startServer reuses the port the game was first given, so the base URL read in an earlier
        // test still reaches this test's server.
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startKeepsTheBaseInfoAndShowsLevelOneOpen() throws Exception {
        MainActivity main = start();
        String files = server.url() + "files/";
        // All three addresses come back as the server's files/ path and the total as 3.
        assertEquals(Arrays.asList(files, files, files, 3), Arrays.asList(
                PreferenceHelper.getValue(app, "image_base_url", null),
                PreferenceHelper.getValue(app, "other_image_base_url", null),
                PreferenceHelper.getValue(app, "sound_base_url", null),
                PreferenceHelper.getIntValue(app, "total_level", 0)));
        // (3+19)/20 = 1 page.
        assertEquals(1, main.pager.getAdapter().getCount());
        GridView grid = grid(main, 0);
        assertEquals(3, grid.getCount());
        // On a fresh start only level 1 is open; levels 2 and 3 show the lock background and hide
        // their numbers.
        assertCell(grid, 0, "1", R.drawable.ic_level_row_bg);
        assertCell(grid, 1, null, R.drawable.ic_level_bg_lock);
        assertCell(grid, 2, null, R.drawable.ic_level_bg_lock);

        // Recreation runs onCreate again, whose null state means the pages are not restored. A new
        // fetch fills the pager, so the test waits for the adapter before it checks the first
        // cell.
        controller.recreate();
        MainActivity again = controller.get();
        Host.waitFor(() -> again.pager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertCell(grid(again, 0), 0, "1", R.drawable.ic_level_row_bg);
        // A page as the system makes it again, through its empty constructor.
        again.getSupportFragmentManager().beginTransaction().add(R.id.pager, new LevelGridFragment()).commitNow();
    }

    @Test
    public void aTappedLevelIsDownloadedPlayedAndThenOpenedFromTheDatabase() throws Exception {
        MainActivity main = start();
        // Clicking level 1 starts the download. The level screen is started only once the four
        // animals are stored, as getSinglLevelData confirms below.
        grid(main, 0).getChildAt(0).performClick();
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent level = shadowOf(main).getNextStartedActivity();
        assertEquals(1, level.getIntExtra("LEVEL_NO", 0));
        Database db = new Database(app);
        db.open();
        assertEquals(4, db.getSinglLevelData(1).getCount());
        db.close();

        // The level is played in its own activity while the main screen is paused. Resuming main
        // afterwards brings its grid up to date: level 2 opens and level 1 shows three stars.
        MatchingPairActivity play = Robolectric.buildActivity(MatchingPairActivity.class, level).setup().visible().get();
        Host.waitForPictures(play);
        controller.pause();
        Host.matchAll(play);
        // Pressing iv_next in the pass dialog leaves the play screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_next).performClick();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = grid(main, 0);
        assertCell(grid, 1, "2", R.drawable.ic_level_row_bg);
        ImageView stars = grid.getChildAt(0).findViewById(R.id.iv_star);
        assertEquals(R.drawable.ic_star_fill3, shadowOf(stars.getDrawable()).getCreatedFromResId());

        // With the server stopped, a second click on level 1 still opens it, because its animals
        // are now in the database. Every database the game opened has been closed again.
        server.stop();
        grid.getChildAt(0).performClick();
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("LEVEL_NO", 0));
        assertEquals(0, openDatabases());
        // A server runs again so that tearDown has one to stop.
        server = Host.startServer();
    }

    @Test
    public void withoutNetworkOrServerThePagesOfTheKeptTotalShow() throws Exception {
        // With 45 kept levels, both the offline path and the server-down path show (45+19)/20 = 3
        // pages.
        PreferenceHelper.setIntValue(app, "total_level", 45);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // A null active network makes ConnectionDetector report offline, so MainActivity shows the
        // pages without posting.
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity main = start();
        assertEquals(3, main.pager.getAdapter().getCount());
        grid(main, 0).getChildAt(0).performClick();
        // Offline, a click only shows the toast and starts no activity.
        assertEquals("Connect Internet...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(network).setActiveNetworkInfo(connected);
        // Now the device is online but no server answers; the post fails, and onFailure shows the
        // same three pages.
        server.stop();
        main = start();
        assertEquals(3, main.pager.getAdapter().getCount());
        // Selecting the third page makes the pager create its view. It holds levels 41 to 45,
        // 45-40 = 5 cells, all locked.
        main.pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, grid(main, 2).getCount());
        assertCell(grid(main, 2), 0, null, R.drawable.ic_level_bg_lock);
        assertEquals("41", ((TextView) grid(main, 2).getChildAt(0).findViewById(R.id.tv_level_no)).getText().toString());
    }

    @Test
    public void aLevelTheServerLacksShowsItsMessageAndOpensNoLevelScreen() throws Exception {
        MainActivity main = start();
        // With three levels completed, a level 4 cell built by its own GridAdapter reaches the
        // server, which has no animals for it. Only the server's message shows, and no activity
        // starts.
        PreferenceHelper.setIntValue(app, "completed_level", 3);
        GridAdapter adapter = new GridAdapter(main, new GridItems[]{new GridItems(4, 4, 0)}, 0);
        adapter.getView(0, null, grid(main, 0)).performClick();
        Host.waitFor(() -> "No animals for level 4".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Once level 1's animals are stored directly, its click opens the level at once, without
        // waiting on a fetch.
        Host.storeLevel(app, 1, MatchingPairTest.NAMES);
        grid(main, 0).getChildAt(0).performClick();
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("LEVEL_NO", 0));
    }

    private MainActivity start() throws InterruptedException {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Starting from the launch intent also checks that MainActivity is the launcher activity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity main = controller.get();
        // The adapter arrives only after the fetch ends, or at once when offline. The test waits
        // for it, then idles the main looper so the pages are laid out.
        Host.waitFor(() -> main.pager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The databases that stand open now: the game closes each one it opens. */
    private static long openDatabases() {
        // getActiveDatabases is reached through reflection; of the databases it lists, those still
        // open are counted.
        List<SQLiteDatabase> active = ReflectionHelpers.callStaticMethod(SQLiteDatabase.class, "getActiveDatabases");
        return active.stream().filter(SQLiteDatabase::isOpen).count();
    }

    /** The grid of a page, found by its first level. */
    private static GridView grid(MainActivity main, int page) {
        for (int i = 0; i < main.pager.getChildCount(); i++) {
            GridView grid = (GridView) main.pager.getChildAt(i);
            // A page's first item is level page*20+1, so page 2 starts at 41.
            if (((GridItems) grid.getAdapter().getItem(0)).level == page * 20 + 1) {
                return grid;
            }
        }
        throw new AssertionError("no page " + page);
    }

    /** An open cell shows its number; a locked one (number null) hides it. */
    private static void assertCell(GridView grid, int position, String number, int background) {
        View cell = grid.getChildAt(position);
        TextView levelNo = cell.findViewById(R.id.tv_level_no);
        // A locked cell's number is GONE and an open cell's is VISIBLE.
        assertEquals(number == null ? View.GONE : View.VISIBLE, levelNo.getVisibility());
        if (number != null) {
            assertEquals(number, levelNo.getText().toString());
        }
        ImageView bg = cell.findViewById(R.id.iv_level_bg);
        // getCreatedFromResId gives the drawable resource that the image was built from.
        assertEquals(background, shadowOf(bg.getDrawable()).getCreatedFromResId());
    }
}
