/*
 * Starts MainMenuActivity straight away and then finishes itself, so no layout is ever shown.
 */
package com.pridevel.drivingtheorytestrevision.scenes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 *
 * This class is used for the 'Splash Page' that takes the user to the Main Menu.
 *
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No need to set content view, just call the main menu now.
        startActivity(new Intent(this, MainMenuActivity.class));
        // Finishing here removes this activity from the back stack, so Back from the main menu
        // never returns to it.
        finish();
    }
}
