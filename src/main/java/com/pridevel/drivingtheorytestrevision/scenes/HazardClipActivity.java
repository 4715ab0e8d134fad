/*
 * Runs one hazard-perception clip: it reads a video id and a scoring window from the launching
 * intent, sets up a YouTube player through playerListener, records a time from the player for each
 * touch, and scores those times when the d() callback of the listener registered on the player
 * fires. tapTimes is the shared state: recordTap adds to it and d() reads it. The window is split
 * into five equal bands, and the earliest band any tap lands in sets the score, from 5 down to 1.
 * Finishing the activity or starting another applies slide transitions.
 */
package com.pridevel.drivingtheorytestrevision.scenes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.c;
import com.google.android.youtube.player.c.a;
import com.google.android.youtube.player.c.b;
import com.google.android.youtube.player.c.c_2;
import com.google.android.youtube.player.c.d;
import com.google.android.youtube.player.c.e;
import com.google.android.youtube.player.c.f;
import com.pridevel.drivingtheorytestrevision.R;

import java.util.ArrayList;

public class HazardClipActivity extends YouTubeBaseActivity {
	YouTubePlayerView playerView;
	b playerListener;
	c player;
	/**
	 * Both bounds come from intent extras and default to 0; with both at 0 no tap can fall inside
	 * the window, so the score is 0.
	 */
	int windowStart = 0;
	int windowEnd = 0;
	/**
	 * Holds the recorded times in arrival order; it is created here and never reassigned, so it is
	 * never null.
	 */
	private ArrayList<Integer> tapTimes = new ArrayList<>();

	@Override
	public void finish() {
		super.finish();
		// overridePendingTransition only takes effect right after finish or startActivity, which
		// is why each transition call follows the super call.
		applyBackTransition();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		applyForwardTransition();
	}

	protected void applyForwardTransition() {
		overridePendingTransition(R.animator.slide_from_right, R.animator.slide_to_left);
	}

	protected void applyBackTransition() {
		overridePendingTransition(R.animator.slide_from_left, R.animator.slide_to_right);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hazard_clip);
		this.windowStart = getIntent().getIntExtra("sureware_window_start", 0);
		this.windowEnd = getIntent().getIntExtra("sureware_window_end", 0);
		final String drivingId = getIntent().getStringExtra("sureware_driving_id");

		playerView = (YouTubePlayerView) findViewById(R.id.youtube_player);
		playerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recordTap();
			}
		});

		final Activity activity = this;
		playerListener = new b() {
			@Override
			public void a(f provider, c youTubePlayer, boolean restored) {
				// player stays null until this callback runs, so recordTap ignores touches made
				// before it.
				player = youTubePlayer;
				if (player != null) {
					// If the call with drivingId throws IllegalStateException, the activity closes
					// with a toast, and none of the later player setup or listener registration
					// happens.
					try {
						player.a(drivingId);
					} catch (IllegalStateException e) {
						Toast.makeText(activity, "Unable to play video.", Toast.LENGTH_SHORT).show();
						activity.finish();
						return;
					}
					player.a(e.CHROMELESS);
					player.a();
					player.b();
					player.a(new d() {
						@Override
						public void b() {

						}

						@Override
						public void a() {

						}

						@Override
						public void d() {
							// Example: a window of 25800 to 34000 gives clip_length 8200 and bands
							// 1640 wide, so window1 to window5 are 27440, 29080, 30720, 32360 and
							// 34000.
							int clip_length = HazardClipActivity.this.windowEnd - HazardClipActivity.this.windowStart;

							int window1 = HazardClipActivity.this.windowStart + (1 * (clip_length / 5));
							int window2 = HazardClipActivity.this.windowStart + (2 * (clip_length / 5));
							int window3 = HazardClipActivity.this.windowStart + (3 * (clip_length / 5));
							int window4 = HazardClipActivity.this.windowStart + (4 * (clip_length / 5));
							// Integer division can leave window5 short of windowEnd: 25787 to
							// 37775 gives bands 2397 wide and window5 at 37772, so a tap in the
							// last 3 units scores 0.
							int window5 = HazardClipActivity.this.windowStart + (5 * (clip_length / 5));

							// The earlier a tap falls inside the hazard window, the higher the score.
							int score = 0;
							// Each band test only raises the score, so the result is the best band
							// reached by any tap. Bounds are strict: a tap exactly at windowStart
							// scores 0, and one exactly at window1 scores 4. In the first example,
							// a tap at 28000 misses window1 but lands before window2, giving 4.
							if (tapTimes != null && tapTimes.size() > 0) {
								for (Integer time : tapTimes) {
									if (time > HazardClipActivity.this.windowStart &&
											time < window1 && score < 5) {
										score = 5;
										continue;
									}

									if (time > HazardClipActivity.this.windowStart &&
											time < window2 && score < 4) {
										score = 4;
										continue;
									}

									if (time > HazardClipActivity.this.windowStart &&
											time < window3 && score < 3) {
										score = 3;
										continue;
									}

									if (time > HazardClipActivity.this.windowStart &&
											time < window4 && score < 2) {
										score = 2;
										continue;
									}

									if (time > HazardClipActivity.this.windowStart &&
											time < window5 && score < 1) {
										score = 1;
										continue;
									}
								}
							}

							AlertDialog.Builder builder = new AlertDialog.Builder(activity);
							builder.setTitle("Clip Ended");

							// With more than 20 taps the score is not shown at all; the message
							// warns about over-tapping instead.
							if (tapTimes.size() > 20) {
								builder.setMessage("You seemed to tap quite a lot (" + tapTimes.size() + " times in total). Be careful in the real test as the system could think you're cheating if you tap this much for one clip and give you a score of zero.");
							} else {
								builder.setMessage("In the real test you will be shown 15 clips and need to score 44/75 overall to pass. You can score 5 points per clip (or 10 points if a clip has two hazards). For this clip you scored " + score + "/5.");
							}

							builder.setPositiveButton("Finish", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface d, int i) {
									d.dismiss();
									// This goes through the overridden finish, so the back
									// transition plays.
									activity.finish();
								}
							});
							builder.show();
						}

						@Override
						public void c() {

						}

						@Override
						public void a(a eError) {
							// An error reported through this callback shows a dialog whose only
							// button closes the activity.
							AlertDialog.Builder builder = new AlertDialog.Builder(activity);
							builder.setTitle("Connection Failed");
							builder.setMessage("These clips require an internet connection to play. Please check your connection and try again. If the problem continues please email us.");
							builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface d, int i) {
									d.dismiss();
									activity.finish();
								}
							});
							builder.show();
						}

						@Override
						public void a(String string) {

						}
					});
					player.a(new c_2() {
						@Override
						public void c() {

						}

						@Override
						public void a() {

						}

						@Override
						public void b() {

						}

						@Override
						public void a(boolean b) {

						}

						@Override
						public void a(int i) {

						}
					});
				}
			}

			// On this failure the activity only shows a toast and stays open, unlike the
			// IllegalStateException path above, which finishes it.
			@Override
			public void a(f provider, com.google.android.youtube.player.b result) {
				Toast.makeText(HazardClipActivity.this, "Failed to load video. Check internet connection and retry.", Toast.LENGTH_LONG).show();
			}
		};
		playerView.a("YOUR_YOUTUBE_API_KEY", playerListener);
	}

	private void recordTap() {
		if (player != null) {
			// Only positive values are recorded, so a touch while player.b() returns 0 or less
			// adds nothing and shows no toast.
			int currentTime = player.b();
			if (currentTime > 0) {
				Toast.makeText(this, "Tap Recorded", Toast.LENGTH_SHORT).show();
				this.tapTimes.add(currentTime);

				// Once the list passes 15 entries, each further recorded tap opens another warning
				// dialog whose button closes the activity.
				if (tapTimes.size() > 15) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Clip Ended");

					builder.setMessage("You seemed to tap quite a lot (" + tapTimes.size() + " times in total). Be careful in the real test as the system could think you're cheating if you tap this much for one clip and give you a score of zero.");

					builder.setPositiveButton("Finish", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int i) {
							d.dismiss();
							HazardClipActivity.this.finish();
						}
					});
					builder.show();
				}
			}
		}
	}

	// Every touch is consumed here so that it counts as a tap instead of reaching the player.
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN records a tap, so one press with its moves and release counts once.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			recordTap();
		}

		return true;
	}
}
