/*
 * Drives the incoming video call screen inside CallInActivity, redrawing it from the call state
 * code that JpCloudManager reports. update() maps code 1 to the ringing layout, 2 to connecting, 3
 * to the live call, and anything else to closing. The state field records the last layout applied,
 * so repeated calls to calling() or destory() do nothing after the first. During a call the remote
 * surface fills mVideoLayout and the local preview sits in mMinVideoView, while an Rx interval
 * refreshes the mm:ss timer until destory() disposes it. The two buttons get new listeners in each
 * state: refuse/answer while ringing, and switch camera/hang up afterwards.
 */
package com.pingan.consultation.justalk.module;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.android.base.utility.floatwindow.FloatWindowManager;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.logger.PajkLogger;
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

public class SocialCallInVideoDelegate implements ICallInDelegate {
    /**
     * Tags mark whether the local surface is the full-screen view (BIG) or the small preview
     * (SMALL).
     */
    private final String BIG = "BIG";
    private final String SMALL = "SMALL";

    FrameLayout mVideoLayout;
    CircleImageView mDocIcon;
    JpCallButton mLeftBtn;
    JpCallButton mRightBtn;
    View mark;
    View mDocInfo;//医生信息
    TextView mDocName;
    TextView mTalkTimeView; //通话时间
    TextView mTalkTitle; //主标题
    View mTalkingView;//正在通话
    SurfaceView mLocalUserView;
    FrameLayout mMinVideoView; //正在通话时候的小屏 和 大屏切换显示
    View toMinView; //正在通话到悬浮窗之间的View

    /**
     * The last layout applied: -1 before any update, 1 ringing, 2 connecting, 3 in call, 4
     * destroyed; calling() and destory() read it to skip repeats.
     */
    int state = -1;

    /**
     * Subscription of the half-second call timer; it is created in calling(), disposed before
     * being replaced, and disposed again in destory().
     */
    Disposable disposable;

    CallInActivity activity;

    /**
     * Unchecked cast to whatever type the caller assigns to, so a wrong field type fails with
     * ClassCastException at the assignment rather than here.
     */
    public <T> T findViewById(int resId) {
        return (T) activity.findViewById(resId);
    }

    public SocialCallInVideoDelegate(CallInActivity activity) {
        this.activity = activity;

        // The layout must be set before the lookups below, otherwise each findViewById returns
        // null.
        activity.setContentView(R.layout.ac_social_call_in_video);
        mVideoLayout = findViewById(R.id.video_layout);
        mDocIcon = findViewById(R.id.head_img);
        mLeftBtn = findViewById(R.id.btn_left);
        mRightBtn = findViewById(R.id.btn_right);
        mark = findViewById(R.id.mark);
        mDocInfo = findViewById(R.id.docInfo);
        mDocName = findViewById(R.id.doctor_name);
        mTalkTimeView = findViewById(R.id.talking_time);
        mTalkTitle = findViewById(R.id.talking_title);
        mTalkingView = findViewById(R.id.talking);
        mMinVideoView = findViewById(R.id.minVideo);
        toMinView = findViewById(R.id.toMin);
        toMinView.setOnClickListener(toMinListener);
        //只在首次绘制前检查一次摄像头和麦克风权限

        mLeftBtn.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Call state 3 means already in a call, and a missing permission only ends the
                // call before that point: a toast is shown and the call is terminated one second
                // later on the main thread, leaving time for the toast to appear.
                if (JpCloudManager.get().getCallState() != 3){//还没有通话
                    CallInPermissionCheck.checkCameraAndMicroPhone(new CallInPermissionCheck.Callback() {
                        @Override
                        public void checkPermission(boolean permission) {
                            if (!permission){
                                ToastUtil.showToast(activity,activity.getString(R.string.doc_consultation_camera_microphone_permission_setting));
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        JpCloudManager.get().term();
                                    }
                                },1000);
                            }
                        }
                    });
                }
                // Removing the listener keeps the check to a single run; returning true lets this
                // first frame draw.
                mLeftBtn.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * Any code other than 1, 2 or 3, including 0 or -1, closes the screen.
     */
    @Override
    public void update() {
        switch (JpCloudManager.get().getCallState()) {
            case 1:
                callIn();
                break;
            case 2:
                connecting();
                break;
            case 3:
                calling();
                break;
            default:
                destory();
                break;
        }
    }

    private void callIn() {
        state = 1;
        // Surfaces from any earlier use are released before a new local surface is taken; index 0
        // places it beneath the other children of mVideoLayout.
        JpCloudManager.get().recycleSurfaceView();
        mark.setVisibility(View.VISIBLE);
        JpCloudManager.get().specifyFrontCamera();//显示 前置摄像头
        mLocalUserView = JpCloudManager.get().getLocalSurfaceView();
        mLocalUserView.setTag(BIG);
        mVideoLayout.addView(mLocalUserView, 0);
        mDocInfo.setVisibility(View.VISIBLE);
        mTalkingView.setVisibility(View.GONE);
        mMinVideoView.setVisibility(View.GONE);//大小屏幕替换

        toMinView.setVisibility(View.GONE);//不显示最小化View

        // Caller name and photo come from JpCallManager's current call info; the default doctor
        // drawable is used as placeholder and on failure.
        mDocName.setText(JpCallManager.getInstance().getCallInfo().fromNickName);
        ImageLoaderUtil.loadImage(activity,
                mDocIcon,
                ImageUtils.getThumbnailFullPath(JpCallManager.getInstance().getCallInfo().fromPhotoUrl,
                        ImageUtils.getSmallImageSize()),
                R.drawable.ic_doctor_default,
                R.drawable.ic_doctor_default);

        // While ringing, left refuses by terminating the call and right answers.
        mLeftBtn.setBtnText(mLeftBtn.getContext().getString(R.string.doc_consultation_refuse));
        mLeftBtn.setBtnDrawable(R.drawable.btn_call_cancel);
        mLeftBtn.setOnClickListener(cancelListener);

        mRightBtn.setBtnText(mRightBtn.getContext().getString(R.string.video_allow));
        mRightBtn.setBtnDrawable(R.drawable.btn_call_video);
        mRightBtn.setOnClickListener(answerListener);
    }

    /**
     * Unlike calling(), this has no guard on state, so each update with code 2 reapplies the
     * layout; the time label is reset to zero but no timer is started.
     */
    private void connecting() {
        state = 2;
        mark.setVisibility(View.GONE);
        mDocInfo.setVisibility(View.GONE);
        mTalkingView.setVisibility(View.VISIBLE);
        mMinVideoView.setVisibility(View.VISIBLE);//大小屏幕替换

        mRightBtn.setBtnDrawable(R.drawable.btn_call_cancel);
        mRightBtn.setBtnText(mRightBtn.getContext().getString(R.string.cancel));
        mRightBtn.setOnClickListener(cancelListener);

        // Left now switches camera and right hangs up; with the answer listener replaced,
        // answering is no longer reachable from these buttons.
        mLeftBtn.setGravity(Gravity.LEFT);
        mLeftBtn.setBtnText(mLeftBtn.getContext().getString(R.string.camera_swich));
        mLeftBtn.setBtnDrawable(R.drawable.btn_call_switch_camera);
        mLeftBtn.setOnClickListener(switchCamaraListener);

        mTalkTimeView.setText(mTalkTimeView.getContext().getString(R.string.doc_consultation_time_00));
        mTalkTitle.setText(String.format(mTalkTitle.getContext().getString(R.string.doc_consultation_call_with_someone),
                JpCallManager.getInstance().getCallInfo().fromNickName));

        toMinView.setVisibility(View.GONE);//不显示最小化View
    }

    //通话计时
    private void calling() {
        //戴了耳机 使用耳机的扬声器
        if (HeadSetManager.get().getHeadSetState() > 0) {
            // A headset state above zero means one is connected, so the loudspeaker is turned off;
            // otherwise it is enabled.
            JpCloudManager.get().enableSpeaker(false);
        } else {
            JpCloudManager.get().enableSpeaker(true);
        }

        // The speaker routing above runs on every update with code 3, so headset changes are
        // picked up on the next update; the layout work below runs only the first time.
        if (state == 3) {
            return;
        }
        state = 3;
        mLocalUserView = null;
        mark.setVisibility(View.GONE);
        mDocInfo.setVisibility(View.GONE);
        mTalkingView.setVisibility(View.VISIBLE);
        mMinVideoView.setVisibility(View.VISIBLE);//大小屏幕替换
        toMinView.setVisibility(View.VISIBLE);
        mRightBtn.setBtnDrawable(R.drawable.btn_call_cancel);
        mRightBtn.setBtnText(mRightBtn.getContext().getString(R.string.cancel));
        mRightBtn.setOnClickListener(cancelListener);

        mLeftBtn.setGravity(Gravity.LEFT);
        mLeftBtn.setBtnText(mLeftBtn.getContext().getString(R.string.camera_swich));
        mLeftBtn.setBtnDrawable(R.drawable.btn_call_switch_camera);
        mLeftBtn.setOnClickListener(switchCamaraListener);

        mTalkTimeView.setText(mTalkTimeView.getContext().getString(R.string.doc_consultation_time_00));
        mTalkTitle.setText(String.format(mTalkTitle.getContext().getString(R.string.doc_consultation_call_with_someone),
                JpCallManager.getInstance().getCallInfo().fromNickName));

        // Shows the elapsed time at once rather than waiting for the first timer tick.
        updateTime();

        // Swap the views: the remote surface is detached from any previous parent and put at index
        // 0 of mVideoLayout, and the local surface moves into the small frame.
        mVideoLayout.removeView(mLocalUserView);
        SurfaceView remote = JpCloudManager.get().getRemoteSurfaceView();
        dettach(remote);
        mVideoLayout.addView(remote, 0);
        mLocalUserView = JpCloudManager.get().getLocalSurfaceView();
        dettach(mLocalUserView);
        mLocalUserView.setTag(SMALL);
        // Media overlay z-order makes the small local SurfaceView draw above the full-screen
        // remote one.
        mLocalUserView.setZOrderMediaOverlay(true);
        mMinVideoView.addView(mLocalUserView);

        // Both branches first select the front camera; when the stored flag says rear, one switch
        // then moves to it, so the camera in use matches the flag held by JpCallManager.
        if(JpCallManager.getInstance().isFontCamera()){
            JpCloudManager.get().specifyFrontCamera();//设置前置摄像头，
            PajkLogger.log("Robin","isFont--->前置");
        }else{
            JpCloudManager.get().specifyFrontCamera();
            JpCloudManager.get().switchCamera();//使用后置摄像头
            PajkLogger.log("Robin","isFont--->后置");
        }

        // Disposing any earlier subscription keeps a single timer running.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Ticks every 500 ms, so a display that changes once per second lags by at most half a
        // second.
        disposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                .compose(RxSchedulersHelper.<Long>applySchedulers())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        updateTime();
                    }
                });
    }

    private void updateTime() {
        // Outside a call the label keeps its last text.
        if (!JpCloudManager.get().isInCall()) {
            return;
        }
        // Example: a duration of 125400 ms gives 125 s, shown as 02:05; minutes above 99 print all
        // their digits, so 100 minutes shows as 100.
        long duration = JpCloudManager.get().getDuration() / 1000; //通话时间
        mTalkTimeView.setText(decimalFormat.format(duration / 60) + ":" + decimalFormat.format(duration % 60));
    }

    /**
     * Removes view from its current parent so it can be added elsewhere; addView throws
     * IllegalStateException for a child that already has a parent.
     */
    private void dettach(View view) {
        if (view == null || view.getParent() == null) {
            return;
        }
        ((ViewGroup) view.getParent()).removeView(view);
    }

    @Override
    public void destory() {
        // State 4 makes repeat calls do nothing, for example an update() arriving after
        // toMinListener has already closed the screen.
        if (state == 4) {
            return;
        }
        state = 4;

        if (!activity.isFinishing()) {
            activity.finish();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Shared by refuse and hang-up; it only terminates the call and does not close the screen
     * itself, which happens through update() or destory().
     */
    View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, SocialCallInVideoDelegate.class);
            JpCloudManager.get().term();
        }
    };

    View.OnClickListener answerListener = new View.OnClickListener() {
        // The pending answer timeout; while it is non-null, repeated taps still call answer() but
        // schedule no second timeout.
        Runnable runnable = null;

        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, SocialCallInVideoDelegate.class);
            JpCloudManager.get().answer();
            if (runnable != null) {
                return;
            }
            // If the call is not in state 3 three seconds after answering, it is terminated; the
            // runnable then clears itself so a later tap can schedule a new timeout.
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (JpCloudManager.get().getCallState() != 3) {
                        JpCloudManager.get().term();
                    }
                    v.removeCallbacks(runnable);
                    runnable = null;
                }
            };
            v.postDelayed(runnable, 3000);

        }
    };

    /**
     * 前后摄像头切换
     */
    View.OnClickListener switchCamaraListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, SocialCallInVideoDelegate.class);
            // The flag is flipped together with the switch because calling() reads it to choose
            // which camera to restore.
            JpCallManager.getInstance().setFontCamera(!JpCallManager.getInstance().isFontCamera());
            JpCloudManager.get().switchCamera();
        }
    };

    /**
     * 转小屏幕
     */
    View.OnClickListener toMinListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, SocialCallInVideoDelegate.class);

            try{
                // Without overlay permission the user is sent to grant it and the call screen
                // stays open; a later tap, once permission is granted, continues past this check.
                if (!FloatWindowManager.getInstance().checkPermission(v.getContext())) {
                    FloatWindowManager.getInstance().applyPermission(v.getContext());
                    return;//没有权限 不允许弹出小屏幕悬浮窗
                }
                // Surfaces are released from this screen before the floating window takes over,
                // then destory() finishes the activity; any exception is only printed, leaving the
                // screen in whatever state it reached.
                JpCloudManager.get().recycleSurfaceView();
                JpCallManager.getInstance().showWindow(activity);
                destory();
            }catch(Exception e){
                ThrowableExtension.printStackTrace(e);
            }
        }
    };


    /**
     * The pattern pads to at least two digits: 5 becomes 05, and 42 stays 42.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#00");

}
