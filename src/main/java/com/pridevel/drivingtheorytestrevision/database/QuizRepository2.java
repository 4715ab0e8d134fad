package com.pridevel.drivingtheorytestrevision.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.pridevel.drivingtheorytestrevision.application.MainApplication;
import com.pridevel.drivingtheorytestrevision.data.QuizRepository;

/**
 * The screens' queries on the question database that MainApplication keeps in its repository.
 */
public class QuizRepository2 {

    /**
     * Opens the database, which builds it from the question bank on first use. Called off the UI
     * thread.
     */
    public static void loadDatabase(MainApplication application, AsyncTask task) {
        application.repository.getWritableDatabase();
    }

    public static Cursor getCategories(MainApplication application) {
        return application.repository.getReadableDatabase().rawQuery(
                "SELECT _id, title, category_percentage_correct FROM categories ORDER BY _id", null);
    }

    public static Cursor getQuestions(int category, MainApplication application) {
        return application.repository.getReadableDatabase().rawQuery(
                "SELECT _id, question_title, question_explanation, question_image_path, questionAnsweredCorrectly FROM questions WHERE category_id = ? ORDER BY _id",
                new String[]{String.valueOf(category)});
    }

    public static Cursor getAnswers(int questionId, MainApplication application) {
        return application.repository.getReadableDatabase().rawQuery(
                "SELECT _id, answer_text, ANSWER_TYPE, ANSWER_IS_CORRECT FROM answers WHERE question_id = ? ORDER BY _id",
                new String[]{String.valueOf(questionId)});
    }

    public static void saveAnswer(int questionId, int categoryId, MainApplication application, boolean correct) {
        recordAnswer(application.repository.getWritableDatabase(), questionId, correct ? "YES" : "NO");
    }

    /**
     * Copies every answer recorded in the earlier database into the repository's.
     */
    public static void copyScores(DatabaseHelper databaseHelper, QuizRepository repository) {
        SQLiteDatabase db = repository.getWritableDatabase();
        Cursor answered = databaseHelper.getReadableDatabase().rawQuery(
                "SELECT _id, questionAnsweredCorrectly FROM questions WHERE questionAnsweredCorrectly IS NOT NULL", null);
        while (answered.moveToNext()) {
            recordAnswer(db, answered.getInt(0), answered.getString(1));
        }
        answered.close();
    }

    /**
     * Records YES or NO on the question, then sets its category's whole-number percentage of
     * questions answered correctly.
     */
    private static void recordAnswer(SQLiteDatabase db, int questionId, String answeredCorrectly) {
        db.execSQL("UPDATE questions SET questionAnsweredCorrectly = ? WHERE _id = ?",
                new Object[]{answeredCorrectly, questionId});
        db.execSQL("UPDATE categories SET category_percentage_correct = (SELECT SUM(questionAnsweredCorrectly = 'YES') * 100 / COUNT(*) FROM questions WHERE category_id = categories._id) WHERE _id = (SELECT category_id FROM questions WHERE _id = ?)",
                new Object[]{questionId});
    }
}
