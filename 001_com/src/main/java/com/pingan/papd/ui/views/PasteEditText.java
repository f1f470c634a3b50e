/*
 * Extends EditText so that choosing paste from the text context menu first replaces the input
 * filters with a length limit (500 characters unless changed), then lets the normal paste run.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

/**
 * 在EditText基础上 加了 paste时  文本大小的限制
 * 
 *
 */
public class PasteEditText extends EditText {
	private static final int ID_PASTE = android.R.id.paste;
	private int maxLength = 500;
	public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PasteEditText(Context context) {
		super(context);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == ID_PASTE) {
			Log.d("DEBUG","length------>" );
			// setFilters replaces all filters already set, including a limit from
			// RestrictEditTextView.setMaxLength, with this paste limit.
			setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		}

		return super.onTextContextMenuItem(id);
	}

	public void setMaxPasteTextLength(int maxlength) {
		this.maxLength = maxlength;
		
	}
}
