package com.pingan.consultation.activity;

import android.widget.CompoundButton;

/** A tag's check box: tells the adapter's tag listener that the tag was checked or unchecked. */
class TagCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final QuestionTagConsultActivity.TagAdapter adapter;

    TagCheckedChangeListener(QuestionTagConsultActivity.TagAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (adapter.tagCheckListener != null) {
            adapter.tagCheckListener.onTagChecked(buttonView, isChecked);
        }
    }
}
