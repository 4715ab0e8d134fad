/*
 * Binds each category row of a cursor to an item_todo view, showing its 1-based number, its title
 * and its percentage correct. Every row after the second is shown as locked unless the
 * "userHasPurchasedProfessionalUpgrade" flag is set. That flag is the boolean ShopActivity commits
 * to the same "PrideVelPreferences" file.
 */
package com.pridevel.drivingtheorytestrevision.scenes;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.pridevel.drivingtheorytestrevision.R;

public class TodoCursorAdapter extends CursorAdapter {

    private SharedPreferences preferences;
    SharedPreferences.Editor editor;

    Boolean hasPurchased = false;

    public TodoCursorAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_todo, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // The preferences are read again on every bind, so a purchase committed in ShopActivity
        // shows the next time rows are bound, without rebuilding the adapter.
        preferences = context.getSharedPreferences("PrideVelPreferences", Context.MODE_PRIVATE);
        editor = preferences.edit();

        hasPurchased = preferences.getBoolean("userHasPurchasedProfessionalUpgrade", false);

        TextView tvBody = (TextView) view.findViewById(R.id.quizTitle);
        TextView tvPercent = (TextView) view.findViewById(R.id.categoryPercentageCorrect);
        tvBody.setText(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        TextView tvNumber = (TextView) view.findViewById(R.id.quizNumber);
        tvNumber.setText(Integer.toString(cursor.getPosition() + 1));
        String categoryPercentageCorrect = cursor.getString(cursor.getColumnIndexOrThrow("category_percentage_correct"));

        // A category with no stored percentage shows "0%".
        if(categoryPercentageCorrect == null) {
            categoryPercentageCorrect = "0";
        }

        // Without the upgrade only the first two categories are unlocked
        if(!hasPurchased && cursor.getPosition() > 1) {
            tvBody.setText(tvBody.getText().toString());
            tvBody.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
            tvNumber.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
            tvPercent.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
            // Locked rows show "Locked" instead of the percentage.
            tvPercent.setText("Locked");
        } else {
            // Colours are set in both branches because list rows are recycled, so a view that was
            // last bound as locked must be turned green again.
            tvBody.setTextColor(context.getResources().getColor(R.color.colorDarkGreen));
            tvNumber.setTextColor(context.getResources().getColor(R.color.colorDarkGreen));
            tvPercent.setTextColor(context.getResources().getColor(R.color.colorDarkGreen));
            tvPercent.setText(categoryPercentageCorrect + "%");
        }
    }
}
