package com.pingan.papd.ui.activities.healthcircle.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.SnsTopicInfo;
import com.ixrovo.hm.sdk.android.entity.SnsUserInfo;
import com.pingan.papd.R;

/**
 * The follow button of a health-circle user or topic: shows whether the current user follows it
 * and reports a click, with that state, to its FollowListener.
 */
public class PayAttentionButton extends TextView implements View.OnClickListener {

    /** NONE: not followed; FOLLOWED: followed; BOTH: followed both ways. */
    public enum AttentionState {
        NONE, FOLLOWED, BOTH;

        /** The state of the gateway's follow status ("FOLLOW", "BOTHFOLLOW", else not followed). */
        public static AttentionState fromStatus(String status) {
            if ("FOLLOW".equals(status)) {
                return FOLLOWED;
            }
            if ("BOTHFOLLOW".equals(status)) {
                return BOTH;
            }
            return NONE;
        }
    }

    public interface FollowListener {
        /** A click with the button's state and what it is bound to; user pages take it as a user's follow click. */
        default void onAttentionClick(AttentionState attentionState, SnsUserInfo user, SnsTopicInfo topic) {
            onFollowClicked(attentionState, user);
        }

        default void onFollowClicked(AttentionState attentionState, SnsUserInfo user) {
        }
    }

    private AttentionState state = AttentionState.NONE;
    private SnsUserInfo user;
    private SnsTopicInfo topic;
    private FollowListener followListener;

    public PayAttentionButton(Context context) {
        this(context, null);
    }

    public PayAttentionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setState(AttentionState.NONE);
    }

    /** Binds the button to a user (topic null) or a topic (user may be null). */
    public void setData(SnsUserInfo user, SnsTopicInfo topic) {
        this.user = user;
        this.topic = topic;
        String status = user != null ? user.currentUserFollowStatus : topic != null ? topic.currentUserFollowStatus : null;
        setState(AttentionState.fromStatus(status));
    }

    public void setState(AttentionState state) {
        this.state = state;
        setSelected(state != AttentionState.NONE);
        setText(state == AttentionState.NONE ? R.string.hc_add_attention : R.string.hc_has_pay_attention);
    }

    public AttentionState getState() {
        return state;
    }

    public void setFollowListener(FollowListener listener) {
        this.followListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (followListener != null) {
            followListener.onAttentionClick(state, user, topic);
        }
    }
}
