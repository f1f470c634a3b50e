package com.pingan.papd.ui.activities.main.medical.manager;

import android.app.Activity;

import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.main.BaseMainActivity;

/**
 * The top bar colour of the medical home's first tab: the personal-doctor colour for a user who
 * has a personal doctor, the default colour otherwise.
 */
public class MedicalTitleBarColorManager {

    public static void refreshTitleBarColor(Activity activity) {
        if (activity == null) {
            return;
        }
        if (UserInfoUtil.isPersonalDoctor(activity)) {
            applyPersonalDoctorColor(activity);
        } else {
            applyDefaultColor(activity);
        }
    }

    public static void applyDefaultColor(Activity activity) {
        applyColor(activity, R.color.main_top_bar);
    }

    public static void applyPersonalDoctorColor(Activity activity) {
        applyColor(activity, R.color.main_top_bar_personal_doctor);
    }

    private static void applyColor(Activity activity, int colorRes) {
        if (activity instanceof BaseMainActivity) {
            BaseMainActivity main = (BaseMainActivity) activity;
            main.setTopBarColor(0, activity.getResources().getColor(colorRes));
        }
    }
}
