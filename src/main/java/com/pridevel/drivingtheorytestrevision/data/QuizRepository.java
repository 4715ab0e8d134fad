package com.pridevel.drivingtheorytestrevision.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's question database. On first use it is built from the question bank in
 * assets/questions.sql, which holds one SQL statement a line.
 */
public class QuizRepository extends SQLiteOpenHelper {

    private final Context context;

    public QuizRepository(Context context) {
        super(context, "quiz.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("questions.sql"), "UTF-8"))) {
            String statement;
            while ((statement = reader.readLine()) != null) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("The question bank could not be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
