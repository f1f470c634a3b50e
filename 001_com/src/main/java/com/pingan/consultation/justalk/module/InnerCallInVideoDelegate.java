/*
 * Drives the incoming video-call screen inside CallInActivity. The constructor inflates the layout
 * into the activity, binds its views and hides the minimise control. On first draw it checks the
 * microphone permission unless the call is already TALKING; on denial it shows a toast and
 * terminates the call after one second. update shows the caller, the local camera preview and the
 * refuse and answer buttons while the call is PENDING, and closes the screen once no call is
 * active. Answering opens the consult chat scheme, broadcasts the doctor id locally, recycles the
 * surface and finishes the activity.
 */
package com.pingan.consultation.justalk.module;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.pajkenvirenment.bridge.BridgeManager;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.ixrovo.support.ui.util.ToastUtil;
import com.pingan.consultation.R;
import com.pingan.consultation.justalk.JpCallManager;
import com.pingan.consultation.justalk.jpmanager.JpCloudManager;
import com.pingan.consultation.widget.JpCallButton;

public class InnerCallInVideoDelegate implements ICallInDelegate {

    FrameLayout mVideoLayout;
    CircleImageView mDocIcon;
    JpCallButton mLeftBtn;
    JpCallButton mRightBtn;
    View mark;
    View mDocInfo;
    TextView mDocName;
    TextView mTalkTimeView;
    TextView mTalkTitle;
    View mTalkingView;
    FrameLayout mMinVideoView;
    SurfaceView mLocalUserView;
    View toMinView;
    /**
     * Tag put on the local camera view when it fills the video layout.
     */
    private final String BIG = "BIG";
    private final String SMALL = "SMALL";
    CallInActivity activity;
    /**
     * Local broadcast sent on answer, with the caller's doctorId extra.
     */
    public static final String ACTION_ANSWER_CALL = "com.pingan.consultation.justalk.Action_AnswerCall";
    boolean isDestory = false;

    public InnerCallInVideoDelegate(CallInActivity activity) {
        this.activity = activity;
        isDestory = false;
        // The layout must be set before the findViewById lookups, since they query the activity's
        // view tree.
        activity.setContentView(R.layout.ac_social_call_in_video);
        mVideoLayout = (FrameLayout) findViewById(R.id.video_layout);
        mDocIcon = (CircleImageView) findViewById(R.id.head_img);
        mLeftBtn = (JpCallButton) findViewById(R.id.btn_left);
        mRightBtn = (JpCallButton) findViewById(R.id.btn_right);
        mark = (View)findViewById(R.id.mark);
        mDocInfo = (View)findViewById(R.id.docInfo);
        mDocName = (TextView)findViewById(R.id.doctor_name);
        mTalkTimeView = (TextView)findViewById(R.id.talking_time);
        mTalkTitle = (TextView)findViewById(R.id.talking_title);
        mTalkingView = (View)findViewById(R.id.talking);
        mMinVideoView = (FrameLayout)findViewById(R.id.minVideo);
        toMinView = (View)findViewById(R.id.toMin);
        toMinView.setVisibility(View.GONE);

        // Deferring to pre-draw runs the check once the screen is laid out. Removing the listener
        // afterwards runs it only once. It is skipped when the call is already TALKING.
        mLeftBtn.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (JpCloudManager.get().getCallState() != TALKING) {
                            CallInPermissionCheck.checkMicroPhone(new CallInPermissionCheck.Callback() {
                                @Override
                                public void checkPermission(boolean granted) {
                                    if (!granted) {
                                        ToastUtil
                                                .showToast(activity, activity.getString(R.string.doc_consultation_camera_microphone_permission_setting));
                                        // Termination is posted 1000 ms later on the main looper
                                        // rather than done at once.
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
     * Unchecked generic cast: the type is inferred from the assignment. A view of the wrong class
     * fails with ClassCastException there, and a missing id yields null.
     */
    public <T> T findViewById(int id) {
        return (T) activity.findViewById(id);
    }

    @Override
    public void update() {

        // PENDING shows the answer screen. The separate isInCall check closes the screen once the
        // call has ended, whatever the state.
        if (JpCloudManager.get().getCallState() == PENDING) {
            callIn();
        }


        if(!JpCloudManager.get().isInCall()) {
            destory();
        }
    }


    private void callIn() {
        mark.setVisibility(View.VISIBLE);
        JpCloudManager.get().specifyFrontCamera();
        mLocalUserView = JpCloudManager.get().getLocalSurfaceView();
        mLocalUserView.setTag(BIG);
        // Index 0 places the camera preview behind the other children of the video layout.
        mVideoLayout.addView(mLocalUserView, 0);
        mDocInfo.setVisibility(View.VISIBLE);
        mTalkingView.setVisibility(View.GONE);
        mMinVideoView.setVisibility(View.GONE);
        toMinView.setVisibility(View.GONE);
        mDocName.setText(JpCallManager.getInstance().getCallInfo().fromNickName);

        // Loads a small thumbnail of the caller's photo, with the default doctor drawable as
        // placeholder and failure image.
        ImageLoaderUtil.loadImage(activity, mDocIcon, ImageUtils.getThumbnailFullPath(JpCallManager.getInstance().getCallInfo().fromPhotoUrl,
                ImageUtils.getSmallImageSize()), R.drawable.ic_doctor_default, R.drawable.ic_doctor_default);
        mLeftBtn.setBtnText(mLeftBtn.getContext().getString(R.string.doc_consultation_refuse));
        mLeftBtn.setBtnDrawable(R.drawable.btn_call_cancel);
        mLeftBtn.setOnClickListener(cancelListener);
        mRightBtn.setBtnText(mRightBtn.getContext().getString(R.string.video_allow));
        mRightBtn.setBtnDrawable(R.drawable.btn_call_video);
        mRightBtn.setOnClickListener(answerListener);

    }

    View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CrashTrail.getInstance().onClickEventEnter(view, InnerCallInVideoDelegate.class);
            JpCloudManager.get().term();

        }
    };

    View.OnClickListener answerListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CrashTrail.getInstance().onClickEventEnter(view, InnerCallInVideoDelegate.class);
            JpCloudManager.get().answer();
            // The scene link takes the doctor id through %d. For example, doctorId 42 gives
            // content {"chooseKey":"42","scene":"4"}.
            String postRoute = String.format("pajk://consult_consultchat_jump?content={\"chooseKey\":\"%d\",\"scene\":\"4\"}",JpCallManager.getInstance().getCallInfo().doctorId);
            BridgeManager.getInstance().getSchemeBridge().openScheme(view.getContext(), postRoute);
            Intent intent = new Intent(ACTION_ANSWER_CALL);
            intent.putExtra("doctorId",JpCallManager.getInstance().getCallInfo().doctorId);
            LocalBroadcastManager.getInstance(view.getContext().getApplicationContext()).sendBroadcast(intent);

            // The surface is recycled before destory finishes the activity.
            JpCloudManager.get().recycleSurfaceView();
            destory();
        }
    };


    /**
     * Skipped when already flagged or when the activity is finishing. This stops a second finish
     * when CallInActivity.finish calls back into this method.
     */
    @Override
    public void destory() {
        if (isDestory) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        activity.finish();

    }

}
