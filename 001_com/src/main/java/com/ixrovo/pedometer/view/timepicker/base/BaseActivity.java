/*
 * A FragmentActivity that sends every content view through ViewUtils.scaleView before handing it
 * to the framework. The layout-id overload inflates the layout and then goes through the View
 * overload.
 */
package com.ixrovo.pedometer.view.timepicker.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixrovo.pedometer.view.timepicker.util.ViewUtils;

public class BaseActivity extends FragmentActivity {

    private View contentView;

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the root's layout parameters are not resolved against a
        // container.
        contentView = getLayoutInflater().inflate(layoutResID, null);
        setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {
        ViewUtils.scaleView(view);
        super.setContentView(view);
    }

}
