package com.pingan.papd.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixrovo.hm.sdk.android.entity.Posts;
import com.pingan.papd.ui.activities.discover.HealthSquareDetailActivity;

/** A post of RelevantInfoActivity's list opens its detail page. */
class RelevantInfoItemClickListener implements AdapterView.OnItemClickListener {

    private final RelevantInfoActivity activity;

    RelevantInfoItemClickListener(RelevantInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof Posts)) {
            return;
        }
        Intent intent = new Intent(activity, HealthSquareDetailActivity.class);
        intent.putExtra("extraDes", ((Posts) item).id);
        activity.startActivity(intent);
    }
}
