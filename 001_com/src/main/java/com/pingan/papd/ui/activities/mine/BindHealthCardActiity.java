package com.pingan.papd.ui.activities.mine;

import android.app.Activity;
import android.os.Bundle;

import com.pingan.papd.utils.NavigationUtils;

/**
 * Binding a health card after registering: the card is bound on the health card activation page,
 * which this screen opens before it closes.
 */
public class BindHealthCardActiity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationUtils.openHealthCardPage(this, null);
        finish();
    }
}
