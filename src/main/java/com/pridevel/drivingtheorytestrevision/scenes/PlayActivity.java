/*
 * Shows one question with its answers and records the user's choice. Each next question is a fresh
 * PlayActivity started from this one, which then finishes. In practice mode the intent names a
 * category and a zero-based cursor position, and each step moves to position + 1. In mock-test
 * mode pickRandomQuestion draws the question. The correct and incorrect counts and the list of
 * drawn keys travel through intent extras from instance to instance until 50 answers end the test.
 * Answers are built by AnswerCursorAdapter into a plain LinearLayout, and each answer view's tag
 * decides whether a tap is correct.
 */
package com.pridevel.drivingtheorytestrevision.scenes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevel.drivingtheorytestrevision.R;
import com.pridevel.drivingtheorytestrevision.data.QuizRepository;
import com.pridevel.drivingtheorytestrevision.application.BaseActivity;
import com.pridevel.drivingtheorytestrevision.application.MainApplication;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class PlayActivity extends BaseActivity {

    /**
     * Both are opened and closed within onCreate.
     */
    Cursor questionCursor = null;
    Cursor answerCursor = null;

    AnswerCursorAdapter answerAdapter = null;
    /**
     * Category and zero-based cursor position for this screen. Each is -2 when its intent extra is
     * absent, and pickRandomQuestion overwrites both in mock-test mode.
     */
    int categoryId = -1;
    int questionIndex = -1;

    LinearLayout answersLayout;

    Boolean fullVersion = false;
    /**
     * "YES" marks a mock test. Any other value, including null when the extra is missing, means
     * practice mode.
     */
    String mockTestMode = "";
    /**
     * Running mock-test score, carried in from the previous question and incremented on each
     * answer here.
     */
    int numberCorrect = 0;
    int numberIncorrect = 0;
    /**
     * Keys of questions already drawn in this mock test, in the form built by pickRandomQuestion.
     * The list is passed between instances so no key is drawn twice.
     */
    ArrayList<Double> questionsShown = new ArrayList<Double>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        //SETUP TOOLBAR AND TITLE
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        setupActionBar(actionBar);

        //GET CATEGORY AND QUESTION ID FROM INTENT
        final Intent intent = getIntent();
        categoryId = intent.getIntExtra("categorySelected", -2);
        questionIndex = intent.getIntExtra("questionSelected", -2);
        fullVersion = intent.getBooleanExtra("fullVersion", false);
        mockTestMode = intent.getStringExtra("mockTest");

        // Later questions receive the previous instance's list; the first question of a test keeps
        // the empty default.
        if (intent.getSerializableExtra("questionsShown") != null) {
            questionsShown = (ArrayList<Double>) intent.getSerializableExtra("questionsShown");
        }

        // Mock-test bookkeeping before drawing a question. With 51 or more answers the screen
        // closes at once. At exactly 50 the completion dialog is shown, and the method still goes
        // on to draw and display a question behind it.
        if (mockTestMode != null && mockTestMode.equals("YES")) {
            numberCorrect = intent.getIntExtra("numberCorrect", 0);
            numberIncorrect = intent.getIntExtra("numberIncorrect", 0);

            int totalQuestionsAnswered = numberCorrect + numberIncorrect;

            if (totalQuestionsAnswered >= 51) {
                finish();
                return;
            } else if (totalQuestionsAnswered >= 50) {
                showTestComplete();
            }

            pickRandomQuestion();

        }

        // nQuestionSelected becomes the row's _id once the cursor finds the position, and stays -1
        // otherwise.
        int nCategorySelected = categoryId;
        int nQuestionSelected = -1;

        // The explanation starts hidden behind the reveal button; the button's listener swaps
        // them.
        setExplanationVisible(false);

        View revealExplanationButton = findViewById(R.id.revealExplanation);
        revealExplanationButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setExplanationVisible(true);
            }
        });

        //QUESTION VARIABLES
        TextView questionTitleTextView = null;
        TextView questionExplanationTextView = null;
        String questionTitle = null;
        String questionExplanation = null;

        //IMAGE VARIABLES
        String imagePath = null;

        //GET QUESTION CURSOR
        questionCursor = QuizRepository.getQuestions(nCategorySelected,
                (MainApplication) getApplication());

        // PREPARE QUESTION AND EXPLANATION ON SCREEN
        if (questionCursor.moveToPosition(questionIndex)) {

            questionTitleTextView = (TextView) findViewById(R.id.textView2);
            questionExplanationTextView = (TextView) findViewById(R.id.textView4);

            questionTitle = questionCursor.getString(questionCursor.getColumnIndexOrThrow("question_title"));
            questionExplanation = questionCursor.getString(questionCursor.getColumnIndexOrThrow("question_explanation"));
            // getAnswers and saveAnswer key on the row's _id, not its position.
            nQuestionSelected = questionCursor.getInt(questionCursor.getColumnIndexOrThrow("_id"));
            imagePath = questionCursor.getString(questionCursor.getColumnIndexOrThrow("question_image_path"));
            questionExplanationTextView.setText(questionExplanation);
            questionTitleTextView.setText(questionTitle);

            // Practice titles use the position plus one, so position 0 shows as "Q 1".
            String questionNumber = String.valueOf(questionCursor.getPosition() + 1);

            if (mockTestMode != null && mockTestMode.equals("YES")) {
                int totalQuestionsAnswered = numberCorrect + numberIncorrect;
                // Mock titles count answers so far instead: 12 answered gives "Q13/50".
                this.setTitle("Q" + (totalQuestionsAnswered + 1) + "/50");
            } else {
                this.setTitle("Q " + questionNumber);
            }


        } else {
            // finish() does not leave onCreate; the code below still runs, with nQuestionSelected
            // at -1.
            finish();
        }
        // Closed once the needed columns have been copied into locals.
        questionCursor.close();

        //GET ANSWER CURSOR
        answerCursor = QuizRepository.getAnswers(nQuestionSelected,
                (MainApplication) getApplication());

        // IMAGE LOGIC -- ONLY SHOW IF IMAGE TO SHOW, GET DRAWABLE ID AND LOAD WITH PICASSO
        ImageView imagePreview = (ImageView) findViewById(R.id.imageView);
        CardView imageCardView = (CardView) findViewById(R.id.imageCardView);

        // Stored names carry a .png suffix. The name is lowercased first and the suffix then
        // stripped to match a drawable name, e.g. "Sign12.PNG" becomes "sign12". getIdentifier
        // returns 0 when no such drawable exists; in that case the card is still shown but nothing
        // is loaded into it.
        if (imagePath != null) {

            //GET DRAWABLE RESOURCE ID
            String fileName = imagePath.toLowerCase().replace(".png", "");
            int imageResourceId = getResources().getIdentifier("drawable/" + fileName, null, getBaseContext().getPackageName());
            imageCardView.setVisibility(View.VISIBLE);
            //MAKE SURE DRAWABLE RESOURCE ID IS NOT 0 BEFORE LOADING WITH PICASSO
            if (imageResourceId != 0) {
                // A zero width lets Picasso keep the aspect ratio for a 1000 px height, and
                // onlyScaleDown leaves smaller images at their own size.
                Picasso.with(getBaseContext())
                        .load(imageResourceId)
                        .resize(0, 1000)
                        .onlyScaleDown()
                        .into(imagePreview);
            }

        } else {

            // With no image the card is removed from the layout entirely, not just hidden.
            imageCardView.setVisibility(View.GONE);

        }

        // LINEAR LAYOUT ANSWERS
        answersLayout = (LinearLayout) findViewById(R.id.lvItems);
        // The adapter serves only as a view factory. Each row comes from getView and is added to
        // the LinearLayout by hand, which is why the cursor can be closed after the loop.
        answerAdapter = new AnswerCursorAdapter(getApplicationContext(), answerCursor, 0);

        //Pass selected category and question to answer adapter
        AnswerCursorAdapter.selectedCategory = nCategorySelected;
        // These are static fields of the adapter class, set before the views are built.
        // selectedQuestion receives the cursor position, not the _id.
        AnswerCursorAdapter.selectedQuestion = questionIndex;

        //Set on click listeners
        int numberOfViews = answerAdapter.getCount();
        for (int i = 0; i < numberOfViews; i++) {
            View v = answerAdapter.getView(i, null, null);
            // Copied into a final local so the anonymous listener can capture it;
            // nQuestionSelected itself is reassigned above.
            final int finalNQuestionSelected = nQuestionSelected;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textQuizAnswer = (TextView) v.findViewById(R.id.quizTitle);
                    Boolean correct = false;
                    Object object = textQuizAnswer.getTag();
                    // An answer is correct only when its title view carries the String tag
                    // "correct"; any other or missing tag counts as wrong.
                    if (object instanceof String && ((String) object).equals("correct")) {
                        correct = true;
                    }
                    // Colours every answer and makes each row unclickable before the answer is
                    // saved and counted, so further taps on the rows are not counted.
                    showAnswers();
                    if (correct) {
                        // Saved in the repository by question _id and category, then counted in
                        // memory for the mock-test total.
                        QuizRepository.saveAnswer(finalNQuestionSelected, categoryId, (MainApplication) getApplication(), true);
                        numberCorrect = numberCorrect + 1;
                        textQuizAnswer.setTextColor(getResources().getColor(R.color.colorGreen));

                        AlertDialog alertDialog = new AlertDialog.Builder(PlayActivity.this).create();
                        alertDialog.setTitle("Correct!");
                        alertDialog.setMessage(randomPraise());
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Next Question",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                        nextQuestion();
                                    }
                                });
                        // Only closes the dialog. The answers stay coloured, and the next-question
                        // button shown by showAnswers moves on.
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Review Answers",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();


                    } else {
                        // Same save call as the correct branch, with false.
                        QuizRepository.saveAnswer(finalNQuestionSelected, categoryId, (MainApplication) getApplication(), false);

                        numberIncorrect = numberIncorrect + 1;

                        textQuizAnswer.setTextColor(getResources().getColor(R.color.redColor));

                        AlertDialog alertDialog = new AlertDialog.Builder(PlayActivity.this).create();
                        alertDialog.setTitle("Whoops!");
                        alertDialog.setMessage("That's not right.");
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Next Question",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                        nextQuestion();
                                    }
                                });
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Review Answers",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                        // Calls showAnswers again, which recolours the same views
                                        // and resets the button listener.
                                        showAnswers();
                                    }
                                });
                        alertDialog.show();


                    }

                }
            });


            answersLayout.addView(v);

        }
        // Safe to close here because every answer view has already been built from it.
        answerCursor.close();
    }

    /**
     * Draws random category and question pairs until one missing from questionsShown turns up. It
     * records that key and stores the pair in categoryId and questionIndex for the rest of
     * onCreate to load. nextInt(numberOfCategories - 1) + 1 gives categories 1 to 2 in the free
     * version and 1 to 13 in the full one. The question number likewise runs from 1 to the
     * category's row count minus one and is used as a cursor position.
     */
    private void pickRandomQuestion() {
        Boolean questionSelected = false;

        while (questionSelected == false) {

            //Pick random category
            int numberOfCategories = 3;

            if (fullVersion) {
                numberOfCategories = 14;
            }

            int category = (new Random().nextInt(numberOfCategories - 1)) + 1;

            //Get Random question from the category
            Cursor questionCursor = QuizRepository.getQuestions(category,
                    (MainApplication) getApplication());
            // The cursor is opened only to count rows and is closed at once.
            int numberOfQuestionsInCategory = questionCursor.getCount();
            questionCursor.close();
            int questionNumber = (new Random().nextInt(numberOfQuestionsInCategory - 1)) + 1;

            // The key is "category.question", with the question padded to four digits, parsed as a
            // double. Example: category 2, question 15 gives 2.0015.
            String uniqueName = Integer.toString(category) + "." + String.format(Locale.US, "%04d", questionNumber);
            Double uniqueNameAsDouble = Double.parseDouble(uniqueName);

            // Double equality on the parsed key decides whether the pair was already used.
            if (!questionsShown.contains(uniqueNameAsDouble)) {
                questionSelected = true;
                questionsShown.add(uniqueNameAsDouble);

                this.categoryId = category;
                this.questionIndex = questionNumber;
            }
        }


    }


    /**
     * true hides the reveal button and shows the explanation; false does the reverse.
     */
    private void setExplanationVisible(boolean visible) {

        LinearLayout explanationButton = (LinearLayout) findViewById(R.id.revealExplanationLinearLayout);
        TextView explanationPlaceholder = (TextView) findViewById(R.id.textView4);

        if (visible == true) {
            explanationButton.setVisibility(View.GONE);
            explanationPlaceholder.setVisibility(View.VISIBLE);
        } else {
            explanationButton.setVisibility(View.VISIBLE);
            explanationPlaceholder.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Mock-test progress goes into this activity's own intent extras, the same ones onCreate
        // reads, rather than into the saved bundle.
        if (mockTestMode != null && mockTestMode.equals("YES")) {
            getIntent().putExtra("numberCorrect", numberCorrect);
            getIntent().putExtra("numberIncorrect", numberIncorrect);

            getIntent().putExtra("questionsShown", questionsShown);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy

        super.onRestoreInstanceState(savedInstanceState);

    }

    /**
     * Supplies the message for the Correct! dialog by picking one of the fixed strings with a
     * random case number.
     */
    private String randomPraise() {
        Random random = new Random();
        int numberOfPraise = random.nextInt(9) + 1;

        String possiblePraise = "";

        switch (numberOfPraise) {
            case 1:
                possiblePraise = "Well done!";
                break;
            case 2:
                possiblePraise = "Spot on!";
                break;
            case 3:
                possiblePraise = "Fantastic!";
                break;
            case 4:
                possiblePraise = "Super!";
                break;
            case 5:
                possiblePraise = "Excellent!";
                break;
            case 6:
                possiblePraise = "Perfect!";
                break;
            case 7:
                possiblePraise = "Superb!";
                break;
            case 8:
                possiblePraise = "Nice work!";
                break;
            case 9:
                possiblePraise = "Great job!";
                break;
            case 10:
                possiblePraise = "Brilliant!";
                break;
        }

        return possiblePraise;


    }

    /**
     * Colours each answer green if its tag is "correct" and red otherwise, and makes every row
     * unclickable. It also shows the next-question button, which is the other path to nextQuestion
     * besides the dialogs.
     */
    private void showAnswers() {
        //Disable on-click listeners on list item views
        for (int i = 0; i < answersLayout.getChildCount(); i++) {
            View view = answersLayout.getChildAt(i);
            view.setClickable(false);

            TextView textQuizAnswer = (TextView) view.findViewById(R.id.quizTitle);

            Boolean isCorrect = false;

            Object isCorrectAnswer = textQuizAnswer.getTag();

            if (isCorrectAnswer instanceof String) {
                if (((String) isCorrectAnswer).equals("correct")) {
                    isCorrect = true;
                }
            }

            if (isCorrect) {
                textQuizAnswer.setTextColor(getResources().getColor(R.color.colorGreen));
            } else {
                textQuizAnswer.setTextColor(getResources().getColor(R.color.redColor));
            }

        }

        //Add button bringing to the next question
        Button button = (Button) findViewById(R.id.nextQuestionButton);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                nextQuestion();

            }
        });
        button.setVisibility(View.VISIBLE);
    }

    /**
     * Starts a new PlayActivity and finishes this one, with no transition animation. Mock tests
     * carry over the flag, both counters and the drawn list; at 50 answers the completion dialog
     * appears instead and this screen stays. Practice mode passes the same category and position +
     * 1. Past the last question, the new screen's moveToPosition fails and it finishes.
     */
    private void nextQuestion() {

        Intent intent = new Intent(getApplication().getBaseContext(), PlayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        if (mockTestMode != null && mockTestMode.equals("YES")) {
            intent.putExtra("mockTest", "YES");
            intent.putExtra("fullVersion", fullVersion);
            intent.putExtra("numberCorrect", numberCorrect);
            intent.putExtra("numberIncorrect", numberIncorrect);

            intent.putExtra("questionsShown", questionsShown);

            if (numberIncorrect + numberCorrect >= 50) {
                showTestComplete();
            } else {
                // finish() comes before startActivity so only one question screen stays in the
                // back stack.
                finish();
                startActivity(intent);
            }
        } else {
            intent.putExtra("categorySelected", categoryId);
            intent.putExtra("questionSelected", questionIndex + 1);

            finish();
            startActivity(intent);
        }


    }

    private void showTestComplete() {
        AlertDialog alertDialog = new AlertDialog.Builder(PlayActivity.this).create();
        alertDialog.setTitle("Test Complete");

        // The pass mark is 43 correct out of 50; OK finishes this screen, returning to the
        // activity beneath it.
        if (numberCorrect >= 43) {
            alertDialog.setMessage("Congratulations! You got " + numberCorrect + " questions correct so have passed the mock test.");
        } else {
            alertDialog.setMessage("You got " + numberCorrect + " questions correct so have failed the mock test. But at least it didn't cost the price of the real test. Keep practicing and you'll be ready to pass the real thing.");
        }

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        finish();
                    }
                });

        alertDialog.show();
    }

}
