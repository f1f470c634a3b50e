/*
 * Hosts the hall tab fragment as a standalone screen, and only for logged-in users. When the user
 * is not logged in, a toast is shown and finish is called. onCreate does not return at that point,
 * so the layout and fragment are still set up while the activity closes. The fragment is created
 * in setupFragment, flagged with setFromOutside(true) and added into fl_layout. onResume then
 * marks it visible.
 */
package com.pingan.papd.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.papd.R;
import com.pingan.papd.ui.fragments.tabs.HallTabFramgentNew;

public class DoctorHallActivity extends BaseActivity {
    private HallTabFramgentNew hallFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!SharedPreferenceUtil.isLogin(this)) {
            LocalUtils.showToast(this, R.string.toast_not_login);
            finish();
        }
        setContentView(R.layout.ac_fragment);
        setupFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No tab pager hosts the fragment here, so the screen tells it that it is shown; its
        // first visible call loads the hall's data.
        hallFragment.setUserVisibleHint(true);
    }

    private void setupFragment() {
        hallFragment = new HallTabFramgentNew();
        // The flag is set before the fragment is added to the manager.
        hallFragment.setFromOutside(true);
        if (hallFragment != null) {
            addFragment(hallFragment);
        } else {
            finish();
        }
    }

    private void addFragment(Fragment fragment) {
        // The tag is String.valueOf(Class), so it reads "class " followed by the fragment's full
        // class name.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_layout, fragment, "" + String.valueOf(fragment.getClass())).commit();

    }
}
