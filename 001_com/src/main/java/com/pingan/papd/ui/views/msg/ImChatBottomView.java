package com.pingan.papd.ui.views.msg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Input bar of a chat: picture button, hold-to-talk button, text field and send button in one
 * row. Used from code (new ImChatBottomView(context)) and from layouts (id input_bar).
 */
public class ImChatBottomView extends LinearLayout {

    EditText mEtInput;
    private ImageButton mBtnImage;
    private Button mBtnRecord;
    private Button mBtnSend;

    public ImChatBottomView(Context context) {
        super(context);
        addViews(context);
    }

    public ImChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addViews(context);
    }

    private void addViews(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        mBtnImage = new ImageButton(context);
        mBtnImage.setImageResource(android.R.drawable.ic_menu_gallery);
        mBtnRecord = new Button(context);
        mBtnRecord.setText("按住说话");
        mEtInput = new EditText(context);
        mEtInput.setId(com.pingan.papd.R.id.im_bottom_input);
        mEtInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mBtnSend = new Button(context);
        mBtnSend.setId(com.pingan.papd.R.id.im_bottom_send);
        mBtnSend.setText("发送");
        addView(mBtnImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mBtnRecord, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mEtInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mBtnSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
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

    public String getEditTextInputText() {
        return mEtInput.getText().toString();
    }

    public void setButtonClick(OnClickListener listener) {
        mBtnSend.setOnClickListener(listener);
    }

    public void setImageClick(OnClickListener listener) {
        mBtnImage.setOnClickListener(listener);
    }

    public Button getRecordButton() {
        return mBtnRecord;
    }
}
