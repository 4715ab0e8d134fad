/*
 * Lists the questions of one category and the share of them answered correctly; tapping a row
 * opens PlayActivity at that row's position. The category id and title come from the intent once,
 * in onCreate. onResume rebuilds the cursor, adapter and percentage every time, so results refresh
 * after returning from PlayActivity.
 */
package com.pridevel.drivingtheorytestrevision.scenes;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridevel.drivingtheorytestrevision.R;
import com.pridevel.drivingtheorytestrevision.data.QuizRepository;
import com.pridevel.drivingtheorytestrevision.application.BaseActivity;
import com.pridevel.drivingtheorytestrevision.application.MainApplication;

public class SelectQuestionActivity extends BaseActivity {
    /**
     * Category from the intent, or -2 when the extra is missing.
     */
    public int categoryId = 0;
    public String categoryTitle = "";
    private Cursor questionCursor;
    private QuestionCursorAdapter questionAdapter;
    ListView questionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_question);

        //SETUP TOOLBAR AND TITLE
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        setupActionBar(actionBar);

        Intent intent = getIntent();
        categoryId = intent.getIntExtra("categorySelected", -2);
        categoryTitle = intent.getStringExtra("categoryTitle");

        setTitle(categoryTitle);


    }

    @Override
    protected void onResume() {
        super.onResume();

        //CLOSE THE CURSOR OF THE LAST RESUME
        if (questionCursor != null) {
            // Closes the previous resume's cursor before it is replaced.
            questionCursor.close();
        }

        //GET CURSOR
        questionCursor = QuizRepository.getQuestions(categoryId,
                (MainApplication) getApplication());

        //GET LISTVIEW
        questionList = (ListView) findViewById(R.id.lvItems);

        // SETUP CURSOR ADAPTER USING CURSOR FROM LAST STEP
        questionAdapter = new QuestionCursorAdapter(getApplicationContext(), questionCursor, 0);

        // ATTACH CURSOR ADAPTER TO THE LISTVIEW
        questionList.setAdapter(questionAdapter);

        //Set choice mode to single, only able to select one item in list
        questionList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        //Set divider height to zero
        questionList.setDividerHeight(0);


        // SETUP ON CLICK LISTENER
        questionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getApplication().getBaseContext(), PlayActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("categorySelected", categoryId);
                // The zero-based position is passed as it stands. PlayActivity moves its own
                // getQuestions cursor for the same category to that position, so both rely on the
                // same row order.
                intent.putExtra("questionSelected", position);

                startActivity(intent);
            }
        });

        //Calculate total percentage of questions answered correctly
        questionCursor.moveToPosition(-1);

        // Counts rows whose questionAnsweredCorrectly is "YES"; null or any other value counts as
        // not correct. Example: 7 of 20 gives 35%. With no rows, 0 / 0 is NaN and the int cast
        // gives 0.
        double total = 0;
        double numberOfQuestions = questionCursor.getCount();

        while (questionCursor.moveToNext()) {
            String currentQuestionCorrectlyAnswered = questionCursor.getString(questionCursor.getColumnIndexOrThrow("questionAnsweredCorrectly"));
            if (currentQuestionCorrectlyAnswered != null) {
                if (currentQuestionCorrectlyAnswered.equals("YES")) {
                    total++;
                }

            }
        }
        int percentage = (int) ((total / numberOfQuestions) * 100);

        TextView percentageText = (TextView) findViewById(R.id.textViewForPercentageComplete);
        percentageText.setText(percentage + "% Complete");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the cursor from the last resume when the activity is destroyed.
        if (questionCursor != null) {
            questionCursor.close();
        }
    }

}
