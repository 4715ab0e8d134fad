/*
 * Builds the SQLite quiz database once and answers the screens' queries on it: onCreate runs the
 * bank's statements when quiz.db is first opened, and every static method reaches the database
 * through application.repository, so MainApplication must have made that instance first. Reads
 * return rawQuery cursors that the caller closes. Every answer write goes through recordAnswer,
 * which keeps the stored category percentage in step, and copyScores carries answers over from
 * DatabaseHelper's database.
 */
package com.pridevel.drivingtheorytestrevision.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import com.pridevel.drivingtheorytestrevision.application.MainApplication;
import com.pridevel.drivingtheorytestrevision.database.DatabaseHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's question database. On first use it is built from the question bank in
 * assets/questions.sql, which holds one SQL statement a line. Its static methods are the screens'
 * queries on the instance that MainApplication keeps in its repository.
 */
public class QuizRepository extends SQLiteOpenHelper {

    private final Context context;

    public QuizRepository(Context context) {
        super(context, "quiz.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each line is run as one statement, so no statement in questions.sql may span lines;
        // blank lines are skipped.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("questions.sql"), "UTF-8"))) {
            String statement;
            while ((statement = reader.readLine()) != null) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // The unchecked throw makes the open fail; the helper runs onCreate inside a
            // transaction, so the partly built database is rolled back and the next open starts
            // over.
            throw new IllegalStateException("The question bank could not be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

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
        // The category to rescore is found from the question's own row inside recordAnswer;
        // correct only picks YES or NO.
        recordAnswer(application.repository.getWritableDatabase(), questionId, correct ? "YES" : "NO");
    }

    /**
     * Copies every answer recorded in the earlier database into the repository's.
     */
    public static void copyScores(DatabaseHelper databaseHelper, QuizRepository repository) {
        SQLiteDatabase db = repository.getWritableDatabase();
        // Old rows keep whatever text they stored, and only 'YES' counts as correct when
        // percentages are recomputed; an _id missing from the new questions table matches no row
        // and changes nothing.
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
        // The question is updated before the category so that the subquery counts the new value.
        // SUM(x = 'YES') adds 1 per YES, 0 per NO and nothing for NULL, and integer division
        // truncates: 2 YES of 30 questions gives 200 / 30 = 6. A repeat answer overwrites the
        // earlier one rather than adding to it.
        db.execSQL("UPDATE questions SET questionAnsweredCorrectly = ? WHERE _id = ?",
                new Object[]{answeredCorrectly, questionId});
        db.execSQL("UPDATE categories SET category_percentage_correct = (SELECT SUM(questionAnsweredCorrectly = 'YES') * 100 / COUNT(*) FROM questions WHERE category_id = categories._id) WHERE _id = (SELECT category_id FROM questions WHERE _id = ?)",
                new Object[]{questionId});
    }
}
