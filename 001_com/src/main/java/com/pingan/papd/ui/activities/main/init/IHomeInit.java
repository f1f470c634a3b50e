/*
 * Strategy for one home-page start-up path, chosen by action.
 */
package com.pingan.papd.ui.activities.main.init;

import android.content.Context;

public interface IHomeInit {
    void init(Context context, HomeInitInfo homeInitInfo);
}
