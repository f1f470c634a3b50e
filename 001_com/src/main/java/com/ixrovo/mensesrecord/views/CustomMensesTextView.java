/*
 * A TextView subclass that adds no behaviour of its own; both constructors take attributes, so it
 * is created from layout XML.
 */
package com.ixrovo.mensesrecord.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomMensesTextView extends TextView {
    public CustomMensesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
	}

    public CustomMensesTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
