package com.pingan.consultation.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pingan.consultation.views.MyTagView;

/**
 * A tap on a hot-word tag of the quick-inquiry form chooses it (a tap on the chosen one lets it
 * go); the chosen tag starts the description that is sent.
 */
class TagSelectListener implements MyTagView.TagClickListener {

    final InquiryMessageActivity activity;

    TagSelectListener(InquiryMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(Button tag, int position) {
        activity.selectedTag = activity.selectedTag == position ? -1 : position;
        // the tag rows (lines of buttons tagged with their position) show the choice
        ViewGroup tagView = (ViewGroup) tag.getParent().getParent();
        for (int i = 0; i < tagView.getChildCount(); i++) {
            ViewGroup line = (ViewGroup) tagView.getChildAt(i);
            for (int j = 0; j < line.getChildCount(); j++) {
                View button = line.getChildAt(j);
                button.setSelected(Integer.valueOf(activity.selectedTag).equals(button.getTag()));
            }
        }
        activity.updateNextButtonBackground();
    }

    @Override
    public void onTagLongClick(Button tag, int position) {
    }
}
