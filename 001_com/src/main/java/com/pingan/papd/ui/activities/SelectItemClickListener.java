package com.pingan.papd.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.papd.adapter.CityAdapter;
import com.pingan.papd.entity.CityLItem;
import com.pingan.papd.utils.AppConstants;

import java.util.List;

/**
 * A row of SelectItemListActivity: a gender is returned at once; a province opens its cities and
 * a city its districts, and a region with nothing under it is returned; a week day is turned on
 * or off (the days go back with the Back key).
 */
class SelectItemClickListener implements AdapterView.OnItemClickListener {

    private final SelectItemListActivity activity;

    SelectItemClickListener(SelectItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (activity.mode == 1) {
            returnValue((String) item);
        } else if (activity.mode == 2) {
            CityLItem region = (CityLItem) item;
            // Level 0 lists provinces, so their children are cities; below that, districts.
            List<CityLItem> children = activity.queryCities(region.getPcode(), activity.level == 0);
            if (children.size() > 0) {
                activity.level++;
                activity.parentCode = region.getPcode();
                activity.cities = children;
                activity.cityAdapter = new CityAdapter(activity, children);
                activity.schedulerView.setAdapter(activity.cityAdapter);
            } else {
                returnValue(region.getName());
            }
        } else if (activity.mode == 3) {
            activity.weekAdapter.toggle(position);
        }
    }

    private void returnValue(String value) {
        Intent intent = new Intent();
        intent.putExtra(AppConstants.EXTRA_SELECTED_VALUE, value);
        activity.setResult(SelectItemListActivity.RESULT_OK, intent);
        activity.finish();
    }
}
