/*
 * Checks that the main menu copies answers from the questions table kept by DatabaseHelper into
 * the first category's score, but only once the earlier fix flag is set, and that it records
 * having done so. Before each test, three answer rows go into that table. Every score read builds
 * a fresh main menu, whose load runs at once, and reads the first row's percentage.
 */
package com.pridevel.drivingtheorytestrevision.scenes;

import static com.pridevel.drivingtheorytestrevision.scenes.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.pridevel.drivingtheorytestrevision.R;
import com.pridevel.drivingtheorytestrevision.application.MainApplication;
import com.pridevel.drivingtheorytestrevision.database.DatabaseHelper;
import com.pridevel.drivingtheorytestrevision.data.QuizRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreCopyTest {
    private final MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
    /**
     * This must name the same preferences file that the app reads, or the flags written and
     * checked below would not be the app's.
     */
    private final SharedPreferences preferences = application.getSharedPreferences("PrideVelPreferences", Context.MODE_PRIVATE);

    @Before
    public void recordAnswersInTheEarlierDatabase() {
        new DatabaseHelper(application).getWritableDatabase()
                .execSQL("INSERT INTO questions VALUES (1, 'YES'), (2, 'YES'), (3, 'NO')");
    }

    private static String firstCategoryScore() {
        return text(row((ListView) mainMenu().findViewById(R.id.lvItems), 0), R.id.categoryPercentageCorrect);
    }

    @Test
    public void earlierAnswersAreCopiedOnce() {
        preferences.edit().putBoolean("userHasAlreadyRunFix1e", true).commit();
        // The two YES rows show as 6% in the first category.
        assertEquals("6%", firstCategoryScore());
        assertTrue(preferences.getBoolean("hasCopiedScore", false));

        // A wrong answer to question 1 now drops the score to 3%, so the earlier rows are not
        // copied in again over it when the menu reloads.
        QuizRepository.saveAnswer(1, 1, application, false);
        assertEquals("3%", firstCategoryScore());
    }

    @Test
    public void nothingIsCopiedWithoutTheEarlierFix() {
        assertEquals("0%", firstCategoryScore());
        assertFalse(preferences.getBoolean("hasCopiedScore", false));
    }
}
