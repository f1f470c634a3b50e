/*
 * Renders a follow button from an inflated layout, switching its selected state and label from a
 * follow status string, and holds a listener that the click handler can report to.
 */
package com.pingan.papd.ui.activities.liveshow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.papd.R;
import com.pingan.papd.utils.ViewFinder;

public class AttentionButton extends LinearLayout {
    
    protected TextView attentionView;

    public AttentionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public AttentionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttentionButton(Context context) {
        super(context);
        initView();
    }
    
    /**
     * Inflates directly into this layout and gives the click listener a reference to this view.
     */
    private void initView(){
        View v = View.inflate(getContext(), R.layout.ls_attention_button, this);
        attentionView = (TextView) ViewFinder.findView(v, R.id.attention_btn);
        attentionView.setOnClickListener(new AttentionClickListener(this));
    }
    
    /**
     * Only the exact strings FOLLOW and UNFOLLOW change the view; null or any other value leaves
     * the current state and text as they are.
     */
    public void setAttention(String status){
        if("FOLLOW".equals(status)){
            attentionView.setSelected(true);
            attentionView.setText(getContext().getString(R.string.hc_has_pay_attention));
        }else if("UNFOLLOW".equals(status)){
            attentionView.setSelected(false);
            attentionView.setText(getContext().getString(R.string.hc_add_attention));
        }
    }
    
    public interface AttentionChangeListener{
        public void onAttentionClick();
    }
    
    AttentionChangeListener changeListener;
    
    public void setOnAttentionChangeListener(AttentionChangeListener listener){
        this.changeListener = listener;
    }
}
