/*
 * A LinearLayout that inflates layout_message_tips as its single child and changes the txtContent
 * TextView inside it through setText. All three constructors route through init, so the child
 * exists whether the view is built in code or inflated from XML. Calling setText before init has
 * run is impossible because init is the last step of every constructor.
 */
package com.valrato.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.bricks.R;

/**
 * @description:消息提示view
 */
public class MessageTipsView extends LinearLayout {
        private TextView contentView;
        private Context context;

        public MessageTipsView(Context context) {
            super(context);
            init(context);
        }

        public MessageTipsView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public MessageTipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context);
        }

        private void init(Context context) {
            this.context = context;
            // Inflating with a null parent drops the layout root's own layout_ attributes, so
            // addView attaches it with LinearLayout's default params.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_message_tips, null);
            contentView = (TextView) view.findViewById(R.id.txtContent);
            addView(view);
        }

        public void setText(CharSequence text) {
            // Both setText overloads write straight to the inflated TextView; the resource
            // overload expects a string resource id.
            contentView.setText(text);
        }

        public void setText(int resId) {
            contentView.setText(resId);
        }
}
