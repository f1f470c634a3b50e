package com.pingan.papd.ui.activities;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that lay out their own title bar and host support fragments.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
}
