/*
 * Gives screens an action bar whose up arrow acts like the back key: a subclass sets its toolbar
 * as the support action bar, passes getSupportActionBar() to setupActionBar, and
 * onOptionsItemSelected then turns the home item into onBackPressed.
 */
package com.pridevel.drivingtheorytestrevision.application;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the screens whose toolbar is the action bar: setupActionBar shows the up arrow, and the
 * up arrow goes back.
 */
public class BaseActivity extends AppCompatActivity {

    protected void setupActionBar(ActionBar actionBar) {
        // Without a toolbar in the layout there is no support action bar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // Returning true marks the item handled, so it is not passed on.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
