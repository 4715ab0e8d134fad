/*
 * Robolectric tests of the 50-question mock test: the categories it draws from with and without
 * the stored upgrade, the pass mark, and a running score that survives recreation. Each question
 * is a new PlayActivity, so takeTest follows the chain with next after every answer dialog. The
 * answer helper comes from QuestionTest and picks an answer row by its tag.
 */
package com.pridevel.drivingtheorytestrevision.scenes;

import static com.pridevel.drivingtheorytestrevision.scenes.QuestionTest.answer;
import static com.pridevel.drivingtheorytestrevision.scenes.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.pridevel.drivingtheorytestrevision.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MockTestTest {

    /** Answers 50 questions, each right or each wrong, checking titles and repeats; gives the categories drawn. */
    private static Set<Integer> takeTest(PlayActivity play, String answerTag) {
        Set<String> asked = new HashSet<>();
        Set<Integer> categories = new HashSet<>();
        for (int n = 1; n <= 50; n++) {
            assertEquals("Q" + n + "/50", play.getTitle().toString());
            // The key joins category and question index, so any repeat within the 50 fails add and
            // the test.
            assertTrue(asked.add(play.categoryId + "/" + play.questionIndex));
            categories.add(play.categoryId);
            answer(play, answerTag).performClick();
            press(AlertDialog.BUTTON_POSITIVE);
            // After the 50th answer no next screen is taken; the result dialog comes up on the
            // last one.
            if (n < 50) {
                play = next(play, PlayActivity.class);
            }
        }
        assertEquals("Test Complete", dialogTitle());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(play.isFinishing());
        return categories;
    }

    @Test
    public void freeMockTestDraws50QuestionsFromTheFirstTwoCategories() {
        MainMenuActivity menu = mainMenu();
        click(menu, R.id.mockTestBtn);
        assertEquals("Theory Test Information", dialogTitle());
        // OK on the information dialog leads to the free-version prompt, whose negative button
        // starts the free test.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Free Mock Test", dialogTitle());
        press(AlertDialog.BUTTON_NEGATIVE);
        PlayActivity play = next(menu, PlayActivity.class);

        Set<Integer> categories = takeTest(play, "correct");
        // All 50 right in the free test must use exactly categories 1 and 2 and count as a pass.
        assertTrue(categories.toString(), categories.size() == 2 && categories.contains(1) && categories.contains(2));
        assertTrue(dialogMessage().startsWith("Congratulations! You got 50"));
    }

    @Test
    public void upgradedMockTestDrawsFromAllCategories() {
        // commit writes before returning, so the upgrade flag is stored before any screen starts;
        // with it the free-version prompt does not appear and one press starts the test.
        RuntimeEnvironment.getApplication().getSharedPreferences("PrideVelPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("userHasPurchasedProfessionalUpgrade", true).commit();
        MainMenuActivity menu = mainMenu();
        click(menu, R.id.mockTestBtn);
        press(AlertDialog.BUTTON_POSITIVE);
        Set<Integer> categories = takeTest(next(menu, PlayActivity.class), "wrong");
        assertTrue(categories.toString(), categories.size() > 2);
        assertTrue(dialogMessage().startsWith("You got 0 questions correct so have failed"));
    }

    @Test
    public void passMarkIs43Of50() {
        // Starting at 42 right and 7 wrong leaves one question: a right answer makes 43 and
        // passes, a wrong one leaves 42 and fails, so 43 of 50 is the lowest pass.
        Intent fortyNineAnswered = new Intent().putExtra("mockTest", "YES")
                .putExtra("numberCorrect", 42).putExtra("numberIncorrect", 7);
        PlayActivity play = open(PlayActivity.class, fortyNineAnswered);
        answer(play, "correct").performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(dialogMessage().startsWith("Congratulations! You got 43"));

        play = open(PlayActivity.class, fortyNineAnswered);
        answer(play, "wrong").performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(dialogMessage().startsWith("You got 42 questions correct so have failed"));
    }

    /** Turning the screen keeps the answers given so far, and adds none. */
    @Test
    public void turningTheScreenKeepsTheScore() {
        // 10 right plus one more makes 11, with 5 wrong; after recreate those counts must hold, so
        // the answer is neither lost nor counted twice.
        Intent tenRightFiveWrong = new Intent().putExtra("mockTest", "YES")
                .putExtra("numberCorrect", 10).putExtra("numberIncorrect", 5);
        ActivityController<PlayActivity> controller =
                Robolectric.buildActivity(PlayActivity.class, tenRightFiveWrong).setup();
        answer(controller.get(), "correct").performClick();
        PlayActivity turned = controller.recreate().get();
        assertEquals(11, turned.numberCorrect);
        assertEquals(5, turned.numberIncorrect);
    }
}
