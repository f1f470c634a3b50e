package com.pingan.papd.ui.activities;

import android.util.Pair;

import com.pingan.papd.R;
import com.pingan.papd.cache.CacheCallback;

/**
 * The question last filled in: it refills the form (text, gender, age).
 */
final class HistoryCallback implements CacheCallback<ConsultRecord> {
    private final QuestionActivity activity;

    HistoryCallback(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParse(String key, final ConsultRecord record) {
        if (record == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                activity.contentEdit.setText(record.description);
                if ("MALE".equals(record.gender)) {
                    activity.maleButton.setChecked(true);
                } else if ("FEMALE".equals(record.gender)) {
                    activity.femaleButton.setChecked(true);
                }
                if (record.age > 0 && record.ageText != null) {
                    activity.ageView.setText(record.ageText);
                    activity.ageView.setTag(new Pair<Integer, String>(record.age, record.ageText));
                }
            }
        });
    }

    @Override
    public void onSave(String key) {
    }
}
