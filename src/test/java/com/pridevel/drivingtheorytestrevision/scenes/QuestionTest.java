/*
 * Robolectric tests of answering single questions and of how answers reach the lists: PlayActivity
 * marks the tapped answer with a dialog and colours, and SelectQuestionActivity and the main menu
 * then show the saved result as icons and percentages. QuizRepository computes those percentages.
 * The answer and icon helpers are shared, and MockTestTest also uses answer.
 */
package com.pridevel.drivingtheorytestrevision.scenes;

import static com.pridevel.drivingtheorytestrevision.scenes.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridevel.drivingtheorytestrevision.R;
import com.pridevel.drivingtheorytestrevision.application.MainApplication;
import com.pridevel.drivingtheorytestrevision.data.QuizRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

    /**
     * Answer rows are children of a LinearLayout with id lvItems, and each row's quizTitle view
     * carries the tag 'correct' or 'wrong'; a missing tag fails the test.
     */
    static View answer(PlayActivity play, String tag) {
        LinearLayout answers = (LinearLayout) play.findViewById(R.id.lvItems);
        for (int i = 0; i < answers.getChildCount(); i++) {
            if (tag.equals(answers.getChildAt(i).findViewById(R.id.quizTitle).getTag())) {
                return answers.getChildAt(i);
            }
        }
        throw new AssertionError("no " + tag + " answer");
    }

    static int icon(ListView list, int position) {
        // Robolectric's shadow gives the resource id the drawable was made from, so icons compare
        // as R.drawable ids.
        return shadowOf(((ImageView) row(list, position).findViewById(R.id.quizCorrectImage)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void answersAreSavedInTheQuestionListAndTheCategoryScore() {
        MainMenuActivity menu = mainMenu();
        tapRow(menu, 0);
        SelectQuestionActivity questions = next(menu, SelectQuestionActivity.class);
        ListView list = (ListView) questions.findViewById(R.id.lvItems);
        assertEquals("Alertness", questions.getTitle().toString());
        // Category 1 holds 30 questions, all neutral and at 0% before any answer.
        assertEquals(30, list.getCount());
        assertEquals(R.drawable.neutral, icon(list, 0));
        assertEquals("0% Complete", text(questions, R.id.textViewForPercentageComplete));

        tapRow(questions, 0);
        PlayActivity play = next(questions, PlayActivity.class);
        // Opened from the list, the title is 'Q n', not the mock test's 'Qn/50'; question 1 has a
        // picture and three answers.
        assertEquals("Q 1", play.getTitle().toString());
        assertEquals(View.VISIBLE, play.findViewById(R.id.imageCardView).getVisibility());
        assertEquals(3, ((LinearLayout) play.findViewById(R.id.lvItems)).getChildCount());
        // The explanation stays hidden until revealExplanation is clicked.
        assertEquals(View.GONE, play.findViewById(R.id.textView4).getVisibility());
        click(play, R.id.revealExplanation);
        assertEquals(View.VISIBLE, play.findViewById(R.id.textView4).getVisibility());

        View wrong = answer(play, "wrong");
        answer(play, "correct").performClick();
        assertEquals("Correct!", dialogTitle());
        // Once the right answer is picked, the wrong one is shown in red and the next-question
        // button appears.
        int red = play.getResources().getColor(R.color.redColor);
        assertEquals(red, ((TextView) wrong.findViewById(R.id.quizTitle)).getCurrentTextColor());
        assertEquals(View.VISIBLE, play.findViewById(R.id.nextQuestionButton).getVisibility());
        press(AlertDialog.BUTTON_POSITIVE);
        // OK on the dialog finishes this screen and starts the next question, which next picks up.
        assertTrue(play.isFinishing());

        PlayActivity second = next(play, PlayActivity.class);
        assertEquals("Q 2", second.getTitle().toString());
        assertEquals(View.GONE, second.findViewById(R.id.imageCardView).getVisibility());
        answer(second, "wrong").performClick();
        assertEquals("Whoops!", dialogTitle());

        // Reopening the list reloads from the database: question 1 shows correct and question 2
        // wrong, and one YES of 30 gives 100 / 30 = 3%, which the main menu's first row shows as
        // well.
        questions = open(SelectQuestionActivity.class, questions.getIntent());
        list = (ListView) questions.findViewById(R.id.lvItems);
        assertEquals(R.drawable.correct, icon(list, 0));
        assertEquals(R.drawable.wrong, icon(list, 1));
        assertEquals("3% Complete", text(questions, R.id.textViewForPercentageComplete));
        assertEquals("3%", text(row((ListView) mainMenu().findViewById(R.id.lvItems), 0), R.id.categoryPercentageCorrect));
    }

    @Test
    public void pictureAnswersAreNumberedAndPastTheLastQuestionTheScreenCloses() {
        // Category 11, question 1, opened directly; its three answers are pictures labelled 1 to 3
        // rather than text.
        Intent signs = new Intent().putExtra("categorySelected", 11).putExtra("questionSelected", 1);
        PlayActivity play = open(PlayActivity.class, signs);
        LinearLayout answers = (LinearLayout) play.findViewById(R.id.lvItems);
        for (int i = 0; i < 3; i++) {
            assertEquals(String.valueOf(i + 1), text(answers.getChildAt(i), R.id.quizTitle));
            assertEquals(View.VISIBLE, answers.getChildAt(i).findViewById(R.id.imageViewAnswer).getVisibility());
        }

        answer(play, "correct").performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        PlayActivity pastTheLast = next(play, PlayActivity.class);
        // The screen started after the answer must finish straight away, having no question to
        // show.
        assertTrue(pastTheLast.isFinishing());
    }

    /** A category's score is its whole-number share of correct answers; the overall figure averages all 13. */
    @Test
    public void scoresAreWholeNumberPercentages() {
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        // loadDatabase builds the tables before the direct saveAnswer calls.
        QuizRepository.loadDatabase(application, null);
        for (int question = 1; question <= 30; question++) {
            QuizRepository.saveAnswer(question, 1, application, true);
        }
        QuizRepository.saveAnswer(31, 2, application, true);
        QuizRepository.saveAnswer(32, 2, application, true);
        QuizRepository.saveAnswer(33, 2, application, true);
        // The second answer to question 33 overwrites the first, leaving 2 YES in category 2.
        QuizRepository.saveAnswer(33, 2, application, false);

        MainMenuActivity menu = mainMenu();
        ListView list = (ListView) menu.findViewById(R.id.lvItems);
        // Category 1: 30 YES of 30 gives 100. Category 2: 2 * 100 over its question count,
        // truncated, gives 6. Overall: (100 + 6 + eleven zeros) / 13 = 106 / 13, truncated to 8.
        assertEquals("100%", text(row(list, 0), R.id.categoryPercentageCorrect));
        assertEquals("6%", text(row(list, 1), R.id.categoryPercentageCorrect));
        assertEquals("8% Complete", text(menu, R.id.textViewGrandTotalPercentageCorrect));
    }

    /** Only the tag marks an answer right, whatever its text. */
    @Test
    public void anAnswerNotTaggedCorrectIsWrongWhateverItsText() {
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        QuizRepository.loadDatabase(application, null);
        // Only the text of the matching answers changes, never their tags.
        application.repository.getWritableDatabase().execSQL("UPDATE answers SET answer_text = ? WHERE answer_text = ?",
                new Object[]{"Your insurance", "Fully comprehensive"});
        PlayActivity play = open(PlayActivity.class, new Intent().putExtra("categorySelected", 12).putExtra("questionSelected", 1));
        // The answer now reading Your insurance is still tagged wrong, so picking it must give
        // Whoops!
        View wrong = answer(play, "wrong");
        assertEquals("Your insurance", text(wrong, R.id.quizTitle));
        wrong.performClick();
        assertEquals("Whoops!", dialogTitle());
    }

    /** The question list closes the cursor that each return replaces, and the last one when it closes. */
    @Test
    public void theQuestionListClosesItsCursors() {
        ActivityController<SelectQuestionActivity> controller = Robolectric.buildActivity(SelectQuestionActivity.class,
                new Intent().putExtra("categorySelected", 1)).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.lvItems);
        Cursor first = ((CursorAdapter) list.getAdapter()).getCursor();
        // Pause then resume gives the adapter a new cursor, so the cursor is read again from the
        // adapter.
        controller.pause().resume();
        Cursor second = ((CursorAdapter) list.getAdapter()).getCursor();
        assertTrue(first.isClosed());
        assertFalse(second.isClosed());
        // The cursor in use at destroy must be closed by then.
        controller.pause().stop().destroy();
        assertTrue(second.isClosed());
    }
}
