/*
 * Test helpers that drive the app's activities under Robolectric. open builds an activity through
 * its full start-up, next follows the intent that an activity has just started, and row and text
 * read list rows and labels. Clicks and dialog presses idle the main looper afterwards, so any
 * work they post, such as a new dialog, has run before the test reads it. The dialog helpers
 * always read the latest alert dialog shown.
 */
package com.pridevel.drivingtheorytestrevision.scenes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pridevel.drivingtheorytestrevision.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Drives the app's screens under Robolectric the way a user does. */
final class Screens {

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and its first
        // load are in place.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that the activity has just started, which must be of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** The main menu, once its LoadTask has shown the categories: LoadTask runs at once. */
    static MainMenuActivity mainMenu() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View row(ListView list, int position) {
        // Builds a new row view from the adapter with no view to reuse, so this works even when
        // the list has not been laid out.
        return list.getAdapter().getView(position, null, list);
    }

    static void tapRow(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.lvItems);
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static AlertDialog dialog() {
        // This is null when no dialog has been shown yet, and the helpers below then throw.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String dialogTitle() {
        return shadowOf(dialog()).getTitle().toString();
    }

    static String dialogMessage() {
        return shadowOf(dialog()).getMessage().toString();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }
}
