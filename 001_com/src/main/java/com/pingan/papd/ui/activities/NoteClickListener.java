package com.pingan.papd.ui.activities;

import android.content.Intent;
import android.view.View;

/**
 * The service note's first button: opens the novice guide with the recommended doctors; a bind
 * there comes back to ServiceNoteActivity.onActivityResult.
 */
final class NoteClickListener implements View.OnClickListener {
    static final int REQUEST_GUIDE = 1;

    private final ServiceNoteActivity activity;

    NoteClickListener(ServiceNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, NoviceGuideActivity.class);
        intent.putExtra("novice_guide", "no_bind");
        activity.startActivityForResult(intent, REQUEST_GUIDE);
    }
}
