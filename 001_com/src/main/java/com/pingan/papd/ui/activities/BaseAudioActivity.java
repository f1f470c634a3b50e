/*
 * Gives activities a press-to-record voice button. setContentView looks up the recording overlay
 * views, and bindRecordButton creates a recording manager, sets its callback and puts a touch
 * listener on the given button. Losing window focus or being destroyed stops or releases the
 * recording. The handler, the timeout runnable, the flags and the duration are state that the
 * package's recording helper classes share through this activity. bindRecordButton must run before
 * any recording, because recordManager stays null until then.
 */
package com.pingan.papd.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.im.core.audio.AmrRecordManager;
import com.pingan.papd.R;
import com.pingan.papd.cache.AudioCache;
import com.pingan.papd.ui.views.msg.IOperateListener;

/**
 * 语音基座
 */

public class BaseAudioActivity extends DiabloActionBarActivity {

    protected long audioDuration;

    Button recordButton;
    ImageView volumeImage;
    LinearLayout recordLayout;
    ProgressBar progressBar;
    TextView tipText;
    float touchStartY;
    float touchStartX;
    long recordStartTime;
    long recordEndTime;

    String audioDir ;

    static float volumeThreshold = 0.2f;
    /**
     * 最大录制时间
     */
    static float maxRecordSeconds = 60.0f;

    /**
     * 最小时间
     */
    static float minRecordSeconds = 1.0f;

    AmrRecordManager recordManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The normal inflation runs first so the record overlay views can be looked up. A layout
        // without them leaves these fields null, which the focus handler checks for recordLayout.
        super.setContentView(layoutResID);
        recordLayout = (LinearLayout) findViewById(R.id.layout_record);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        volumeImage = (ImageView) findViewById(R.id.volume_img);
        tipText = (TextView) findViewById(R.id.text_tip);

    }

    Handler handler =  new Handler();

    boolean isCancelled = false;
    boolean isSending = false;

    /**
     * Built during field initialisation with this activity. It is posted and removed through
     * handler, and focus loss removes it so no timeout fires after recording has stopped.
     */
    Runnable timeoutRunnable = new RecordTimeoutRunnable(this);

    /**
     * 绑定语音
     * @param button
     */
    public final void bindRecordButton(Button button, IOperateListener listener ){
        recordButton = button;
        // Each call creates a new manager and replaces the touch listener on the given button.
        audioDir = AudioCache.getAudioDir(this);
        //录音
        recordManager = new AmrRecordManager(this);
        recordManager.setHandler(new RecordManagerCallback(this));
        recordButton.setOnTouchListener(new RecordTouchListener2(this, (byte) 0));
        operateListener = listener;
    }

    /**
     * 供同包的录音相关类更新录音按钮
     */
    static void refreshRecordButton(BaseAudioActivity activity, Button button, boolean enable) {
        // Package-level entry point so the recording helper classes can switch the button between
        // its two looks without calling the private method.
        activity.updateRecordButton(button, enable);
    }

    private void updateRecordButton(Button button, boolean enable) {
        // true gives white text with one background and text. false gives a text colour from
        // resources with the other background and text.
        if(enable){
            button.setText(getString(2131362252));
            button.setTextColor(Color.WHITE);
            button.setBackgroundResource(2130837824);
        } else {
            button.setText(getString(2131362251));
            button.setTextColor(getResources().getColor(2131231030));
            button.setBackgroundResource(2130837823);
        }
    }

    IOperateListener operateListener;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("AmrRecordManager", "baseAudioActivity---onDestroy--->");
        // Released only when bindRecordButton has created a manager.
        if (recordManager != null){
            recordManager.onDestory();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus mid-recording, for example to a dialog or another app, stops the recording.
        // It also resets the button to its idle look, cancels the pending timeout and hides the
        // overlay.
        if (!hasFocus && recordManager != null && recordManager.isRecording()){
            Log.d("AmrRecordManager", "isRecording = " + recordManager.isRecording());
            recordManager.stopRecording();
            if (recordButton != null) {
                updateRecordButton(recordButton, false);
            }
            handler.removeCallbacks(timeoutRunnable);
            if (recordLayout != null){
                recordLayout.setVisibility(View.GONE);
            }
            Log.d("AmrRecordManager", "focusChanged_false,Gone");
        }
    }
}
