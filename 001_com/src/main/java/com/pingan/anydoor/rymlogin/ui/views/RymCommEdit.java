package com.pingan.anydoor.rymlogin.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * An input row of the login pages: an icon and an edit field that reports text and focus changes.
 */
public class RymCommEdit extends LinearLayout {

    public interface TextChangeListener {
        void onTextChanged2(String text);
    }

    public interface FocusChangeListener {
        void onFocusChange2(View v, boolean hasFocus);
    }

    private final ImageView notiImg;
    private final EditText editText;

    public RymCommEdit(Context context) {
        this(context, null);
    }

    public RymCommEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        notiImg = new ImageView(context);
        addView(notiImg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setBackground(null);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public EditText getEditText() {
        return editText;
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setNotiImg(Drawable drawable) {
        notiImg.setImageDrawable(drawable);
    }

    /**
     * 1 numbers, 2 password, 3 text, 4 phone number.
     */
    public void setInputMode(EditText edit, int mode) {
        switch (mode) {
            case 1:
                edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 4:
                edit.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            default:
                edit.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    /**
     * 1 digits only, 2 digits and letters.
     */
    public void setNumberKeyListener(EditText edit, int keyType) {
        if (keyType == 1) {
            edit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        } else if (keyType == 2) {
            edit.setKeyListener(DigitsKeyListener.getInstance(
                    "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        }
    }

    public void setInputMaxlenth(int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setListeners(final TextChangeListener textListener, final FocusChangeListener focusListener) {
        if (textListener != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    textListener.onTextChanged2(s.toString());
                }
            });
        }
        if (focusListener != null) {
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    focusListener.onFocusChange2(v, hasFocus);
                }
            });
        }
    }
}
