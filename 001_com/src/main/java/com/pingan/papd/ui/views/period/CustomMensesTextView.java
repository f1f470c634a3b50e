/*
 * A TextView subclass that adds no behaviour; its three constructors pass straight to the matching
 * TextView constructors.
 */
package com.pingan.papd.ui.views.period;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomMensesTextView extends TextView {

	public CustomMensesTextView(Context context) {
		super(context);
	}

	public CustomMensesTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomMensesTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
}
