package com.pingan.papd.ui.fragments;

import android.content.Intent;
import android.view.View;

import com.pingan.papd.ui.activities.DepartmentsListActivity;

/**
 * "More" under the department list opens the list of all departments.
 */
class AskMoreClickListener implements View.OnClickListener {

    private final AskFragment fragment;

    AskMoreClickListener(AskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.activity, DepartmentsListActivity.class));
    }
}
