/*
 * Binds each question row of a cursor to a question_item_todo view, showing the question title,
 * its 1-based position and an icon for how it was answered. The icon is chosen from the
 * questionAnsweredCorrectly column, which is read as a string.
 */
package com.pridevel.drivingtheorytestrevision.scenes;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevel.drivingtheorytestrevision.R;

class QuestionCursorAdapter extends CursorAdapter {

    QuestionCursorAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.question_item_todo, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Find fields to populate in inflated template
        TextView tvBody = (TextView) view.findViewById(R.id.quizTitle);
        TextView tvNumber  = (TextView) view.findViewById(R.id.quizNumber);
        ImageView quizIsCorrectImage = (ImageView) view.findViewById(R.id.quizCorrectImage);
        // Extract properties from cursor
        String body = cursor.getString(cursor.getColumnIndexOrThrow("question_title"));
        String answeredCorrectly = cursor.getString(cursor.getColumnIndexOrThrow("questionAnsweredCorrectly"));
        // Cursor positions start at 0, so the first row is labelled "1".
        String quizNumber = String.valueOf(cursor.getPosition() + 1);

        // A null value means the question has not been answered yet, so it gets the neutral icon.
        if (answeredCorrectly != null) {
            // matches treats "YES" as a regular expression that must cover the whole string, so
            // only exactly "YES" shows the correct icon; "yes" or "YES " show the wrong icon.
            if (answeredCorrectly.matches("YES")) {
                quizIsCorrectImage.setImageResource(R.drawable.correct);
            } else {
                quizIsCorrectImage.setImageResource(R.drawable.wrong);
            }
        } else {
            quizIsCorrectImage.setImageResource(R.drawable.neutral);
        }

        // Populate fields with extracted properties
        tvBody.setText(body);
        tvNumber.setText(quizNumber);
    }
}
