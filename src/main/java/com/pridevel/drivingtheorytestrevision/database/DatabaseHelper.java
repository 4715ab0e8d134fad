/*
 * Opens questions.db for QuizRepository.copyScores to read; on a device without that file,
 * onCreate makes an empty questions table, so the copy finds no rows and moves nothing.
 */
package com.pridevel.drivingtheorytestrevision.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database in which earlier versions of the app recorded answers: its questions table keeps
 * each question's _id with questionAnsweredCorrectly. QuizRepository.copyScores reads it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "questions.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only the two columns that copyScores reads.
        db.execSQL("CREATE TABLE questions (_id INTEGER PRIMARY KEY, questionAnsweredCorrectly TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
