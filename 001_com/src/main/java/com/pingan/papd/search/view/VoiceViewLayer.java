/*
 * Shows a speech-recognition panel that starts listening when attached to a window and renders the
 * recognised text as it arrives. Callbacks from the YzsUtil recogniser are turned into Messages on
 * uiHandler. handleMessage builds the shown text from provisional, partial and final pieces and
 * hands the final text to the VoiceInputComplete listener. The layer is also the
 * VoiceActionControl for a VoiceTouchView: startVoice restarts recognition, stopVoice stops it,
 * and onStateChange switches the hint between the running style and the release-to-cancel style.
 * Volume callbacks feed the VolumeStyleOne bars, and errors switch to a failure view that offers
 * recommended words and a close button.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.speech.AltemexSpeech.AltemexAsr;
import com.ixrovo.speech.tools.YzsUtil;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.support.util.NetworkUtil;
import com.valrato.permission.PermissionWrapper;
import com.pingan.papd.search.R;

import org.json.JSONObject;

public class VoiceViewLayer extends RelativeLayout implements Handler.Callback, VoiceTouchView.VoiceActionControl {
    private String TAG = "VoiceViewLayer";
    private TextView firstContentView;
    private TextView recommendView;
    private VolumeStyleOne volumeView;
    private ImageView closeView;
    private TextView gestureTipsView;
    private Handler uiHandler;
    /**
     * The what value on recognition-result messages, set to this view's hashCode on attach so
     * handleMessage can tell results apart from error messages.
     */
    private int ownMessageWhat;
    /**
     * Text of the last VOICE_FULL result, shown after the partial and provisional text.
     */
    private String finalText = "";
    /**
     * Text gathered from VOICE_PARTIAL results; created by startRecognition and emptied when a new
     * session starts or a full result arrives.
     */
    private StringBuffer partialText = null;
    /**
     * Latest VOICE_CHANGE text. Each change result replaces it, and partial or full results clear
     * it.
     */
    private String changeText = "";
    /**
     * The what value for error messages, whose obj holds the text shown in place of the recognised
     * text.
     */
    private int errorWhat = 20187137;
    private int msgWhatReserved1 = 20187138;
    private int msgWhatReserved2 = 20187139;
    /**
     * Set on detach so late callbacks stop posting results and an error shows neutral tips instead
     * of failure text; startVoice clears it again.
     */
    private boolean detached;
    private long startTime = 0;
    /**
     * Set once startRecognition passes its network check; until then onStateChange and stopVoice
     * do nothing.
     */
    private boolean isRecording = false;
    private String recommendWords = "";
    VoiceInputComplete inputListener = null;
    private String cutdownText;

    public interface VoiceInputComplete {
        void onResult(String result);

        void onCancel();
    }

    public VoiceViewLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initData();
    }

    public VoiceViewLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initData();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.search_voice_input_upkeyword, this);
        firstContentView = findViewById(R.id.tv_first_content);
        recommendView = findViewById(R.id.tv_recommand_content);
        gestureTipsView = findViewById(R.id.tv_gesture_tips);
        volumeView = findViewById(R.id.vso);
        detached = false;
        firstContentView.setTextColor(0xff333333);
        firstContentView.setText(getContext().getString(R.string.search_voice_recognition_status_running));
        gestureTipsView.setText(getContext().getString(R.string.search_voice_recognition_slide_cancel_send));
        recommendView.setText("");
        closeView = findViewById(R.id.iv_close_voice);
        closeView.setVisibility(GONE);
        //加大方位
        closeView.getRootView().post(new Runnable() {
            @Override
            public void run() {
                Rect delegateArea = new Rect();
                ImageView delegate = closeView;
                delegate.getHitRect(delegateArea);
                delegateArea.left -= DisplayUtil.dpToPx(getContext(), 20);
                delegateArea.top -= DisplayUtil.dpToPx(getContext(), 20);
                delegateArea.right += DisplayUtil.dpToPx(getContext(), 20);
                delegateArea.bottom += DisplayUtil.dpToPx(getContext(), 20);
                TouchDelegate touchDelegate = new TouchDelegate(delegateArea, delegate);
                if (View.class.isInstance(delegate.getParent())) {
                    ((View) delegate.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputListener != null) {
                    inputListener.onCancel();
                }
            }
        });
    }

    private void initData() {
        // A Handler built without a Looper binds to the thread running this constructor, and
        // messages are handled on that thread.
        uiHandler = new Handler(this);
        recommendWords = getContext().getString(R.string.search_voice_recognition_recommand_words_2);
        String configContent = EnvWrapper.getConfigContent("SearchSpeechParas");
        try {
            if (!TextUtils.isEmpty(configContent)) {
                JSONObject pfConfig = new JSONObject(configContent);
                pfConfig.isNull("vadFrontTimeout");
                pfConfig.isNull("vadBackTimeout");
            }
        } catch (Exception e) {
        }
    }


    public void setStupidCutdown(String cutdownText) {
        this.cutdownText = cutdownText;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ownMessageWhat = hashCode();
        detached = false;
        // onDetachedFromWindow nulls the handler, so a view attached again needs a new one before
        // recognition posts to it.
        if (uiHandler == null) {
            uiHandler = new Handler(this);
        }
        // Failures while starting recognition are swallowed here; unlike startVoice, no error
        // message is posted.
        try {
            startRecognition();
        } catch (Exception e) {
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (uiHandler != null) {
            // Removing all callbacks and messages drops results still queued, so none of them
            // update the views after detach.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        detached = true;
        try {
            YzsUtil.StopASR();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Result messages carry the text in obj and the AsrResultType ordinal in arg1.
        if (msg.what == ownMessageWhat) {
            String targetString = "";
            try {
                targetString = (String) msg.obj;
            } catch (Exception e) {

            }
            // Example: partial "head" followed by change "ache" shows "headache". A later partial
            // "ache" clears the change text and appends, which still shows "headache". A full
            // result empties both and shows only finalText.
            if (msg.arg1 == AltemexAsr.AsrResultType.VOICE_CHANGE.ordinal()) {
                changeText = targetString;
            } else if (msg.arg1 == AltemexAsr.AsrResultType.VOICE_PARTIAL.ordinal()) {
                changeText = "";
                if (partialText != null) {
                    partialText.append(targetString);
                }
            } else if (msg.arg1 == AltemexAsr.AsrResultType.VOICE_FULL.ordinal()) {
                changeText = "";
                partialText.delete(0, partialText.length());
                finalText = targetString;
            }
            recommendView.setText("");
            String resultStr = "";
            if (partialText != null) {
                resultStr = partialText.toString() + changeText + finalText;
            } else {
                resultStr = changeText + finalText;
            }
            if (!TextUtils.isEmpty(resultStr)) {
                // Full-width commas and full stops are removed from both the displayed text and
                // the text passed to the listener.
                resultStr = resultStr.replace("，", "").replace("。", "");
            }
            firstContentView.setText(resultStr);

            // Only a VOICE_FULL result reaches the listener; the other types only update the
            // display.
            if (msg.arg1 == AltemexAsr.AsrResultType.VOICE_FULL.ordinal()) {
                PajkLogger.log(TAG, "识别出来，" + resultStr);
                if (inputListener != null) {
                    inputListener.onResult(resultStr);
                }
            }

        } else if (msg.what == errorWhat) {
            changeText = "";
            if (partialText != null) {
                partialText.delete(0, partialText.length());
            }
            // While attached, the error text is shown in orange; after detach, the neutral tips
            // string is shown in grey instead.
            if (!detached) {
                firstContentView.setTextColor(0xFFFF6F00);
                firstContentView.setText((CharSequence) msg.obj);
            } else {
                firstContentView.setTextColor(0xff333333);
                firstContentView.setText(getContext().getString(R.string.search_voice_recognition_tips));
            }
            // Failure layout: volume bars hidden, recommended words shown, gesture hint hidden,
            // and the close button made visible so the user can dismiss the panel.
            volumeView.setVisibility(INVISIBLE);
            recommendView.setVisibility(VISIBLE);
            SpannableString spanText = new SpannableString(recommendWords);
            recommendView.setText(spanText);
            gestureTipsView.setVisibility(INVISIBLE);
            closeView.setVisibility(View.VISIBLE);
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false;
    }

    private void startRecognition() {
        // Without a network, an error goes to the front of the queue and the method returns before
        // any recognition or state change.
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            Message msg = new Message();
            msg.what = errorWhat;
            msg.obj = getContext().getString(R.string.search_voice_recognition_status_net_fail);
            uiHandler.sendMessageAtFrontOfQueue(msg);
            return;
        }
        isRecording = true;
        startTime = System.currentTimeMillis();
        // The buffer is reused but emptied, so partial text from an earlier session does not leak
        // into this one.
        if (partialText == null) {
            partialText = new StringBuffer();
        } else {
            partialText.delete(0, partialText.length());
        }

        YzsUtil.startASR(5, "medical,medical_search", new AltemexAsr.IAsrResultListener() {

            @Override
            public void OnAsrResult(boolean bOK, AltemexAsr.AsrResultType resultType, String strResult, String errorDetail) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("bOK=").append(bOK).append("\r\n");
                buffer.append("resultType=").append(resultType.name()).append("\r\n");
                buffer.append("strResult=").append(strResult);
                PajkLogger.log(TAG, buffer.toString());
                // Every callback is logged before filtering; only successful callbacks go on to
                // post messages.
                if (bOK) {
                    if (!TextUtils.isEmpty(strResult)) {
                        // Non-empty text is posted in arrival order, and only while the handler
                        // exists and the view is attached.
                        if (uiHandler != null && !detached) {
                            Message msg = new Message();
                            msg.what = ownMessageWhat;
                            msg.obj = strResult;
                            msg.arg1 = resultType.ordinal();
                            uiHandler.sendMessage(msg);
                        }
                    } else {
                        // A successful VOICE_FULL with empty text means the session ended with
                        // nothing recognised. It is logged with the time since startTime and shown
                        // as a failure.
                        if (TextUtils.isEmpty(strResult)
                                && resultType.ordinal() == AltemexAsr.AsrResultType.VOICE_FULL.ordinal()) {
                            if (uiHandler != null) {
                                Log.d("voiceNullTime", "ASR_EVENT_VAD_TIMEOUT--"
                                        + (System.currentTimeMillis() - startTime) + " ms");
                                Message msg = new Message();
                                msg.what = errorWhat;
                                msg.obj = getContext().getString(R.string.search_voice_recognition_status_fail);
                                msg.arg1 = resultType.ordinal();
                                // Posting at the front of the queue lets the error be handled
                                // before any result messages still waiting.
                                uiHandler.sendMessageAtFrontOfQueue(msg);
                            }
                        }
                    }
                }
            }

            @Override
            public void onAsrErrorResult(int errCode, String errMsg) {
                if (uiHandler != null) {
                    // Any recogniser error also asks for record-audio permission before the
                    // failure text is posted.
                    PermissionWrapper.requestRecordAudioPermission(getContext());
                    Message msg = new Message();
                    msg.what = errorWhat;
                    msg.obj = getContext().getString(R.string.search_voice_recognition_status_fail);
                    uiHandler.sendMessageAtFrontOfQueue(msg);
                }
            }

        });

        YzsUtil.SetAsrVolumeChangeListener(new AltemexAsr.IAsrVolumeChangeListener() {
            @Override
            public void OnVolumeChange(int volume) {
                // Each volume value is appended to the bars; VolumeStyleOne redraws on its own 100
                // ms timer.
                volumeView.setVolumeValue(volume);
            }
        });
    }

    /**
     * 语音输入结果监听器
     */
    public void setVoiceInputListener(VoiceInputComplete inputComplete) {
        // A null argument is ignored, so an existing listener cannot be cleared this way.
        if (inputComplete != null) {
            inputListener = inputComplete;
        }
    }

    @Override
    public void onStateChange(int touchState) {
        // Calls before a session starts are ignored. State 0 (a tap too short to send) shows a
        // toast, 1 shows the cancel hint and 2 shows the running hint.
        if (!isRecording){
            return;
        }
        if (touchState == 0) {
            Toast.makeText(getContext(), getContext().getString(R.string.search_voice_recognition_status_shorttalk), Toast.LENGTH_LONG).show();
        } else if (touchState == 1) {
            showCancelState();
        } else if (touchState == 2) {
            showRunningState();
        }
    }

    @Override
    public boolean hasPermission() {
        return PermissionWrapper.hasRecordAudioPermission(getContext());
    }

    @Override
    public void startVoice() {
        // Clearing detached lets results from the new session be posted even after an earlier
        // detach.
        detached = false;
        showRunningState();
        try {
            startRecognition();
        } catch (Exception e) {
            // Any exception from startRecognition is shown as the failure view through the error
            // message.
            Message msg = new Message();
            msg.what = errorWhat;
            msg.obj = getContext().getString(R.string.search_voice_recognition_status_fail);
            uiHandler.sendMessageAtFrontOfQueue(msg);
        }
    }

    @Override
    public void stopVoice() {
        // The recogniser is stopped only after a session has started, and exceptions from stopping
        // are swallowed.
        if (!isRecording){
            return;
        }
        try {
            YzsUtil.StopASR();
        } catch (Exception e) {

        }
    }

    @Override
    public void cancelVoice() {
    }

    /**
     * Restores the listening layout, including hiding the close button that the failure view
     * shows.
     */
    private void showRunningState() {
        firstContentView.setTextColor(0xff333333);
        firstContentView.setText(getContext().getString(R.string.search_voice_recognition_status_running));
        recommendView.setText("");
        gestureTipsView.setVisibility(VISIBLE);
        gestureTipsView.setText(getContext().getString(R.string.search_voice_recognition_slide_cancel_send));
        gestureTipsView.setTextColor(0xFF999999);
        GradientDrawable round = new GradientDrawable();
        // The eight values are x and y radii for each of the four corners, so every corner is
        // rounded by 30 px.
        round.setCornerRadii(new float[]{30, 30, 30, 30, 30, 30, 30, 30});
        round.setShape(GradientDrawable.RECTANGLE);
        round.setColor(0xFFF4F4F4);
        gestureTipsView.setBackground(round);
        volumeView.setVisibility(VISIBLE);
        closeView.setVisibility(View.GONE);
    }

    /**
     * Only the hint's text, background and colour change; visibility stays as showRunningState set
     * it.
     */
    private void showCancelState() {
        gestureTipsView.setText(getContext().getString(R.string.search_voice_recognition_status_loosenfingers_cancel_send));
        GradientDrawable roundRed = new GradientDrawable();
        roundRed.setCornerRadii(new float[]{30, 30, 30, 30, 30, 30, 30, 30});
        roundRed.setShape(GradientDrawable.RECTANGLE);
        roundRed.setColor(0xFFFFF0E5);
        gestureTipsView.setBackground(roundRed);
        gestureTipsView.setTextColor(0xFFFF7F1D);
    }
}
