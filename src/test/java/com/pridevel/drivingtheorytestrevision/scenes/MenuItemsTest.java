/*
 * Robolectric tests of the main menu's options items: More Info opens a screen whose up arrow
 * finishes it, and Share starts a chooser over an email intent or, when nothing can take it, shows
 * a toast.
 */
package com.pridevel.drivingtheorytestrevision.scenes;

import static com.pridevel.drivingtheorytestrevision.scenes.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;

import com.pridevel.drivingtheorytestrevision.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuItemsTest {

    @Test
    public void moreInfoOpensAndItsUpArrowGoesBack() {
        MainMenuActivity menu = mainMenu();
        assertTrue(shadowOf(menu).clickMenuItem(R.id.action_settings));
        MoreInfoActivity moreInfo = next(menu, MoreInfoActivity.class);
        assertTrue((moreInfo.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The home item goes through BaseActivity to onBackPressed, which finishes the screen.
        shadowOf(moreInfo).clickMenuItem(android.R.id.home);
        assertTrue(moreInfo.isFinishing());
    }

    @Test
    public void shareOpensAnEmailChooserOrSaysThereIsNoEmailApp() {
        MainMenuActivity menu = mainMenu();
        shadowOf(menu).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the email intent in EXTRA_INTENT; the message/rfc822 type limits the
        // choice to apps that take email.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertEquals("UK Driving Theory Test App", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, which sends the second share down the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(menu).clickMenuItem(R.id.action_share);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }
}
