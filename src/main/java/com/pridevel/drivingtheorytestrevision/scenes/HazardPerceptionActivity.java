/*
 * Lists three hazard-perception clips; each button launches HazardClipActivity with a video id, a
 * title, and the start and end of the scoring window. The window values are compared directly with
 * the times HazardClipActivity records from its player, and they fix the five scoring bands. For
 * example, clip 1's window of 25800 to 34000 gives bands 1640 wide.
 */
package com.pridevel.drivingtheorytestrevision.scenes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pridevel.drivingtheorytestrevision.R;
import com.pridevel.drivingtheorytestrevision.application.BaseActivity;

public class HazardPerceptionActivity extends BaseActivity {

	private void launchClip(String drivingId, String title, int windowStart, int windowEnd) {
		// The extra keys must match the ones HazardClipActivity reads; otherwise it falls back to
		// a null id and a window of 0 to 0.
		Intent newIntent = new Intent(getApplicationContext(), HazardClipActivity.class);
		newIntent.putExtra("sureware_driving_id", drivingId);
		newIntent.putExtra("sureware_video_title", title);
		newIntent.putExtra("sureware_window_start", windowStart);
		newIntent.putExtra("sureware_window_end", windowEnd);
		startActivity(newIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hazard_perception);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// The toolbar is optional: when the layout has none, no title is set and no toolbar
		// becomes the support action bar before setupActionBar runs.
		if (toolbar != null) {
			toolbar.setTitle("Hazard Perception");
			setSupportActionBar(toolbar);
		}

		findViewById(R.id.hazardClip1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchClip("FGCHzWg-bW0", "Hazard Perception 1", 25800, 34000);
			}
		});

		findViewById(R.id.hazardClip2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchClip("Zuo33qkgAKc", "Hazard Perception 2", 25787, 37775);
			}
		});

		findViewById(R.id.hazardClip3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchClip("72O5g8xGXGk", "Hazard Perception 3", 16748, 27861);
			}
		});

		setupActionBar(getSupportActionBar());
	}
}
