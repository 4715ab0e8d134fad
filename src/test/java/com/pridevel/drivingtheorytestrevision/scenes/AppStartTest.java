/*
 * Robolectric tests of the launch path: the splash hands over to the main menu, which shows
 * Loading... until its background work has run and then lists 13 categories, and tapping a locked
 * one offers the shop.
 */
package com.pridevel.drivingtheorytestrevision.scenes;

import static com.pridevel.drivingtheorytestrevision.scenes.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.pridevel.drivingtheorytestrevision.R;
import com.pridevel.drivingtheorytestrevision.application.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Starts the app from its launcher and prints what the main menu shows. */
    @Test
    public void launcherReachesTheMainMenuWithItsCategories() {
        // All of QuizRepository's queries go through this repository, so it must exist before any
        // screen runs.
        assertNotNull(((MainApplication) RuntimeEnvironment.getApplication()).repository);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        List<Runnable> backgroundWork = new ArrayList<>();
        // AsyncTask work is only collected here, not run, so the menu can be seen still loading;
        // this must come before next builds the menu.
        ShadowPausedAsyncTask.overrideExecutor(backgroundWork::add);
        MainMenuActivity menu = next(splash, MainMenuActivity.class);
        assertEquals("Loading...", text(menu, R.id.textViewGrandTotalPercentageCorrect));

        backgroundWork.forEach(Runnable::run);
        // Running the collected work and then idling the main looper lets its results reach the
        // menu.
        idle();
        ListView list = (ListView) menu.findViewById(R.id.lvItems);
        System.out.println(menu.getSupportActionBar().getTitle());
        for (int i = 0; i < list.getCount(); i++) {
            View row = row(list, i);
            System.out.println(text(row, R.id.quizNumber) + "  " + text(row, R.id.quizTitle) + "  " + text(row, R.id.categoryPercentageCorrect));
        }
        System.out.println(text(menu, R.id.textViewGrandTotalPercentageCorrect));

        assertEquals(13, list.getCount());
        assertEquals("Alertness", text(row(list, 0), R.id.quizTitle));
        assertEquals("0%", text(row(list, 1), R.id.categoryPercentageCorrect));
        // With nothing answered and no upgrade stored, row 1 shows its 0% but row 2 shows Locked.
        assertEquals("Locked", text(row(list, 2), R.id.categoryPercentageCorrect));
        assertEquals("0% Complete", text(menu, R.id.textViewGrandTotalPercentageCorrect));
    }

    @Test
    public void lockedCategoryOffersTheFullVersion() {
        MainMenuActivity menu = mainMenu();
        tapRow(menu, 2);
        assertEquals("Full Version", dialogTitle());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(false, dialog().isShowing());

        tapRow(menu, 12);
        press(AlertDialog.BUTTON_POSITIVE);
        next(menu, ShopActivity.class);
    }
}
