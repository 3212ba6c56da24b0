/*
 * Robolectric tests that open a Database on the test application before each test and close it
 * after. Each test checks Database's insert methods against its query methods. They cover a row in
 * each of the ad, app, install, background and banner tables, the ten-row pages of background
 * images, and the lookup of one level's details row.
 */
package com.zalneren.animalmatch;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.zalneren.animalmatch.database.Database;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    Database db;

    @Before
    public void setUp() {
        db = new Database(RuntimeEnvironment.getApplication());
        db.open();
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void aNewDatabaseHasTheTablesOfTheAdsAppsImagesAndBanners() {
        db.inserAdsData("1", "com.a", "A", "a.png", "0", "0", "0");
        // updateDownload returns a cursor, which is closed here at once. The next read shows that
        // column 5 of the ad row now holds "5".
        db.updateDownload("com.a", "5").close();
        assertEquals("5", db.getUniqueRecord("com.a").getString(5));
        db.inserAppList("com.b", "1", "B", "b.png");
        assertEquals(1, db.getPackageListUnique("com.b", "1").getCount());
        db.inserAppInstall("com.c", "1");
        assertEquals(1, db.getPackageListFirsttime("com.c").getCount());
        db.insertBackList("bg.png", "1", "sd");
        assertEquals(1, db.getBackListoff("sd").getCount());
        db.insertBanner("com.d", "D", "d.png", "About D");
        assertEquals(1, db.checkForUniqueRecord("com.d").getCount());
    }

    @Test
    public void backgroundImagePagesOfTenStartAtTheFirstRow() {
        for (int i = 1; i <= 20; i++) {
            db.insertBackList("bg" + i + ".png", "1", "sd");
        }
        Cursor first = db.getBackdecending(0);
        // Page 0 of twenty rows returns ten, and its first row is bg1.png, the first one inserted.
        assertEquals(Arrays.asList(10, "bg1.png"), Arrays.asList(first.getCount(), first.getString(1)));
        // Page 1 begins at the eleventh inserted row, so the offset is the page times ten.
        assertEquals("bg11.png", db.getBackdecending(1).getString(1));
    }

    @Test
    public void aUniqueLevelIsTheDetailsRowOfTheGivenLevel() {
        db.insterLavelDetails(1, 1, 0, 3);
        db.insterLavelDetails(2, 0, 2, 0);
        Cursor level = db.getUniqueLevel(1);
        // Columns 0, 1 and 3 hold level 1's number, first flag and star count. The row for level 2
        // is there to show that only the requested level comes back.
        assertEquals(Arrays.asList(1, 1, 3), Arrays.asList(level.getInt(0), level.getInt(1), level.getInt(3)));
    }
}
