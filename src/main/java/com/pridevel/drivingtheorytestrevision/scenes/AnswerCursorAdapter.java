/*
 * Binds each answer row of a cursor to an item_answer view, showing either the answer text or a
 * drawable named by that text. newView only inflates the layout, and bindView fills it whenever a
 * row is shown or recycled, reading answer_text, ANSWER_TYPE and ANSWER_IS_CORRECT from the
 * current row. Correctness is not displayed here; it is stored as a "correct" or "wrong" tag on
 * the text view, so code holding the view can judge a tap later.
 */
package com.pridevel.drivingtheorytestrevision.scenes;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevel.drivingtheorytestrevision.R;
import com.squareup.picasso.Picasso;

public class AnswerCursorAdapter extends CursorAdapter {

    public static int selectedCategory;
    public static int selectedQuestion;

    public AnswerCursorAdapter(Context context, Cursor cursor, int flags) { super(context, cursor, 0); }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) { return LayoutInflater.from(context).inflate(R.layout.item_answer, parent, false); }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        TextView summaryTextView = (TextView) view.findViewById(R.id.quizTitle);
        ImageView answerImageView = (ImageView) view.findViewById(R.id.imageViewAnswer);

        // Extract properties from cursor
        String answerText = cursor.getString(cursor.getColumnIndexOrThrow("answer_text"));
        final int answerType  = cursor.getInt(cursor.getColumnIndexOrThrow("ANSWER_TYPE"));
        final int answerIsCorrect = cursor.getInt(cursor.getColumnIndexOrThrow("ANSWER_IS_CORRECT"));

        // Add 'tag' to the text attribute, depending on whether the answer is correct or not
        if(answerIsCorrect == 1) {
            summaryTextView.setTag("correct");
        } else {
            summaryTextView.setTag("wrong");
        }

        // Type 1 means answer_text holds an image file name, and every other type is shown as
        // plain text.
        if (answerType == 1) {

            // Image Answer
            String imageName = answerText.toLowerCase().replace(".png", "");
            // The name is lowercased and ".png" is removed so it matches a drawable resource name,
            // so "Sign_A.PNG" becomes "sign_a".
            int resId = context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());

            // getIdentifier returns 0 when no drawable has that name, and then no image is loaded.
            if (resId != 0)
                Picasso.with(context).load(resId).into(answerImageView);

            answerImageView.setVisibility(View.VISIBLE);
            // For image answers the text view shows the 1-based row number instead, so the third
            // row shows "3".
            summaryTextView.setText(String.valueOf(cursor.getPosition() + 1));
            // setTextAlignment exists only from API 17 onwards, so older devices keep the layout's
            // alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                summaryTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

        } else {

            // Text Answer
            answerImageView.setVisibility(View.GONE);
            summaryTextView.setText(answerText);
        }
    }
}
