/*
 * Creates one QuizRepository from the base context when the application starts and exposes it
 * through a public field.
 */
package com.pridevel.drivingtheorytestrevision.application;

import android.support.multidex.MultiDexApplication;

import com.pridevel.drivingtheorytestrevision.data.QuizRepository;

public class MainApplication extends MultiDexApplication {

	/**
	 * Null until onCreate has run, so code reading it must not run earlier.
	 */
	public QuizRepository repository;

	@Override
	public void onCreate() {
		super.onCreate();
		repository = new QuizRepository(getBaseContext());
	}
}
