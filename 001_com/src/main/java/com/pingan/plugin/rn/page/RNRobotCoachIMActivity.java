/*
 * Hosts a robot coach IM screen rendered by React Native and ties it to the consultation IM state.
 * createIntent builds the launch intent. The lifecycle methods clear the unread count for a
 * doctor-and-person key read from moduleInfo params, reset the shared RNConsultPageManager page
 * data and load offline messages. They also turn the global RN-consulting-page flag on in onResume
 * and off on back press or finish, and report each callback to ActivityInfo.
 */
package com.pingan.plugin.rn.page;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.internal.acklog.AckLogManger;
import com.ixrovo.reactnative.base.PingAnReactDelegate;
import com.ixrovo.reactnative.ui.RnBaseActivity;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.consultation.justalk.JpCallManager;
import com.pingan.papd.imoffline.OffLineMessageManager;
import com.pingan.papd.media.preview.utils.AppCacheUtil;
import com.pingan.papd.medical.mainpage.utils.PersonDoctorUtils;
import com.pingan.plugin.consultim.UnReadConsultMsgUtils;

@Instrumented
public class RNRobotCoachIMActivity extends RnBaseActivity {
    /**
     * Fixed plugin, module and component extras choose the RN bundle; caller params go under
     * intent_key_params only when non-null.
     */
    public static Intent createIntent(Context context, Bundle params){
        Intent intent = new Intent(context, RNRobotCoachIMActivity.class);
        intent.putExtra("intent_key_plugin_id", "RN_Common_Medical_RobotIM");
        intent.putExtra("intent_key_module_id", "Crater");
        intent.putExtra("intent_key_component_name", "Crater");
        if(params != null){
            intent.putExtra("intent_key_params", params);
        }
        // Starting an activity from a non-Activity context such as the Application requires
        // FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP is added in every case.
        if(context instanceof Application){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; refreshUnreadMessages, getDoctorId and getPersonId all read
        // moduleInfo params.
        refreshUnreadMessages();
        RNConsultPageManager.getInstance().reset();

        /** 加载离线消息 */
        long personId = getPersonId();
        // Offline messages load only for a positive person id; the chat id passed may be an empty
        // string when no doctor id is found.
        if (personId > 0) {
            OffLineMessageManager.getInstance().loadOffLineMessageByChatIdAndPersonId(getDoctorId(), personId);
        }
        /** 初始化justalk */
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            // Only on API 17 and above; the returned instance is not kept here.
            JpCallManager.getInstance();
        }

        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected PingAnReactDelegate createReactDelegate() {
        return new RobotCoachReactDelegate(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Clears unread before setIntent and super.onNewIntent run, so it uses the params
        // moduleInfo holds at that point.
        refreshUnreadMessages();

        setIntent(intent);
        PajkLogger.info("RNInnerIMActivity", "RNInnerIMActivity.onNewIntent--->");
        super.onNewIntent(intent);

        /** 重置问诊Page数据*/
        RNConsultPageManager.getInstance().reset();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), this.getClass().getName());
        super.onResume();
        setConsultingPage(true);
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag set true in onResume is cleared here and in finish, but not in onPause or
        // onStop.
        setConsultingPage(false);
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        refreshUnreadMessages();
    }

    @Override
    public void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(this.getClass().getName());
        super.finish();
        setConsultingPage(false);
    }

    private String getDoctorId() {
        String docId = DoctorIdFinder.getDoctorIdString(moduleInfo.getParams());
        PajkLogger.info("RNInnerIMActivity", "RNInnerIMActivity.finddoctorId--===-docId:" + docId);
        // A null id from DoctorIdFinder becomes an empty string, so callers only need
        // TextUtils.isEmpty.
        return docId == null ? "" : docId;
    }
    private long getPersonId() {
        Long personId = DoctorIdFinder.getPersonId(moduleInfo.getParams());
        PajkLogger.info("RNInnerIMActivity", "RNInnerIMActivity.findpersonId--===-personID:" + personId);
        return personId;
    }
    /**
     * Builds the unread-count key only when both parts are present: doctor "123" with person 45
     * gives PersonDoctorUtils.joinKey("123", "45"). An empty doctor id or a person id of zero or
     * less gives null, which refreshUnreadMessages skips.
     */
    private String getPersonDoctorId() {
        String docId = getDoctorId();
        long personId = getPersonId();
        if ( !TextUtils.isEmpty(docId) && personId > 0) {
            return PersonDoctorUtils.joinKey(docId, String.valueOf(personId));
        }
        return null;
    }

    private void setConsultingPage(boolean set) {
        ConsultImClient.get().getConsultingStateConfig().setIsRNConsultingPage(set);
    }

    private void refreshUnreadMessages() {
        String doctorId = getPersonDoctorId();
        if (!TextUtils.isEmpty(doctorId))
            UnReadConsultMsgUtils.clearUnreadNumber(this, doctorId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy: clears the memory cache for this context, then triggers ack
        // logging.
        AppCacheUtil.clearMemory(this);
        AckLogManger.sInstance.logAck();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }
}
