/*
 * Concrete BaseActivity with empty init hooks that sets wb_activity_bound from the
 * onCreate(Bundle, PersistableBundle) overload. The layout then goes through the flag-based
 * wrapping, by default with a title bar.
 */
package com.ixrovo.wristband.wristband_lib.ui;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;

import com.ixrovo.wristband.wristband_lib.R;

public class BaseBandActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.wb_activity_bound);
    }

    @Override
    protected void initWithBundle(@Nullable Bundle bundle) {

    }

    @Override
    protected void initData() {

    }
}
