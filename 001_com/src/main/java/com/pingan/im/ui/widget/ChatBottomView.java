package com.pingan.im.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.im.ui.R;
import com.pingan.im.ui.audio.record.RecordListener;
import com.pingan.im.ui.audio.view.RecordButton;

/**
 * 聊天底部栏: the input line of a chat (text box, send button, image button, hold-to-talk record
 * button and the "more" switch with its panel). What the user does here goes to the chat through
 * {@link IOnChatBottomWithMoreViewLisenter}.
 */
public class ChatBottomView extends LinearLayout implements View.OnClickListener {

    /**
     * 底部栏的操作回调
     */
    public interface IOnChatBottomWithMoreViewLisenter {
        /** The send button was pressed with this text (trimmed, never empty). */
        void onSendText(String text);

        /** The image button was pressed: the chat picks an image to send. */
        void onSelectImage();

        /** A voice message was recorded: the AMR file and its length in seconds. */
        void onSendAudio(String filePath, int seconds);

        /** The "more" switch was turned on or off. */
        default void onMoreClick(boolean checked) {
        }
    }

    private EditText inputText;
    private Button sendButton;
    private ImageView imageButton;
    private RecordButton recordButton;
    private CheckBox moreCheck;
    private LinearLayout morePanel;
    private IOnChatBottomWithMoreViewLisenter listener;

    /**
     * @param chatLayout the chat area; the recording popup shows over it
     */
    public ChatBottomView(Context context, LinearLayout chatLayout) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.im_chat_bottom_bar, this, true);
        inputText = (EditText) findViewById(R.id.im_bottom_input);
        sendButton = (Button) findViewById(R.id.im_bottom_send);
        imageButton = (ImageView) findViewById(R.id.im_bottom_image);
        moreCheck = (CheckBox) findViewById(R.id.im_bottom_more);
        morePanel = (LinearLayout) findViewById(R.id.im_bottom_more_panel);
        sendButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        moreCheck.setOnClickListener(this);
        recordButton = (RecordButton) findViewById(R.id.im_bottom_record);
        recordButton.bindRecordListener(chatLayout, new AudioRecorded());
    }

    /**
     * Hands a recorded voice message to the chat.
     */
    private final class AudioRecorded implements RecordListener {
        @Override
        public void onRecordFinished(String filePath, int seconds) {
            if (listener != null) {
                listener.onSendAudio(filePath, seconds);
            }
        }
    }

    public void setChatBottomWithMoreViewLisenter(IOnChatBottomWithMoreViewLisenter listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            String text = inputText.getText().toString().trim();
            if (!TextUtils.isEmpty(text) && listener != null) {
                listener.onSendText(text);
            }
        } else if (v == imageButton) {
            if (listener != null) {
                listener.onSelectImage();
            }
        } else if (v == moreCheck) {
            morePanel.setVisibility(moreCheck.isChecked() ? View.VISIBLE : View.GONE);
            if (listener != null) {
                listener.onMoreClick(moreCheck.isChecked());
            }
        }
    }

    /**
     * 展示或隐藏"更多"开关
     */
    public void setMoreViewVisibility(int visibility) {
        moreCheck.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            moreCheck.setChecked(false);
            morePanel.setVisibility(View.GONE);
        }
    }

    public boolean isCbMoreChecked() {
        return moreCheck.isChecked();
    }

    /**
     * Ends a running recording, before the bar leaves the screen.
     */
    public void interruptRecord() {
        recordButton.interruptRecording();
    }

    public void clearInputText() {
        inputText.setText("");
    }

    /**
     * 禁止发送图片和语音
     */
    public void forbideImageAndAudio() {
        imageButton.setEnabled(false);
        recordButton.setEnabled(false);
    }

    public void allowImageAndAudio() {
        imageButton.setEnabled(true);
        recordButton.setEnabled(true);
    }
}
