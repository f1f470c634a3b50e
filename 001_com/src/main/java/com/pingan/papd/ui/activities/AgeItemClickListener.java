package com.pingan.papd.ui.activities;

import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an age: it becomes the form's age (text and tag) and the list closes.
 */
final class AgeItemClickListener implements AdapterView.OnItemClickListener {
    private final QuestionActivity activity;

    AgeItemClickListener(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Pair<Integer, String> option = (Pair<Integer, String>) parent.getItemAtPosition(position);
        if (option == null) {
            return;
        }
        activity.ageView.setText(option.second);
        activity.ageView.setTag(option);
        activity.optionAdapter.notifyDataSetChanged();
        activity.dismissAgePopup();
    }
}
