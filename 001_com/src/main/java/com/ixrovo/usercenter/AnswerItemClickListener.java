package com.ixrovo.usercenter;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an answer of the list checks it (or unchecks it).
 */
class AnswerItemClickListener implements AdapterView.OnItemClickListener {
    private final AnswerListActivity activity;

    AnswerItemClickListener(AnswerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.adapter.select(position);
    }
}
