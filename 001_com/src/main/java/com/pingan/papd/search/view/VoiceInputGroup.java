/*
 * Hold-to-talk voice search panel. Pressing the touch view starts speech recognition through
 * YzsUtil, sliding switches the hint between send and cancel, and releasing stops recording.
 * Recognition results and errors are posted as Messages to a Handler. handleMessage joins the
 * partial, interim and final pieces into the shown text and hands a final result to the
 * VoiceInputComplete listener. The shared flags isRecording, isCancelled and hasAsrError gate the
 * gesture callbacks, and most state changes also send an analytics report. Recommended search
 * words come from a cached server response, with a string resource as fallback.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.gson.Gson;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.speech.AltemexSpeech.AltemexAsr;
import com.ixrovo.speech.tools.YzsUtil;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.support.util.NetworkUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.valrato.permission.PermissionWrapper;
import com.pingan.papd.search.R;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.entity.Api_StringArrayResp;

import java.util.List;

import org.json.JSONObject;

public class VoiceInputGroup extends RelativeLayout implements Handler.Callback {

    private String logTag = "VoiceInputGroup";

    /**
     * 录音音量图形
     */
    private VolumeStyleOne volumeView;

    /**
     * 语音录制按钮
     */
    private VoiceTouchView voiceTouchView;

    /**
     * 关闭按钮
     */
    private ImageView closeVoiceView;

    /**
     * 语音图标
     */
    private ImageView voiceImage;

    /**
     * 第一行文案，即识别后文字
     */
    private EllipsisTextView firstContentText;

    /**
     * 背景的推荐文字
     */
    private TextView recommendContent;

    /**
     * 手势指引
     */
    private TextView gestureTips;

    /**
     * 手势指引
     */
    private TextView tapDesc;

    /**
     * 处理录音识别回来的结果
     */
    private Handler handler;

    /**
     * 用来区分录音识别结果的回调
     */
    private int asrMessageWhat;

    /**
     * Distinct what-codes that handleMessage dispatches on; the ASR result code asrMessageWhat is
     * set separately, from hashCode, when the view is attached.
     */
    private int failMessageWhat = 20187137;
    private int netFailMessageWhat = 20187140;
    private int cancelMessageWhat = 20187141;
    private int promptMessageWhat = 20187142;
    private int startMessageWhat = 20187138;
    private int stopMessageWhat = 20187139;
    private int saveTipsMessageWhat = 20187143;

    /**
     * 录音开启的时间
     */
    private long asrStartTime = 0;

    /**
     * 最长录音识别时间 10000ms
     */
    private final long timeoutMillis = 10000;

    /**
     * 录音识别是否被取消
     */
    private boolean isCancelled = false;
    /**
     * 是否正在录音
     */
    private boolean isRecording = false;

    /**
     * 是否录音出错
     */
    private boolean hasAsrError = false;

    /**
     * 背景的推荐文字
     */
    private String recommendText = "";

    /**
     * finalResult holds the last VOICE_FULL text, partialBuffer collects the VOICE_PARTIAL
     * segments of the current session (null until the first session starts), and interimResult
     * holds the latest VOICE_CHANGE text; handleMessage shows them joined as buffer, then interim,
     * then final.
     */
    private String finalResult = "";
    private StringBuffer partialBuffer = null;
    private String interimResult = "";

    // 埋点
    private String stupidCutdown;
    /**
     * searchChannel and stupidCutdown go into the analytics reports as search page and source.
     */
    private String searchChannel;
    /**
     * Set at every recognition start and cleared by the first volume callback, so "graphpage" is
     * reported at most once per session.
     */
    boolean isGraphPending = false; // 是否是图形页面状态
    /**
     * Only showCancelState sets this, and onStateChange resets it on every move, so it stays true
     * only while the finger is in the cancel zone; cancelVoice reads it for the slide-cancel
     * report.
     */
    boolean isCancelSlide = false; // 当前是否是滑动取消发送的状态

    /**
     * Both constructors inflate and wire the views before loadRecommendTips, which needs
     * recommendContent and also creates the Handler.
     */
    public VoiceInputGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        loadRecommendTips(context);
    }

    public VoiceInputGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        loadRecommendTips(context);
    }

    /**
     * Inflates the layout into this group, caches its views, widens the close button's touch area
     * and installs the VoiceTouchView callbacks that drive a recognition session.
     */
    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_voice_input_layout, this);
        firstContentText = (EllipsisTextView) findViewById(R.id.tv_first_content);
        voiceImage = (ImageView) findViewById(R.id.iv_voice);
        voiceTouchView = (VoiceTouchView) findViewById(R.id.iv_start_voice);
        voiceTouchView.setClickable(false);
        closeVoiceView = (ImageView) findViewById(R.id.iv_close_voice);
        recommendContent = (TextView) view.findViewById(R.id.tv_recommand_content);
        gestureTips = (TextView) findViewById(R.id.tv_gesture_tips);
        tapDesc = (TextView) findViewById(R.id.tv_tap_desc);
        volumeView = (VolumeStyleOne) findViewById(R.id.vso);

        /** 扩大点击区域 */
        closeVoiceView.getRootView().post(new Runnable() {
            @Override
            public void run() {
                // Runs from a post so layout has happened and getHitRect returns real bounds; the
                // rect grows by 20 dp on each side, and the delegate is installed only if the
                // parent is a View.
                Rect hitRect = new Rect();
                ImageView view = closeVoiceView;
                view.getHitRect(hitRect);
                hitRect.left -= DisplayUtil.dpToPx(getContext(), 20);
                hitRect.top -= DisplayUtil.dpToPx(getContext(), 20);
                hitRect.right += DisplayUtil.dpToPx(getContext(), 20);
                hitRect.bottom += DisplayUtil.dpToPx(getContext(), 20);
                TouchDelegate touchDelegate = new TouchDelegate(hitRect, view);
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });

        closeVoiceView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A close click reports analytics and calls onCancelled only when a listener is
                // set; without one it only records the crash trail.
                CrashTrail.getInstance().onClickEventEnter(v, VoiceInputGroup.class);
                if (inputCompleteListener != null) {
                    String onLoadType = "";
                    // The closed screen is found by matching the shown text: the failure text
                    // gives "undentifypage", the initial tip gives "originpage", and any other
                    // text leaves it empty.
                    if (firstContentText != null) {
                        String firstContent = firstContentText.getText().toString();
                        if (TextUtils.equals(firstContent, getContext().getString(R.string.search_voice_recognition_status_fail))) {
                            // 识别失败的情况
                            onLoadType = "undentifypage";
                        } else if (TextUtils.equals(firstContent, getContext().getString(R.string.search_voice_recognition_tips))) {
                            // 初始化状态
                            onLoadType = "originpage";
                        }
                    }
                    SearchData data = new SearchData();
                    data.builder().eventId("pajk_search_voice_click_cancel")
                            .source(stupidCutdown)
                            .searchPage(searchChannel)
                            .type("clickX")
                            .onloadType(onLoadType)
                            .report(v.getContext());
                    inputCompleteListener.onCancelled();
                }
            }
        });
        voiceTouchView.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, VoiceInputGroup.class);
            }
        });

        // Returning true marks the long press as consumed; the press itself is handled through the
        // VoiceActionControl callbacks.
        voiceTouchView.setOnLongClickListener(new OnLongClickListener() {

            public boolean onLongClick(View v) {
                return true;
            }
        });

        // Gesture callbacks from VoiceTouchView: startVoice on press, onStateChange while the
        // finger moves, stopVoice on release and cancelVoice on cancel; each checks the shared
        // flags because the session may already have failed or been cancelled.
        voiceTouchView.setmVoiceActionControl(new VoiceTouchView.VoiceActionControl() {
            /**
             * 语音点被按下，录音识别开始
             */
            @Override
            public void startVoice() {
                voiceImage.setImageResource(R.drawable.search_revoice_button_press);
                // Each press starts a fresh session, so the cancel and error flags left by the
                // previous one are cleared before the UI switches to the recognizing state.
                isCancelled = false;
                hasAsrError = false;
                showRecognizingState();
                try {
                    final long start = System.currentTimeMillis();
                    // 启动语音识别
                    startVoiceRecognition();
                    final long time = System.currentTimeMillis() - start;
                    // If startVoiceRecognition took over 500 ms, the session is dropped at once:
                    // the volume bars reset, the idle UI is shown, ASR is cancelled and the
                    // short-talk toast appears. Example: a 620 ms start is cancelled, while a 40
                    // ms start keeps recording.
                    if (time > 500) {
                        volumeView.resetVolumes();
                        voiceImage.setImageResource(R.drawable.search_revoice_button);
                        isCancelled = true;
                        showIdleState();
                        try {
                            // Cancel errors are ignored because the UI is already idle.
                            YzsUtil.CancelASR();
                        } catch (Exception e) {
                        }
                        tapDesc.setText(getContext().getString(R.string.search_voice_recognition_longpress_tips));
                        Toast warningToast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
                        warningToast.setGravity(Gravity.CENTER, 0, 0);
                        warningToast.setText(getContext().getString(R.string.search_voice_recognition_status_shorttalk));
                        warningToast.show();
                    }

                } catch (Exception e) {
                    // Any exception while starting posts the failure text to the front of the
                    // queue, so the failure screen comes before pending result messages; nothing
                    // is posted once detach has nulled the handler.
                    if (handler != null) {
                        Message result = new Message();
                        result.what = failMessageWhat;
                        result.obj = getContext().getString(R.string.search_voice_recognition_status_fail);
                        handler.sendMessageAtFrontOfQueue(result);
                    }
                }
            }

            /**
             * 按下后移动手指时回调，temp表示当前的手势状态
             */
            @Override
            public void onStateChange(int temp) {
                // Moves are ignored unless a session is recording without an ASR error;
                // isCancelSlide is cleared first, so only state 1 below leaves it set.
                if (!isRecording) {
                    return;
                }
                if (hasAsrError) {
                    return;
                }
                isCancelSlide = false;
                // State 0 shows the short-talk toast and reports "doubleclick"; state 1 switches
                // to the cancel hint; state 2 restores the release-to-search hint and the grey
                // tip. States 1 and 2 are ignored after a cancel.
                if (temp == 0) {
                    tapDesc.setText(getContext().getString(R.string.search_voice_recognition_longpress_tips));
                    Toast warningToast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
                    warningToast.setGravity(Gravity.CENTER, 0, 0);
                    warningToast.setText(getContext().getString(R.string.search_voice_recognition_status_shorttalk));
                    warningToast.show();
                    // 短语音
                    SearchData data = new SearchData();
                    data.builder().eventId("pajk_search_voicepage_status")
                            .source(stupidCutdown)
                            .searchPage(searchChannel)
                            .pageStatus("doubleclick")
                            .report(getContext());
                } else if (temp == 1) {
                    if (isCancelled) {
                        // 已取消时，直接返回
                        return;
                    }
                    showCancelState();
                } else if (temp == 2) {
                    if (isCancelled) {
                        return;
                    }

                    /** 松开搜索提示 */
                    tapDesc.setText(getContext().getString(R.string.search_voice_recognition_status_unpress_search));

                    gestureTips.setVisibility(View.VISIBLE);
                    gestureTips.setText(getContext().getString(R.string.search_voice_recognition_slide_cancel_send));
                    gestureTips.setTextColor(0xFF999999);
                    GradientDrawable tipsBg = new GradientDrawable();
                    // The eight radii are x/y pairs for the four corners, all 10 px here.
                    tipsBg.setCornerRadii(new float[] {10, 10, 10, 10, 10, 10, 10, 10});
                    tipsBg.setShape(GradientDrawable.RECTANGLE);
                    tipsBg.setColor(0xFFF4F4F4);
                    gestureTips.setBackground(tipsBg);
                }
            }

            /**
             * 按住录音，手指松开时的回调
             */
            @Override
            public void stopVoice() {
                voiceImage.setImageResource(R.drawable.search_revoice_button);
                gestureTips.setVisibility(View.INVISIBLE);
                tapDesc.setText(getContext().getString(R.string.search_voice_recognition_longpress_tips));
                // The hints reset even when nothing is recording, but only a running session is
                // stopped.
                if (!isRecording) {
                    // isRecording为false时即startVoiceRecognition未成功，不再停止录音
                    return;
                }
                try {
                    if (handler != null) {
                        // The button then stays disabled until the failure branch of handleMessage
                        // or enableVoiceTouch clears it; a VOICE_FULL result does not clear it.
                        if (!hasAsrError && !isCancelled) {
                            // 如果有录音错误或已取消，不置为disable
                            voiceTouchView.setDisableTouch(true);
                        }
                        // StopASR ends recording, and any last result comes back through the
                        // IAsrResultListener set in startVoiceRecognition; it is called only while
                        // the handler exists.
                        YzsUtil.StopASR();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void cancelVoice() {
                // The slide-cancel report is sent before the isRecording check, so it fires even
                // when no session was running.
                if (isCancelSlide) {
                    // 滑动取消的统计
                    SearchData data = new SearchData();
                    data.builder().eventId("pajk_search_voicepage_status")
                            .source(stupidCutdown)
                            .searchPage(searchChannel)
                            .pageStatus("splidepage")
                            .report(getContext());
                }
                /** 变为初始态 */
                volumeView.resetVolumes();
                voiceImage.setImageResource(R.drawable.search_revoice_button);

                if (!isRecording) {
                    return;
                }

                /** 用户主动取消 */
                isCancelled = true;
                showIdleState();

                try {
                    YzsUtil.CancelASR();
                } catch (Exception e) {
                }
            }

            // Reports permission as granted every time; a missing record permission is handled in
            // onAsrErrorResult when the error text contains the permission message.
            @Override
            public boolean hasPermission() {
                return true;
            }
        });
    }

    /**
     * 从缓存加载推荐词语
     *
     * @param context
     */
    private void loadRecommendTips(Context context) {
        // Creating the Handler here means it exists before the view is attached;
        // onAttachedToWindow creates a new one only after a detach has nulled it.
        handler = new Handler(this);
        // The string resource stays the text when the cache is empty, cannot be parsed or holds no
        // tips.
        recommendText = getContext().getString(R.string.search_voice_recognition_recommand_words);
        // Reads the JSON that requestRecommendTips stores with the same arguments, so tips fetched
        // during one attach only show when a later instance is built.
        String cache = SharedPreferenceUtil.getString(getContext(), "log_status", "voice_search_tips_key");
        if (!TextUtils.isEmpty(cache)) {
            try {
                Api_StringArrayResp cacheTips = new Gson().fromJson(cache, Api_StringArrayResp.class);
                if (cacheTips != null && cacheTips.value != null && cacheTips.value.size() > 0) {
                    List<String> tips = cacheTips.value;
                    StringBuilder builder = new StringBuilder();
                    // At most the first five tips are kept, separated by newlines. With five or
                    // more tips, the break after the fifth leaves no trailing newline; fewer tips
                    // leave one. For example, tips a, b, c give "a\nb\nc\n", while seven tips give
                    // the first five joined by four newlines.
                    int count = 0;
                    for (String tip : tips) {
                        if (count < 5) {
                            builder.append(tip);
                            count++;
                            if (count < 5) {
                                builder.append("\n");
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    recommendText = builder.toString();
                }
            } catch (Exception e) {

            }
        }
        SpannableString content = new SpannableString(recommendText);
        recommendContent.setText(content);
    }

    public void setStupidCutdown(String stupidCutdown) {
        this.stupidCutdown = stupidCutdown;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Each instance uses its own hashCode as the ASR result code; until the first attach the
        // code is 0.
        asrMessageWhat = this.hashCode();

        // Tips are requested from the server on every attach.
        if (handler == null) {
            handler = new Handler(this);
        }
        requestRecommendTips();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping queued messages and nulling the handler means late ASR callbacks, which check
        // the handler for null before posting, post nothing to a detached view.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        try {
            // Recording is stopped on detach, and any error is ignored.
            YzsUtil.StopASR();
        } catch (Exception e) {
        }
    }

    /**
     * 处理录音识别结果、识别失败及推荐词保存的消息
     */
    @Override
    public boolean handleMessage(Message msg) {
        // msg.arg1 carries the ordinal of the AsrResultType, which is compared against
        // VOICE_CHANGE, VOICE_PARTIAL and VOICE_FULL.
        if (msg.what == asrMessageWhat) {
            // 实时识别出来的文字
            String realtimeVoiceString = "";
            try {
                // If obj is not a String, the cast exception is caught and the text stays empty.
                realtimeVoiceString = (String) msg.obj;
            } catch (Exception e) {
            }
            // VOICE_CHANGE replaces the interim text; VOICE_PARTIAL clears it and appends to the
            // buffer; VOICE_FULL clears both and keeps the text as finalResult.
            if (msg.arg1 == AltemexAsr.AsrResultType.VOICE_CHANGE.ordinal()) {
                /** 实时返回的结果**/
                interimResult = realtimeVoiceString;
            } else if (msg.arg1 == AltemexAsr.AsrResultType.VOICE_PARTIAL.ordinal()) {
                /** 本次识别的阶段性结果 */
                interimResult = "";
                if (partialBuffer != null) {
                    partialBuffer.append(realtimeVoiceString);
                }
            } else if (msg.arg1 == AltemexAsr.AsrResultType.VOICE_FULL.ordinal()) {
                /** 本次语音的最终结果 */
                interimResult = "";
                partialBuffer.delete(0, partialBuffer.length());
                finalResult = realtimeVoiceString;
            }
            recommendContent.setText("");

            String showText = "";
            // Example, in a first session: buffered partials "ab" and "cd" plus interim "e" show
            // "abcde"; a VOICE_FULL "xyz" then empties the buffer and the interim text and shows
            // "xyz".
            if (partialBuffer != null) {
                showText = partialBuffer.toString() + interimResult + finalResult;
            } else {
                showText = interimResult + finalResult;
            }
            if (!TextUtils.isEmpty(showText)) {
                // Full-width commas (U+FF0C) and ideographic full stops (U+3002) are stripped from
                // both the display and the text given to the listener.
                showText = showText.replace("\uFF0C", "").replace("\u3002", "");
            }
            firstContentText.setTextColor(0xFF333333);
            firstContentText.setText(firstContentText.getEllipsizedText(showText));

            // Only a VOICE_FULL result reaches the listener, and it gets the combined, stripped
            // showText rather than the raw strResult.
            if (msg.arg1 == AltemexAsr.AsrResultType.VOICE_FULL.ordinal()) {
                PajkLogger.log(logTag, "识别出来，" + showText);
                if (inputCompleteListener != null) {
                    inputCompleteListener.onResult(showText);
                }
            }
        } else if (msg.what == failMessageWhat || msg.what == netFailMessageWhat) {
            // A failure drops the pending pieces and shows msg.obj in orange unless the user
            // cancelled. It then returns the panel to its idle look, with the close button shown,
            // the volume bars reset and touch enabled again.
            interimResult = "";
            if (partialBuffer != null)
                partialBuffer.delete(0, partialBuffer.length());
            if (!isCancelled) {
                firstContentText.setTextColor(0xFFFF6F00);
                firstContentText.setText((CharSequence) (msg.obj));
            } else {
                // 主动取消后，文案显示初始文案
                firstContentText.setTextColor(0xFF333333);
                firstContentText.setText(getContext().getString(R.string.search_voice_recognition_tips));
            }

            // A network failure leaves the recommendation area blank; other failures bring the
            // recommended words back.
            if (netFailMessageWhat == msg.what) {
                recommendContent.setText("");
            } else {
                recommendContent.setVisibility(View.VISIBLE);
                SpannableString content = new SpannableString(recommendText);
                recommendContent.setText(content);
            }
            gestureTips.setVisibility(View.INVISIBLE);
            tapDesc.setText(getContext().getString(R.string.search_voice_recognition_longpress_tips));
            closeVoiceView.setVisibility(View.VISIBLE);
            volumeView.resetVolumes();
            voiceTouchView.setDisableTouch(false);
        } else if (msg.what == cancelMessageWhat) {
        } else if (msg.what == promptMessageWhat) {
        } else if (msg.what == saveTipsMessageWhat) {
            // Stores the response as Gson JSON in the "voice_search_tips" preferences; commit
            // writes it synchronously on the handler's thread.
            if (msg.obj != null) {
                Api_StringArrayResp response = (Api_StringArrayResp) msg.obj;
                SharedPreferences preference = getContext().getSharedPreferences("voice_search_tips", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();
                editor.putString("voice_search_tips_key", new Gson().toJson(response));
                editor.commit();
            }
        }
        // Returning false lets the Handler fall through to its own handleMessage, which does
        // nothing because Handler is not subclassed here.
        return false;
    }

    /**
     * Starts a session only while online. When offline it posts the network-failure text ahead of
     * queued messages, leaves isRecording false so the move and release callbacks do nothing, and
     * reports "neterror" without starting ASR.
     */
    private void startVoiceRecognition() {
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            Message msg = new Message();
            msg.what = netFailMessageWhat;
            msg.obj = getContext().getString(R.string.search_voice_recognition_status_net_fail);
            handler.sendMessageAtFrontOfQueue(msg);
            isRecording = false;
            SearchData data = new SearchData();
            data.builder().eventId("pajk_search_voicepage_status")
                    .source(stupidCutdown)
                    .searchPage(searchChannel)
                    .pageStatus("neterror")
                    .report(getContext());
            return;
        }

        isRecording = true;
        asrStartTime = System.currentTimeMillis();
        // The buffer is created on the first session and emptied on later ones, so partial text
        // from an earlier session is not shown.
        if (partialBuffer == null) {
            partialBuffer = new StringBuffer();
        } else {
            partialBuffer.delete(0, partialBuffer.length());
        }

        // 初始化图形页面状态
        isGraphPending = true;

        // Each non-empty result is forwarded as a Message unless the session was cancelled; a
        // non-empty VOICE_FULL is also reported as "textpage" together with the keyword and
        // session id.
        YzsUtil.startASR(5, "medical,medical_search", new AltemexAsr.IAsrResultListener() {

            @Override
            public void OnAsrResult(boolean bOK, AltemexAsr.AsrResultType resultType, String strResult, String sessionId) {
                PajkLogger.log(logTag, new StringBuffer().append("bOK=").append(bOK).append("\r\n").append("resultType=")
                        .append(resultType.name()).append("\r\n").append("strResult=").append(strResult)
                        .append("sessionId=").append(sessionId).toString());
                if (bOK) {
                    if (!TextUtils.isEmpty(strResult)) {
                        if (resultType.ordinal() == AltemexAsr.AsrResultType.VOICE_FULL.ordinal()) {
                            // 识别到了文字
                            SearchData data = new SearchData();
                            data.builder().eventId("pajk_search_voicepage_status")
                                    .source(stupidCutdown)
                                    .searchPage(searchChannel)
                                    .keyword(strResult)
                                    .pageStatus("textpage")
                                    .sessionId(sessionId)
                                    .report(getContext());
                        }
                        if (handler != null && !isCancelled) {
                            Message msg = new Message();
                            msg.what = asrMessageWhat;
                            msg.obj = strResult;
                            msg.arg1 = resultType.ordinal();
                            handler.sendMessage(msg);
                        }
                    } else {
                        if (TextUtils.isEmpty(strResult)) {
                            // An empty VOICE_FULL means nothing was recognized: the time since
                            // asrStartTime is logged, "undentifypage" is reported and the failure
                            // text goes to the front of the queue. Empty interim or partial
                            // results are ignored.
                            if (resultType.ordinal() == AltemexAsr.AsrResultType.VOICE_FULL.ordinal()) {
                                // 只有在最终结果未识别到声音时，返回识别失败的提示
                                if (handler != null) {
                                    long duration = System.currentTimeMillis() - asrStartTime;
                                    Log.d("voiceNullTime", "ASR_EVENT_VAD_TIMEOUT--" + duration + " ms");
                                    SearchData data = new SearchData();
                                    data.builder().eventId("pajk_search_voicepage_status")
                                            .source(stupidCutdown)
                                            .searchPage(searchChannel)
                                            .pageStatus("undentifypage")
                                            .report(getContext());
                                    Message msg = new Message();
                                    msg.what = failMessageWhat;
                                    msg.obj = getContext().getString(R.string.search_voice_recognition_status_fail);
                                    msg.arg1 = resultType.ordinal();
                                    handler.sendMessageAtFrontOfQueue(msg);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onAsrErrorResult(int type, String strResult) {
                // hasAsrError makes later moves do nothing and keeps stopVoice from disabling the
                // button.
                hasAsrError = true;
                // Errors are reported as "undentifypage" by default; an error whose text contains
                // the no-record-permission message is reported as "authority" and also triggers a
                // record-audio permission request further down.
                String pageStatus = "undentifypage";
                /** 权限问题 */
                if (strResult.contains(getContext().getString(R.string.search_voice_recognition_status_norecord_permmison))) {
                    pageStatus = "authority";
                }
                SearchData data = new SearchData();
                data.builder().eventId("pajk_search_voicepage_status")
                        .source(stupidCutdown)
                        .searchPage(searchChannel)
                        .pageStatus(pageStatus)
                        .altemexErrorType(type)
                        .altemexError(strResult)
                        .report(getContext());

                if (handler != null) {
                    Message msg = new Message();
                    msg.what = failMessageWhat;
                    String showText = getContext().getString(R.string.search_voice_recognition_status_recognition_fail);
                    // The shown text is the recognition-failure prefix followed directly by the
                    // error type and message, with no separator.
                    msg.obj = showText + type + strResult;
                    handler.sendMessageAtFrontOfQueue(msg);
                }

                PajkLogger.log(logTag, "type:" + type + "strResult:" + strResult);
                if (!TextUtils.isEmpty(strResult) && strResult.contains(getContext().getString(R.string.search_voice_recognition_status_norecord_permmison))) {
                    PermissionWrapper.requestRecordAudioPermission(getContext());
                }
            }
        });

        // Volume updates drive the bars directly rather than through the handler, and they are
        // ignored after a cancel; the first update after start clears isGraphPending and reports
        // "graphpage".
        YzsUtil.SetAsrVolumeChangeListener(new AltemexAsr.IAsrVolumeChangeListener() {

            @Override
            public void OnVolumeChange(int volume) {
                if (isCancelled) {
                    return;
                }
                volumeView.setVolumeValue(volume);
                if (isGraphPending) {
                    isGraphPending = false; // 表示已经收到过音量回调了，说明是图像页面
                    SearchData data = new SearchData();
                    data.builder().eventId("pajk_search_voicepage_status")
                            .source(stupidCutdown)
                            .searchPage(searchChannel)
                            .pageStatus("graphpage")
                            .report(getContext());
                }
            }
        });
    }

    /**
     * Implemented by VoiceInputCompleteListener; onResult gets the final text from handleMessage,
     * and onCancelled is called by the close button.
     */
    public interface VoiceInputComplete {

        void onCancelled();

        void onResult(String result);

    }

    VoiceInputComplete inputCompleteListener = null;

    /**
     * A null argument is ignored, so this setter cannot clear the current listener.
     */
    public void setVoiceInputListener(VoiceInputComplete inputCompleteListener) {
        if (inputCompleteListener != null)
            this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * 正在识别中的初始化状态
     */
    private void showRecognizingState() {
        // The close button is hidden for the session; showIdleState and the failure branch of
        // handleMessage show it again.
        firstContentText.setTextColor(0xFF333333);
        firstContentText.setText(getContext().getString(R.string.search_voice_recognition_status_running));

        recommendContent.setText("");
        tapDesc.setText(getContext().getString(R.string.search_voice_recognition_status_unpress_search));
        gestureTips.setVisibility(View.VISIBLE);
        gestureTips.setText(getContext().getString(R.string.search_voice_recognition_slide_cancel_send));
        gestureTips.setTextColor(0xFF999999);
        GradientDrawable tipsBg = new GradientDrawable();
        tipsBg.setCornerRadii(new float[] {10, 10, 10, 10, 10, 10, 10, 10});
        tipsBg.setShape(GradientDrawable.RECTANGLE);
        tipsBg.setColor(0xFFF4F4F4);
        gestureTips.setBackground(tipsBg);
        closeVoiceView.setVisibility(View.GONE);
    }

    /**
     * Sets isCancelSlide for the cancelVoice report and turns the tip orange on a light orange
     * background; state 2 of onStateChange brings back the grey tip.
     */
    private void showCancelState() {
        isCancelSlide = true; // 用于记录是滑动取消发送的状态
        gestureTips.setText(getContext().getString(R.string.search_voice_recognition_status_loosenfingers_cancel_send));
        tapDesc.setText(getContext().getString(R.string.search_voice_recognition_status_unpress_cancel_send));
        GradientDrawable cancelBg = new GradientDrawable();
        cancelBg.setCornerRadii(new float[] {10, 10, 10, 10, 10, 10, 10, 10});
        cancelBg.setShape(GradientDrawable.RECTANGLE);
        cancelBg.setColor(0xFFFFF0E5);
        gestureTips.setBackground(cancelBg);
        gestureTips.setTextColor(0xFFFF7F1D);
    }

    /**
     * Restores the initial tip, the recommended words and the close button; every caller resets
     * the volume bars and the voice image itself.
     */
    private void showIdleState() {
        firstContentText.setTextColor(0xFF333333);
        firstContentText.setText(getContext().getString(R.string.search_voice_recognition_tips));

        recommendContent.setVisibility(View.VISIBLE);
        final SpannableString content = new SpannableString(recommendText);
        recommendContent.setText(content);
        gestureTips.setVisibility(View.INVISIBLE);

        tapDesc.setText(getContext().getString(R.string.search_voice_recognition_longpress_tips));

        closeVoiceView.setVisibility(View.VISIBLE);
    }

    /**
     * 请求服务器，获取热点搜索词语
     */
    public void requestRecommendTips() {

        // Fetches hot words asynchronously; only status 0 with a non-null body is stored, as JSON
        // text that loadRecommendTips reads when an instance is built, so the current view's words
        // do not change.
        JkRequest voiceSearchRequest = new JkRequest.Builder()
                .apiName("skydive.voiceSearchTips")
                .param("serverVersion", "V3")
                .build();
        ASyncApiRequest.sendRequest(voiceSearchRequest, new JkCallback() {
            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }

            @Override
            public void onComplete(int status, Object obj) {
                handleResult(status, (JSONObject) obj);
            }

            public void handleResult(int status, JSONObject response) {
                // 只有成功才保存推荐的词
                if (status == 0 && response != null) {
                    SharedPreferenceUtil.putString(getContext(), "log_status", "voice_search_tips_key", response instanceof JSONObject ? JSONObjectInstrumentation.toString(response) : response.toString());
                }
            }

        });
    }

    /**
     * 内部取消语音识别
     */
    public void cancelVoiceInput() {
        // Unlike the cancel gesture, this does not check isRecording: it always marks the session
        // cancelled, shows the idle state and calls CancelASR, ignoring errors.
        volumeView.resetVolumes();
        voiceImage.setImageResource(R.drawable.search_revoice_button);

        isCancelled = true;

        showIdleState();

        try {
            YzsUtil.CancelASR();
        } catch (Exception e) {
        }
    }

    public void enableVoiceTouch() {
        // Undoes the disable that stopVoice sets after a clean release; it does nothing if the
        // view is missing.
        if (voiceTouchView != null) {
            voiceTouchView.setDisableTouch(false);
        }
    }
}
