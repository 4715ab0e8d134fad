/*
 * Shows the more-info layout with its toolbar as the action bar and BaseActivity's up arrow.
 */
package com.pridevel.drivingtheorytestrevision.scenes;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.pridevel.drivingtheorytestrevision.R;
import com.pridevel.drivingtheorytestrevision.application.BaseActivity;

/**
 * A short text about the app, opened from the main menu's More Info item.
 */
public class MoreInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This must follow setSupportActionBar, since only then does getSupportActionBar return
        // the bar built on this toolbar.
        setupActionBar(getSupportActionBar());
    }
}
