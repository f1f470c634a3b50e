/*
 * Shows the screen for too many wrong password attempts: view creation inflates the layout, sets
 * the title and records the event, and a back press finishes the host with result code 11 and
 * reports the press as handled.
 */
package com.pingan.papd.securepassword.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.papd.R;
import com.pingan.papd.securepassword.logic.SecurePasswordManager;

/**
 * 密码错误次数超限页面
 */
public class PWDErrorLimitFragment extends BackFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View content = inflater.inflate(R.layout.secure_pwd_error_limit, null);
        setTitleRes(R.string.secure_set_title);
        SecurePasswordManager.recordEvent(getContext(), "pajk_password_wrong");
        return content;
    }

    @Override
    public boolean onBackPressed() {
        finishWithResult(11);
        return true;
    }
}
