/*
 * Drives the full-screen audio call page inside CallInActivity, switching its layout between
 * incoming, connecting and in-call phases. update() reads the call state from JpCloudManager and
 * routes states 1, 3 and 2 to callIn, calling and connecting, and any other value to destory. The
 * state field records the phase last shown; 3 blocks a second setup of the in-call view and 4
 * makes destory run only once. Headset changes go through change(), which disables the speaker
 * button while a headset is plugged in. destory unregisters the headset listener, finishes the
 * activity and stops the time ticker.
 */
package com.pingan.consultation.justalk.module;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.android.base.utility.floatwindow.FloatWindowManager;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.ui.util.ToastUtil;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.pingan.consultation.R;
import com.pingan.consultation.justalk.HeadSetManager;
import com.pingan.consultation.justalk.JpCallManager;
import com.pingan.consultation.justalk.jpmanager.JpCloudManager;
import com.pingan.consultation.widget.JpCallButton;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

public class SocialCallInAudioDelegate implements HeadSetManager.IHeadSetChangeListener, ICallInDelegate {
    String TAG = getClass().getSimpleName();

    CircleImageView mDocIcon;
    JpCallButton mLeftBtn;
    JpCallButton mRightBtn;
    JpCallButton mMiddleBtn;
    View toMinView;
    /**
     * 通话中会显示的部分
     */
    View mTalkingView;
    TextView mTalkTitle, mDocName, mTalkTimeView;
    View mDocTip, mark;
    /**
     * Phase last shown: 1 incoming, 2 connecting, 3 in call, 4 torn down.
     */
    int state;
    CallInActivity activity;

    public SocialCallInAudioDelegate(CallInActivity activity) {
        this.activity = activity;
        this.activity.setContentView(R.layout.ac_social_call_in_audio);
        mDocIcon = findViewById(R.id.head_img);
        mLeftBtn = findViewById(R.id.btn_left);
        mMiddleBtn = findViewById(R.id.btn_middle);

        mRightBtn = findViewById(R.id.btn_right);
        mark = findViewById(R.id.mark);
        mDocTip = findViewById(R.id.docTip);

        mTalkTitle = findViewById(R.id.talking_title);
        mDocName = findViewById(R.id.doctor_name);
        mTalkTimeView = findViewById(R.id.talking_time);

        mTalkingView = findViewById(R.id.talking);

        toMinView = findViewById(R.id.toMin);
        toMinView.setOnClickListener(toMinListener);
        // Paired with the removal in destory; without it the manager would keep calling back into
        // a finished page.
        HeadSetManager.get().addHeadSetChangeListener(this);


        // Runs once, just before the first draw, and then removes itself; returning true lets that
        // draw go ahead.
        mLeftBtn.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int callState = JpCloudManager.get().getCallState();
                // Unless the call is already in state 3, the microphone permission is checked; if
                // it is denied, a toast is shown and the call is ended one second later.
                if (callState != 3) {

                    CallInPermissionCheck.checkMicroPhone(new CallInPermissionCheck.Callback() {
                        @Override
                        public void checkPermission(boolean isAllow) {
                            if (!isAllow) {
                                ToastUtil.showToast(activity, activity.getString(R.string.doc_consultation_camera_microphone_permission_setting));
                                //取消通话
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        JpCloudManager.get().term();
                                    }
                                }, 1000);
                            }
                        }
                    });

                }
                mLeftBtn.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

    }


    /**
     * Unchecked cast to whatever type the caller assigns; a wrong view type fails at the
     * assignment with ClassCastException. The search is limited to the activity's content root.
     */
    public <T> T findViewById(int id) {
        return (T) activity.findViewById(android.R.id.content).findViewById(id);
    }

    @Override
    public void change(int status) {
        // Only acts during state 3, where the speaker button exists; calling() calls this again
        // when it sets up that view.
        if (JpCloudManager.get().getCallState() != 3) {
            return;
        }

        if (HeadSetManager.get().getHeadSetState() > 0) {
            // mutate() keeps the grey tint off other users of the same drawable resource.
            Drawable drawable = DrawableCompat.wrap(activity.getResources().getDrawable(R.drawable.btn_gongfang).mutate());
            DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.GRAY));
            mRightBtn.setBtnDrawable(drawable);
            mRightBtn.setEnabled(false);
            JpCloudManager.get().enableSpeaker(false);
        } else {
            mRightBtn.setEnabled(true);
            mRightBtn.setBtnDrawable(R.drawable.btn_call_speaker);
            // Without a headset, the speaker follows the button's selected flag, so the user's
            // last choice comes back.
            JpCloudManager.get().enableSpeaker(mRightBtn.isSelected());

        }

    }

    View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            CrashTrail.getInstance().onClickEventEnter(v, SocialCallInAudioDelegate.class);
            JpCloudManager.get().term();
        }
    };
    /**
     * Each click calls answer(), but the 3000 ms check is scheduled only while none is pending;
     * the runnable field holds that pending check and is cleared when it runs.
     */
    View.OnClickListener answerListener = new View.OnClickListener() {
        Runnable runnable;

        @Override
        public void onClick(final View v) {
            CrashTrail.getInstance().onClickEventEnter(v, SocialCallInAudioDelegate.class);

            JpCloudManager.get().answer();
            if (runnable != null) {
                return;
            }
            runnable = new Runnable() {
                @Override
                public void run() {
                    int callState = JpCloudManager.get().getCallState();
                    // If the call has not reached state 3 within three seconds of answering, it is
                    // ended.
                    if (callState != 3) {
                        JpCloudManager.get().term();
                    }
                    v.removeCallbacks(runnable);
                    runnable = null;
                }
            };
            v.postDelayed(runnable, 3000);
        }
    };


    View.OnClickListener muteListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            CrashTrail.getInstance().onClickEventEnter(v, SocialCallInAudioDelegate.class);
            // The selected flag is flipped before mute() is called and drives the button's look.
            v.setSelected(!v.isSelected());

            JpCloudManager.get().mute();
        }
    };

    View.OnClickListener speakerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, SocialCallInAudioDelegate.class);
            // The selected flag is the speaker setting: selected turns the speaker on, unselected
            // turns it off.
            v.setSelected(!v.isSelected());

            if (!v.isSelected()) {
                JpCloudManager.get().enableSpeaker(false);

            } else {
                JpCloudManager.get().enableSpeaker(true);
            }
        }
    };

    View.OnClickListener toMinListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, SocialCallInAudioDelegate.class);
            try {
                // Without overlay permission the user is sent to grant it and the page stays open;
                // a second tap is needed to minimise.
                if (!FloatWindowManager.getInstance().checkPermission(v.getContext())) {
                    FloatWindowManager.getInstance().applyPermission(v.getContext());
                    return;
                }
                JpCallManager.getInstance().showWindow(activity);
                // Finishes this page once the floating window has been shown.
                destory();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    };

    Disposable disposable;

    @Override
    public void update() {
        // Call states 1, 3 and 2 map to callIn, calling and connecting; any other value tears the
        // page down.
        switch (JpCloudManager.get().getCallState()) {
            case 1:
                callIn();
                break;
            case 3:
                calling();
                break;
            case 2: {
                connecting();
            }
            break;
            default:
                destory();
                break;
        }
    }

    /**
     * Shows the caller's name and photo with refuse and answer buttons; the talking panel and
     * minimise button are hidden.
     */
    private void callIn() {
        state = 1;
        mDocTip.setVisibility(View.VISIBLE);


        mTalkingView.setVisibility(View.GONE);


        toMinView.setVisibility(View.GONE);

        mDocName.setText(JpCallManager.getInstance().getCallInfo().fromNickName);
        ImageLoaderUtil.loadImage(activity, mDocIcon, ImageUtils.getThumbnailFullPath(JpCallManager.getInstance().getCallInfo().fromPhotoUrl, ImageUtils.getSmallImageSize()), R.drawable.ic_doctor_default, R.drawable.ic_doctor_default);
        mLeftBtn.setBtnText(mLeftBtn.getContext().getString(R.string.doc_consultation_refuse));
        mLeftBtn.setVisibility(View.VISIBLE);

        mLeftBtn.setBtnDrawable(R.drawable.btn_call_cancel);
        mLeftBtn.setOnClickListener(cancelListener);
        mRightBtn.setBtnText(mRightBtn.getContext().getString(R.string.doc_consultation_answer));

        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setBtnDrawable(R.drawable.btn_call_audio);
        mRightBtn.setOnClickListener(answerListener);

    }


    /**
     * Switches to the talking panel with cancel, mute and speaker buttons and a zero time, but
     * keeps the minimise button hidden.
     */
    private void connecting() {
        state = 2;
        mTalkingView.setVisibility(View.VISIBLE);
        mDocTip.setVisibility(View.GONE);
        mMiddleBtn.setBtnDrawable(R.drawable.btn_call_cancel);
        mMiddleBtn.setBtnText(mMiddleBtn.getContext().getString(R.string.cancel));
        mMiddleBtn.setOnClickListener(cancelListener);
        mMiddleBtn.setVisibility(View.VISIBLE);
        mLeftBtn.setBtnText(mLeftBtn.getContext().getString(R.string.doc_consultation_silence));
        mLeftBtn.setBtnDrawable(R.drawable.btn_call_mute);
        mLeftBtn.setOnClickListener(muteListener);
        mRightBtn.setBtnText(mRightBtn.getContext().getString(R.string.doc_consultation_speaker_phone));
        mRightBtn.setBtnDrawable(R.drawable.btn_call_speaker);
        mRightBtn.setOnClickListener(speakerListener);

        mTalkTimeView.setText(mTalkTimeView.getContext().getText(R.string.doc_consultation_time_00));
        mTalkTitle.setText(String.format(mTalkTitle.getContext().getString(R.string.doc_consultation_call_with_someone), JpCallManager.getInstance().getCallInfo().fromNickName));

        toMinView.setVisibility(View.GONE);

        mDocName.setText(JpCallManager.getInstance().getCallInfo().fromNickName);
        ImageLoaderUtil.loadImage(activity, mDocIcon, ImageUtils.getThumbnailFullPath(JpCallManager.getInstance().getCallInfo().fromPhotoUrl, ImageUtils.getSmallImageSize()), R.drawable.ic_doctor_default, R.drawable.ic_doctor_default);

    }

    private void calling() {
        // Guards against repeat update() calls, which would otherwise reset the buttons and start
        // a second ticker.
        if (state == 3) {
            return;
        }
        state = 3;
        mTalkingView.setVisibility(View.VISIBLE);
        toMinView.setVisibility(View.VISIBLE);
        mDocTip.setVisibility(View.GONE);
        mMiddleBtn.setBtnDrawable(R.drawable.btn_call_cancel);
        mMiddleBtn.setBtnText(mMiddleBtn.getContext().getString(R.string.cancel));
        mMiddleBtn.setOnClickListener(cancelListener);
        mMiddleBtn.setVisibility(View.VISIBLE);
        mLeftBtn.setBtnText(mLeftBtn.getContext().getString(R.string.doc_consultation_silence));
        mLeftBtn.setBtnDrawable(R.drawable.btn_call_mute);
        mLeftBtn.setOnClickListener(muteListener);

        mRightBtn.setBtnText(mRightBtn.getContext().getString(R.string.doc_consultation_speaker_phone));
        mRightBtn.setBtnDrawable(R.drawable.btn_call_speaker);
        mRightBtn.setOnClickListener(speakerListener);

        // Applies the headset rule to the speaker button as soon as it shows.
        change(HeadSetManager.get().getHeadSetState());

        mTalkTitle.setText(String.format(mTalkTitle.getContext().getString(R.string.doc_consultation_call_with_someone), JpCallManager.getInstance().getCallInfo().fromNickName));
        mTalkTimeView.setText(mTalkTimeView.getContext().getString(R.string.doc_consultation_time_00));
        updateTime();
        mDocName.setText(JpCallManager.getInstance().getCallInfo().fromNickName);
        ImageLoaderUtil.loadImage(activity, mDocIcon, ImageUtils.getThumbnailFullPath(JpCallManager.getInstance().getCallInfo().fromPhotoUrl, ImageUtils.getSmallImageSize()), R.drawable.ic_doctor_default, R.drawable.ic_doctor_default);
        // Runs after change(), so the speaker is off on entry whatever the button flag is.
        JpCloudManager.get().enableSpeaker(false);


        // Drops any earlier ticker before a new one starts.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // Ticks every 500 ms, so the shown second never lags by more than half a second; the
        // thread is set by RxSchedulersHelper.applySchedulers().
        disposable = Observable.interval(500, TimeUnit.MILLISECONDS).compose(RxSchedulersHelper.applySchedulers()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                updateTime();
            }
        });
    }


    DecimalFormat decimalFormat = new DecimalFormat("#00");

    private void updateTime() {

        // Leaves the text alone when no call is active, so the last value stays shown.
        if (!JpCloudManager.get().isInCall()) {
            return;
        }
        final long time = JpCloudManager.get().getDuration() / 1000;
        // Same mm:ss form as the floating window, e.g. 61 s gives "01:01".
        mTalkTimeView.setText(decimalFormat.format(time / 60) + ":" + decimalFormat.format(time % 60));
    }

    @Override
    public void destory() {

        // State 4 makes repeat calls, from update() and from the minimise button, do nothing.
        if (state == 4) {
            return;
        }
        state = 4;
        HeadSetManager.get().removeHeadSetChangeListener(this);
        // Skips finish() when the activity is already closing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


}
