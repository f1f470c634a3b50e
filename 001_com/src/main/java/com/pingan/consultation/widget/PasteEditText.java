/*
 * An EditText that, when the paste menu item is chosen, installs a length filter of maxLength (500
 * unless changed) before the paste runs, so the field's text after the paste is cut to that
 * length.
 */
package com.pingan.consultation.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixrovo.support.logger.PajkLogger;

public class PasteEditText extends EditText {
    private static final int ID_PASTE = android.R.id.paste;

    private int maxLength = 500;

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == ID_PASTE) {
            PajkLogger.info("DEBUG", "length------>");
            //限制粘贴长度
            InputFilter[] filter = new InputFilter[1];
            filter[0] = new InputFilter.LengthFilter(maxLength);
            // setFilters replaces the whole filter array, so any other input filters on this view
            // are dropped after the first paste.
            this.setFilters(filter);
        }
        return super.onTextContextMenuItem(id);
    }

    public void setMaxPasteTextLength(int max) {
        maxLength = max;
    }
}
