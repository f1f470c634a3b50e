/*
 * Inflates a notice bar and lets callers set its title text and show or hide the word container
 * inside it. Both views are looked up once in initView, which every constructor calls.
 */
package com.pingan.papd.ui.views.hall;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.papd.R;

public class HallNotifiyTitleView extends LinearLayout {

    private TextView hall_notify_title_tv;
    private LinearLayout hall_word_parent;

    public HallNotifiyTitleView(Context context) {
        super(context);
        initView();
    }

    public HallNotifiyTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public HallNotifiyTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * true makes hall_word_parent visible and false removes it from layout with GONE; nothing
     * happens if the container was not found.
     */
    public void show(boolean save){
        if(hall_word_parent != null){
            if(save){
                hall_word_parent.setVisibility(VISIBLE);
            }else{
                hall_word_parent.setVisibility(GONE);
            }
        }
    }

    private void initView() {
        View contentView = View.inflate(getContext(),R.layout.hall_notifi_title_view, this);
        hall_notify_title_tv = (TextView) contentView.findViewById(R.id.hall_notify_title_tv);
        hall_word_parent = (LinearLayout) contentView.findViewById(R.id.hall_word_parent);
    }

    /**
     * Relies on initView having found the title TextView, since there is no null check here.
     */
    public void updateNotifyWord(String text){
        hall_notify_title_tv.setText(text);
    }
}
