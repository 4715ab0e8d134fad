/*
 * Robolectric tests of scoring a hazard clip: taps go in as touches on HazardClipActivity while
 * the main looper is idled forward, and playing to the end brings the Clip Ended dialog with the
 * score. Too many taps, or a clip that cannot play, are reported instead.
 */
package com.pridevel.drivingtheorytestrevision.scenes;

import static com.pridevel.drivingtheorytestrevision.scenes.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.MotionEvent;

import com.google.android.youtube.player.b;
import com.pridevel.drivingtheorytestrevision.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HazardClipTest {

    /** The first clip's hazard window: 25800 to 34000, five bands of 1640. */
    private static final Intent FIRST_CLIP = new Intent()
            .putExtra("sureware_driving_id", "FGCHzWg-bW0")
            .putExtra("sureware_window_start", 25800)
            .putExtra("sureware_window_end", 34000);

    private static void tapAt(HazardClipActivity clip, int millis) {
        // The looper is idled by millis minus clip.player.b() before the bare ACTION_DOWN; tapAt
        // calls on one clip are made in rising order of millis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis - clip.player.b()));
        clip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static void playToTheEnd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("Clip Ended", dialogTitle());
    }

    /** The clip's score from taps at the given times. */
    private static String score(int... tapTimes) {
        HazardClipActivity clip = open(HazardClipActivity.class, FIRST_CLIP);
        for (int time : tapTimes) {
            tapAt(clip, time);
        }
        playToTheEnd();
        // Replaces the text up to a closing 'you scored n/5.' with just n/5; a message that does
        // not end that way comes back unchanged, so a failing assert shows it.
        return dialogMessage().replaceAll(".*you scored (\\d/5)\\.$", "$1");
    }

    @Test
    public void anEarlyTapInTheFirstClipScoresFive() {
        MainMenuActivity menu = mainMenu();
        click(menu, R.id.hazardPerceptionBtn);
        HazardPerceptionActivity hazards = next(menu, HazardPerceptionActivity.class);
        assertTrue((hazards.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        click(hazards, R.id.hazardClip1);
        HazardClipActivity clip = next(hazards, HazardClipActivity.class);
        // 26000 lies in the first band, after 25800 and before 27440, so one tap scores 5/5.
        tapAt(clip, 26000);
        assertEquals("Tap Recorded", ShadowToast.getTextOfLatestToast());
        playToTheEnd();
        assertTrue(dialogMessage().endsWith("For this clip you scored 5/5."));
    }

    @Test
    public void bandsAreStrictAndTheBestTapCounts() {
        // Only taps strictly inside 25800 to 34000 count, and a tap on a band edge goes to the
        // later, lower band: 25800 and 34000 score 0, 27440 = 25800 + 1640 already scores 4, and
        // 33999 scores 1. With taps at 26000 and 30000, the better score, 5, counts.
        assertEquals("0/5", score());
        assertEquals("0/5", score(25800));
        assertEquals("4/5", score(27440));
        assertEquals("1/5", score(33999));
        assertEquals("0/5", score(34000));
        assertEquals("5/5", score(26000, 30000));
    }

    @Test
    public void tooManyTapsWarnAndPastTwentyGiveNoScore() {
        HazardClipActivity clip = open(HazardClipActivity.class, FIRST_CLIP);
        for (int tap = 1; tap <= 15; tap++) {
            tapAt(clip, 1000 * tap);
        }
        // Fifteen taps raise nothing; the 16th brings the too-many-taps dialog at once, while the
        // clip still plays.
        assertNull(dialog());
        tapAt(clip, 16000);
        assertTrue(dialogMessage().startsWith("You seemed to tap quite a lot (16 times"));

        // Twenty taps, all in the first band, still score 5/5, while 21 taps end in the warning
        // instead of a score.
        int[] twentyTaps = new int[20];
        for (int tap = 0; tap < 20; tap++) {
            twentyTaps[tap] = 26000 + tap;
        }
        assertEquals("5/5", score(twentyTaps));

        clip = open(HazardClipActivity.class, FIRST_CLIP);
        for (int tap = 1; tap <= 21; tap++) {
            tapAt(clip, 1000 * tap);
        }
        playToTheEnd();
        assertTrue(dialogMessage().startsWith("You seemed to tap quite a lot (21 times"));
    }

    @Test
    public void aClipThatCannotPlayOrAPlayerThatCannotStartIsReported() {
        // An Intent with no clip id ends, once idled, in the Connection Failed dialog.
        open(HazardClipActivity.class, new Intent());
        idle();
        assertEquals("Connection Failed", dialogTitle());

        HazardClipActivity clip = open(HazardClipActivity.class, FIRST_CLIP);
        // INVALID_API_KEY handed straight to clip.playerListener.a must raise the load-failure
        // toast.
        clip.playerListener.a(clip.playerView, b.INVALID_API_KEY);
        assertEquals("Failed to load video. Check internet connection and retry.", ShadowToast.getTextOfLatestToast());
    }
}
