package com.pingan.papd.ui.activities.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixrovo.hm.sdk.android.entity.TagInfo;

/** A tag of FindProjectActivity opens the list of that tag (FindProject2Activity, extra "TAG_INFO"). */
class TagItemClickListener implements AdapterView.OnItemClickListener {

    private final FindProjectActivity activity;

    TagItemClickListener(FindProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TagInfo tag = (TagInfo) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, FindProject2Activity.class);
        intent.putExtra("TAG_INFO", tag);
        activity.startActivity(intent);
    }
}
