/*
 * Holds what all group-chat message rows share: the message data, an optional hosting activity and
 * its application. It also provides click wiring that opens a user's page from an avatar or a
 * name. Subclasses call onClickUserIcon or onClickUserName while binding; the click does nothing
 * when no activity was supplied.
 */
package com.pingan.im.ui.widget.groupchat;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.ui.widget.BaseItemView;

public abstract class MessageDdItemView extends BaseItemView<MessageDd> {

    /**
     * Null when the one-argument constructor is used. The click handlers check for that before
     * starting an activity.
     */
    public Activity mActivity;
    protected Application mApp;

    public MessageDdItemView(MessageDd data) {
        super(data);
    }

    public MessageDdItemView(Activity activity, MessageDd data) {
        super(data);
        this.mActivity = activity;
        // Null if no activity was given, so subclasses must not assume an application is present.
        this.mApp = this.mActivity == null ? null : this.mActivity.getApplication();
    }

    /**
     * 设置点击用户头像
     */
    protected void onClickUserIcon(ImageView ivPatientIcon, final long userId) {
        // A layout without the view is simply not wired.
        if (null != ivPatientIcon) {
            ivPatientIcon
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mActivity != null) {
                                // The numeric id is turned into text for the intent; for example,
                                // user 42 is passed as "42" with the "USER_PAGE" key.
                                Intent intent = SchemeItem.getIntent(mActivity, String.valueOf(userId), "USER_PAGE");
                                mActivity.startActivity(intent);
                            }
                        }
                    });
        }
    }

    /**
     * 设置点击用户昵称
     */
    protected void onClickUserName(TextView nameView, final long userId) {
        // Same behaviour as onClickUserIcon, applied to a name label.
        if (null != nameView) {
            nameView
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mActivity != null) {
                                Intent intent = SchemeItem.getIntent(mActivity, String.valueOf(userId), "USER_PAGE");
                                mActivity.startActivity(intent);
                            }
                        }
                    });
        }
    }
}
