/*
 * Input bar with one text field and one button, inflated into this vertical LinearLayout. Setters
 * pass the hint, input type, text and click handler through to the children. setEditTextMaxLength
 * limits input twice: by plain character count and by a weighted length in which characters
 * matched by length count double. getInputText returns the trimmed text and drops a leading zero
 * from two-character ages.
 */
package com.pingan.papd.ui.views.msg;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.papd.R;

public class ImChatNewUserBottomView extends LinearLayout {

    EditText mEtInput;
    private TextView mTvButton;

    public ImChatNewUserBottomView(Context context) {
        super(context);
        addViews(context);
    }

    private void addViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        // With attachToRoot true the inflated children join this view, so the lookups below search
        // them.
        View mView = LayoutInflater.from(context).inflate(2130903212, this, true);

        mEtInput = (EditText) mView.findViewById(R.id.newuser_et_input);
        // Sets the keyboard's action key to send; callers decide what that does.
        mEtInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mTvButton = (TextView) mView.findViewById(R.id.newuser_btn_button);
    }

    public void setEditTextHint(String hint) {
        mEtInput.setHint(hint);
    }

    public void setEditTextInputType(int inputType) {
        mEtInput.setInputType(inputType);
    }

    public void setEditTextInputText(String text) {
        mEtInput.setText(text);
    }

    public void setButtonClick(OnClickListener listener) {
        mTvButton.setOnClickListener(listener);
    }

    public void setEditTextMaxLength(final int maxlength) {
        // LengthFilter caps the raw character count at maxlength; the watcher below also enforces
        // the weighted limit.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxlength)};
        mEtInput.setFilters(filters);
        TextWatcher watcher = new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = mEtInput.getSelectionStart();
                // After each change, if the weighted length is over maxlength, one character
                // before the cursor is deleted. With maxlength 4, "ab" plus one double-count
                // character weighs 4 and stays; typing "c" makes 5, and the "c" is removed.
                if (length(temp.toString()) > maxlength) {
                    s.delete(selectionStart - 1, selectionStart);
                }
            }
        };
        mEtInput.addTextChangedListener(watcher);
    }

    // Chinese characters count as two
    public static int length(String s) {
        // Each character matching the range adds 2 and any other adds 1, so "a" plus one matching
        // character gives 3.
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            String str = s.substring(i, i + 1);
            if (str.matches("[\u4e00-\u9fa5]")) {
                count = count + 2;
            } else {
                count++;
            }
        }
        return count;
    }

    public String getInputText(String type){
        String result = mEtInput.getText().toString().trim();
        // With type NEW_USER_AGE, a trimmed two-character value starting with 0 loses the zero:
        // "07" becomes "7", while "007" or "7" come back unchanged. type must not be null.
        if(result.length()==2&&result.startsWith("0")&& type.equals("NEW_USER_AGE")){
            return result.charAt(1)+"";
        }else {
            return mEtInput.getText().toString().trim();
        }
    }

}
