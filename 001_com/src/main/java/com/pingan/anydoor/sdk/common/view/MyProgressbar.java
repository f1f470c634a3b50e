/*
 * A LinearLayout whose every constructor inflates the progress widget layout into itself, so it
 * works the same whether built in code or from XML.
 */
package com.pingan.anydoor.sdk.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pingan.anydoor.sdk.R;

public class MyProgressbar extends LinearLayout {
    public MyProgressbar(Context context) {
        super(context);
        init(context);
    }

    public MyProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Passing this as the root attaches the inflated views as children of this layout.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.rym_login_sdk_widget_progress, this);
    }


}
