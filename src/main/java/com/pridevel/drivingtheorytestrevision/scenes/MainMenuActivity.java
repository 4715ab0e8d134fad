/*
 * Shows the home screen: a list of question categories with an overall completion percentage, and
 * buttons for hazard perception and a mock test. Each resume does three things: it re-reads the
 * purchase flag from shared preferences, may copy scores once through QuizRepository, and starts
 * LoadTask. LoadTask prepares the database on a worker thread, then rebuilds the category list
 * from a fresh cursor on the UI thread. The purchase flag decides which categories open
 * SelectQuestionActivity and whether the mock test starts in full mode. Locked choices show
 * dialogs that lead to ShopActivity.
 */
package com.pridevel.drivingtheorytestrevision.scenes;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridevel.drivingtheorytestrevision.R;
import com.pridevel.drivingtheorytestrevision.database.DatabaseHelper;
import com.pridevel.drivingtheorytestrevision.data.QuizRepository;
import com.pridevel.drivingtheorytestrevision.application.BaseActivity;
import com.pridevel.drivingtheorytestrevision.application.MainApplication;

public class MainMenuActivity extends BaseActivity {
    /**
     * Cursor behind the category list. It is replaced on each load and closed both before
     * replacement and in onDestroy, so only the latest one stays open.
     */
    private Cursor categoryCursor;
    /**
     * Rebuilt over the new categoryCursor on every load.
     */
    private TodoCursorAdapter categoryAdapter;
    private SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Whether the upgrade was bought. It is re-read from preferences in every onResume and checked
     * at click time by the category and mock-test listeners, so a value stored while another
     * screen was open takes effect on return.
     */
    Boolean userHasPurchased = false;
    /**
     * Only created when the one-time score copy in onResume runs; otherwise it stays null.
     */
    DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        //toolbar
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title and support action bar are set only when the layout provides a toolbar.
        if (toolbar != null) {
            toolbar.setTitle("Official DVSA Questions");
            setSupportActionBar(toolbar);
        }

        findViewById(R.id.hazardPerceptionBtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), HazardPerceptionActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_menu, menu);
        return true;
    }

    /**
     * Shown when a free user taps a category past the first two. Upgrade opens ShopActivity and
     * Close only dismisses, leaving the user on the menu.
     */
    private void showFullVersionDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Full Version");
        alertDialog.setMessage("Your current version of the app allows you to play the first two categories, why not try them first before deciding if you want the full version.");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Upgrade",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(getApplication().getBaseContext(), ShopActivity.class);

                        startActivity(intent);
                        dialog.dismiss();

                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The settings item opens MoreInfoActivity and reports the click as handled.
        if (id == R.id.action_settings) {

            Intent intent = new Intent(this, MoreInfoActivity.class);
            startActivity(intent);

            return true;
        }

        // Builds a send intent typed as an RFC 822 message so the chooser offers mail apps, with a
        // prefilled subject and body. This branch does not return true, so the item also reaches
        // the superclass handler below.
        if (id == R.id.action_share) {
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("message/rfc822");
            email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});
            email.putExtra(android.content.Intent.EXTRA_SUBJECT, "UK Driving Theory Test App");
            email.putExtra(android.content.Intent.EXTRA_TEXT, "Check out this Driving Theory Test app I've found. It has all the Official DVSA questions: \n\n https://play.google.com/store/apps/details?id=com.pridevel.drivingtheorytestrevision&hl=en_GB \n");

            try {
                // the user can choose the email client
                startActivity(Intent.createChooser(email, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                // Thrown when nothing on the device can handle the chooser; a short toast replaces
                // the crash.
                Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Offered to free users who start the mock test. Upgrade opens ShopActivity; the negative
     * button, labelled Free Mock Test, starts the test with fullVersion false.
     */
    private void showFreeMockTestDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Free Mock Test");
        alertDialog.setMessage("The free mock test has questions from the first two categories only. If you're ready to try a full mock test from all 700+ questions click Upgrade.");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Upgrade",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(getApplication().getBaseContext(), ShopActivity.class);
                        startActivity(intent);
                        dialog.dismiss();

                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Free Mock Test",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startMockTest(false);
                    }
                });
        alertDialog.show();
    }

    /**
     * Launches PlayActivity in mock-test mode with both counters at zero. "YES" switches
     * PlayActivity to random questions, and fullVersion widens the set of categories it draws
     * from. PlayActivity then passes these extras on from question to question.
     */
    private void startMockTest(Boolean fullVersion) {

        Intent intent = new Intent(getApplication().getBaseContext(), PlayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("mockTest", "YES");
        intent.putExtra("fullVersion", fullVersion);
        intent.putExtra("numberCorrect", 0);
        intent.putExtra("numberIncorrect", 0);
        startActivity(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();

        //Set default loading question category text
        TextView grandTotalText = (TextView) findViewById(R.id.textViewGrandTotalPercentageCorrect);
        // The label reads as loading until showCategories replaces it with the computed
        // percentage.
        grandTotalText.setText(R.string.loading_questions);

        //Check if the upgrade has been purchased
        preferences = this.getSharedPreferences("PrideVelPreferences", MODE_PRIVATE);
        editor = preferences.edit();
        userHasPurchased = preferences.getBoolean("userHasPurchasedProfessionalUpgrade", false);

        Boolean scoreHasBeenCopied = preferences.getBoolean("hasCopiedScore", false);
        Boolean userHasAlreadyRunFix1e = preferences.getBoolean("userHasAlreadyRunFix1e", false);

        // One-time score copy. It runs only when the second stored flag is already true and no
        // copy has been recorded, then sets hasCopiedScore so later resumes skip it. It runs on
        // the UI thread before LoadTask starts.
        if (!scoreHasBeenCopied && userHasAlreadyRunFix1e) {
            MainApplication application = (MainApplication) getApplication();
            databaseHelper = new DatabaseHelper(getApplicationContext());
            QuizRepository.copyScores(databaseHelper, application.repository);
            editor.putBoolean("hasCopiedScore", true);
            editor.apply();
        }

        // Runs on every resume, not only the first, so the list and percentages refresh after
        // returning from other screens.
        new LoadTask().execute("");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the cursor from the most recent load when the activity is torn down.
        if (categoryCursor != null) {
            categoryCursor.close();
        }
    }

    //Code to prepare the database on separate thread
    private class LoadTask extends AsyncTask<String, String, String> {

        /**
         * Runs on a worker thread. Its result goes to onPostExecute on the UI thread, so all view
         * work happens in showCategories.
         */
        @Override
        protected String doInBackground(String... params) {
            return prepareDatabase(params);
        }

        @Override
        protected void onPostExecute(String message) {
            showCategories(message);
        }

        // Code that requires the separate thread
        protected String prepareDatabase(String... strings) {
            // Accessing the quiz repository database using the application class
            QuizRepository.loadDatabase(
                    (MainApplication) getApplication(),
                    this
            );
            return "Executed";
        }

        //This is the code that shows the categories on the listview
        protected void showCategories(String result) {

            //Set on click listener for mock test button
            Button mockTestButton = (Button) findViewById(R.id.mockTestBtn);
            // Attached only once the database has been prepared, and replaced on every reload.
            mockTestButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    AlertDialog alertDialog = new AlertDialog.Builder(MainMenuActivity.this).create();
                    alertDialog.setTitle("Theory Test Information");
                    alertDialog.setMessage("Just like in the real test you'll need to get 43 out of 50 questions correct to pass the mock test.");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Begin Test",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                    // userHasPurchased is read at the moment of the tap, so it
                                    // reflects the most recent resume.
                                    if (userHasPurchased) {
                                        startMockTest(true);
                                    } else {
                                        showFreeMockTestDialog();
                                    }


                                }
                            });
                    alertDialog.show();
                }
            });


            //Close the last load's categories cursor
            if (categoryCursor != null) {
                categoryCursor.close();
            }

            //Get new categories cursor
            categoryCursor = QuizRepository.getCategories(
                    (MainApplication) getApplication()
            );

            //Get list view
            final ListView categoryList = (ListView) findViewById(R.id.lvItems);

            // Setup cursor adapter using cursor from last step
            categoryAdapter = new TodoCursorAdapter(getApplicationContext(), categoryCursor, 0);

            // Attach cursor adapter to the ListView
            categoryList.setAdapter(categoryAdapter);

            //Set Choice mode to single, only able to select one item in list
            categoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            //Set divider height to zero
            categoryList.setDividerHeight(0);

            // Setup the on click listener
            categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    //Go to select questions activity and pass category Selected
                    if (userHasPurchased || position<2) {

                        Intent intent = new Intent(getApplication().getBaseContext(), SelectQuestionActivity.class);
                        intent.putExtra("categorySelected", (position + 1));
                        TextView categoryTitleText = (TextView) view.findViewById(R.id.quizTitle);
                        String categoryTitle = categoryTitleText.getText().toString();
                        intent.putExtra("categoryTitle", categoryTitle);
                        startActivity(intent);

                    } else {
                        showFullVersionDialog();
                    }
                }
            });

            //Calculate grand total percentage across all categories
            //Move cursor to beginning of data set
            categoryCursor.moveToPosition(-1);

            // Keeps numberOfCategories as a double so the division is floating-point. Dividing the
            // sum by numberOfCategories * 100 and scaling by 100 gives the mean percentage.
            // Example: rows of 40, 80 and null sum to 120, and 120 / 300 * 100 = 40. With no rows
            // the result is NaN, which the int cast turns into 0.
            double totalPercentage = 0;
            double numberOfCategories = categoryCursor.getCount();

            //Cycle through cursor and get total of percentages
            while (categoryCursor.moveToNext()) {
                // The percentage column holds text, so it is parsed with Integer.parseInt; a
                // non-integer value throws NumberFormatException. A null row adds nothing but
                // still counts in the divisor.
                String currentCategoryPercentage = categoryCursor.getString(categoryCursor.getColumnIndexOrThrow("category_percentage_correct"));
                if (currentCategoryPercentage != null) {
                    totalPercentage = totalPercentage + Integer.parseInt(currentCategoryPercentage);
                }
            }

            //Calculate grand total percentage and display correctly
            int grandTotalPercentage = (int) ((totalPercentage / (numberOfCategories * 100)) * 100);
            // Overwrites the loading text set in onResume.
            TextView grandTotalText = (TextView) findViewById(R.id.textViewGrandTotalPercentageCorrect);
            grandTotalText.setText(grandTotalPercentage + "% Complete");

        }

    }

}
