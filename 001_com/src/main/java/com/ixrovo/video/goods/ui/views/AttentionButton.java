/*
 * A compound view that inflates a layout holding one TextView and shows it in one of two looks,
 * followed or not followed, chosen by the status string passed to setAttention. Clicks on the text
 * go to the one registered OnAttentionChangeListener. The click never changes the look itself, so
 * the listener's owner must call setAttention with the new status once its action succeeds.
 */
package com.ixrovo.video.goods.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.video.goods.ui.R;
import com.ixrovo.video.goods.util.NoDoubleClickListener;

public class AttentionButton extends LinearLayout {
    private OnAttentionChangeListener mOnAttentionChangeListener;
    /**
     * Set in initView, which every constructor reaches, so it is non-null once construction ends.
     */
    protected TextView attention_btn;

    public static final String FOLLOW = "FOLLOW";
    public static final String UNFOLLOW = "UNFOLLOW";
    public static final String BOTHFOLLOW = "BOTHFOLLOW";


    public AttentionButton(Context context) {
        super(context);
        initView();
    }

    public AttentionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttentionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    private void initView() {
        View rootView = View.inflate(getContext(), R.layout.ls_attention_button, this);
        attention_btn = (TextView) rootView.findViewById(R.id.attention_btn);
        attention_btn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                // With no listener set, a click does nothing.
                if (mOnAttentionChangeListener != null) {
                    mOnAttentionChangeListener.onChange();
                }
            }
        });
    }

    public interface OnAttentionChangeListener {
        void onChange();
    }

    /**
     * 1.要显示已经关注的按钮时，传值存当前对象的status值
     * 2.当前按钮点击成功后，传入相反的值，即可处理按钮状态切换
     */
    public void setAttention(String isFollow) {
        // The constant comes first in each equals call, so a null status matches no branch, and
        // any string other than the three constants leaves text, color and background as they
        // were; FOLLOW and BOTHFOLLOW produce the same look.
        if (FOLLOW.equals(isFollow)) {//关注
            this.attention_btn.setSelected(true);
            this.attention_btn.setText(getContext().getString(R.string.hc_has_pay_attention));
            this.attention_btn.setTextColor(Color.parseColor("#e0e0e0"));
            this.attention_btn.setBackgroundResource(R.drawable.attention_follow_bg);
        } else if (BOTHFOLLOW.equals(isFollow)) {//两种状态应该是一样的
            this.attention_btn.setSelected(true);
            this.attention_btn.setText(getContext().getString(R.string.hc_has_pay_attention));
            this.attention_btn.setTextColor(Color.parseColor("#e0e0e0"));
            this.attention_btn.setBackgroundResource(R.drawable.attention_follow_bg);
        } else if (UNFOLLOW.equals(isFollow)) {//取消关注
            this.attention_btn.setSelected(false);
            this.attention_btn.setText(getContext().getString(R.string.hc_add_attention));
            this.attention_btn.setTextColor(Color.parseColor("#ff6f00"));
            this.attention_btn.setBackgroundResource(R.drawable.attention_unfollow_bg);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns click forwarding off.
     */
    public void setOnAttentionChangeListener(OnAttentionChangeListener mListener) {
        this.mOnAttentionChangeListener = mListener;
    }
}
