package com.pingan.papd.ui.activities.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixrovo.hm.sdk.android.entity.TagInfo;

/** A tag of GoodHabitsActivity opens the list of that tag (GoodHabits3Activity, extra "TAG_INFO"). */
class TaskTagItemClickListener implements AdapterView.OnItemClickListener {

    private final GoodHabitsActivity activity;

    TaskTagItemClickListener(GoodHabitsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TagInfo tag = (TagInfo) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, GoodHabits3Activity.class);
        intent.putExtra("TAG_INFO", tag);
        activity.startActivity(intent);
    }
}
