package com.pingan.im.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the IM screens' fragments.
 */
public class BaseFragment extends Fragment {
}
