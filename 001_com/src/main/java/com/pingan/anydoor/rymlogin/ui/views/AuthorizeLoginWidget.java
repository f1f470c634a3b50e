package com.pingan.anydoor.rymlogin.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.anydoor.rymlogin.sdk.login.bean.LoginAppBean;
import com.pingan.anydoor.rymlogin.ui.YztLoginSdkManager;
import com.pingan.anydoor.rymlogin.sdk.login.LoginContract;
import com.pingan.anydoor.rymlogin.ui.login.authorized.AuthorizedWidgetPresenter;

import java.util.ArrayList;

/**
 * "Log in with another app": asks for the apps the user may log in with and shows one entry each;
 * a tap opens that app's authorised login.
 */
public class AuthorizeLoginWidget extends LinearLayout implements LoginContract.IAuthorizedWidget {
    private final AuthorizedWidgetPresenter presenter;
    private final LinearLayout listLayout;

    public AuthorizeLoginWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(HORIZONTAL);
        listLayout.setGravity(Gravity.CENTER);
        addView(listLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        presenter = new AuthorizedWidgetPresenter(context, this);
    }

    /**
     * Loads the apps for the login transaction transId.
     */
    public void loadAppList(String transId) {
        presenter.getAppList(transId);
    }

    @Override
    public void addTitleView() {
        TextView title = new TextView(getContext());
        title.setText("Log in with");
        title.setGravity(Gravity.CENTER);
        addView(title, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void showAppList(String appName, ArrayList<LoginAppBean> list) {
        listLayout.removeAllViews();
        for (final LoginAppBean bean : list) {
            TextView item = new TextView(getContext());
            item.setText(bean.getAppName() != null ? bean.getAppName() : bean.getAppId());
            item.setPadding(16, 8, 16, 8);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    YztLoginSdkManager.getInstance().openAuthorApp(getContext(), bean.getAppId());
                }
            });
            listLayout.addView(item);
        }
    }
}
