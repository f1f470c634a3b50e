package com.ixrovo.pedometer.view;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.ixrovo.support.logger.PajkLogger;

/**
 * Base of the app's dialog fragments: showing after the host's state is saved is logged and the
 * dialog is simply not shown.
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            super.show(fm, tag);
        } catch (Exception e) {
            PajkLogger.log("BaseDialogFragment", "commitAllowingStateLoss");
        }
    }
}
