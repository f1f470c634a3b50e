/*
 * Hosts the social-doctor IM screen rendered by React Native. The doctor id comes from the
 * intent_key_params bundle of the current intent. It drives clearing the doctor's unread count on
 * create, new intent and stop, and loading offline messages on create. RNConsultPageManager's IM
 * consult pages are cleared on create and on each new intent. The shared RN-consulting-page flag
 * is on from onResume until back press or finish, and each lifecycle callback is reported to
 * ActivityInfo.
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
import com.pingan.consultation.justalk.JpCallManager;
import com.pingan.papd.imoffline.OffLineMessageManager;
import com.pingan.plugin.consultim.UnReadConsultMsgUtils;

@Instrumented
public class RNSocialIMActivity extends RnBaseActivity {

    /**
     * Set only in onCreate, from the intent that created the activity; onNewIntent reads it, so
     * after later intents it still holds that first doctor id.
     */
    String doctorId = null;

    public static Intent createIntent(Context context, Bundle params){
        Intent intent = new Intent(context, RNSocialIMActivity.class);
        intent.putExtra("intent_key_plugin_id", "RN_Common_Medical_SocialDoctor");
        intent.putExtra("intent_key_module_id", "SocialDoctor");
        intent.putExtra("intent_key_component_name", "SocialDoctorIM");
        if(params != null){
            intent.putExtra("intent_key_params", params);
        }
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
        /** 清空医生消息*/
        UnReadConsultMsgUtils.clearUnreadNumber(this,getDoctorId());
        RNConsultPageManager.getInstance().clearImConsultPages();
        doctorId = getDoctorId();
        /** 加载离线消息*/
        if(doctorId != null && !TextUtils.isEmpty(doctorId.trim()) && TextUtils.isDigitsOnly(doctorId.trim())) {
            OffLineMessageManager.getInstance().loadOffLineMessageByChatId(Long.parseLong(doctorId.trim()));
        }
        /** 初始化justalk */
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            JpCallManager.getInstance();
        }

        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected PingAnReactDelegate createReactDelegate() {
        return new MPingAnReactDelegate(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Clears the count for the id stored at creation, before setIntent swaps in the new
        // intent.
        if(!TextUtils.isEmpty(doctorId))
            UnReadConsultMsgUtils.clearUnreadNumber(this,doctorId);

        setIntent(intent);
        super.onNewIntent(intent);
        /** 清空问诊Page*/
        RNConsultPageManager.getInstance().clearImConsultPages();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), this.getClass().getName());
        super.onResume();
        ConsultImClient.get().getConsultingStateConfig().setIsRNConsultingPage(true);
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ConsultImClient.get().getConsultingStateConfig().setIsRNConsultingPage(false);
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(this.getClass().getName());
        super.finish();
        ConsultImClient.get().getConsultingStateConfig().setIsRNConsultingPage(false);
    }

    @Override
    public void onStop() {
        ActivityInfo.stopActivity();
        // After super.onStop the unread count is cleared again, this time for the doctor of the
        // current intent, which setIntent may have replaced.
        super.onStop();
        /** 清空医生消息*/
        UnReadConsultMsgUtils.clearUnreadNumber(this,getDoctorId());
    }

    private String getDoctorId(){
        // Returns an empty string when the current intent has no params bundle; otherwise whatever
        // DoctorIdFinder returns, which onCreate checks for null.
        String doctorId = "";
        Intent intent = getIntent();
        Bundle params = intent.getBundleExtra("intent_key_params");
        if(params != null){
            doctorId = DoctorIdFinder.getDoctorIdString(params);
        }
        return doctorId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only ack logging runs after super.onDestroy here; no memory cache is cleared.
        AckLogManger.sInstance.logAck();
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }
}
