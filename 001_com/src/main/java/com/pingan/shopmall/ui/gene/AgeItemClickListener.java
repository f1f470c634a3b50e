package com.pingan.shopmall.ui.gene;

import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the age popup: its pair holds the age in months and the text shown; the age in years
 * goes to the age field's tag (what is saved), the text to the field.
 */
class AgeItemClickListener implements AdapterView.OnItemClickListener {
    private final ExamineeEditActivity activity;

    AgeItemClickListener(ExamineeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Pair<Integer, String> item = activity.ageItems.get(position);
        int years = item.first / 12;
        activity.ageText.setTag(String.valueOf(years));
        activity.ageText.setText(item.second);
        activity.ageAdapter.setSelectedPosition(position);
        activity.dismissAgePopup();
    }
}
