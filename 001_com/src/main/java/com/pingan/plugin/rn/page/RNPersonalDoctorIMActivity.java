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
public class RNPersonalDoctorIMActivity extends RnBaseActivity {
    public static Intent createIntent(Context context, Bundle properties) {
        Intent intent = new Intent(context, RNPersonalDoctorIMActivity.class);
        intent.putExtra("intent_key_plugin_id", "RN_Common_Medical_PrivateIM");
        intent.putExtra("intent_key_module_id", "PrivateIM");
        intent.putExtra("intent_key_component_name", "PrivateIM");
        if (properties != null) {
            intent.putExtra("intent_key_params", properties);
        }
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        updateUnReadMessages();
        RNConsultPageManager.getInstance().clearPersonalImPages();
        long personId = getPersonId();
        if (personId > 0) {
            OffLineMessageManager.getInstance().loadOffLineMessageByChatIdAndPersonId(findDoctorId(), personId);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            JpCallManager.getInstance();
        }

        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected PingAnReactDelegate createReactDelegate() {
        return new PersonalDoctorReactDelegate(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        updateUnReadMessages();
        setIntent(intent);
        PajkLogger.debug("RNInnerIMActivity", "RNInnerIMActivity.onNewIntent--->");
        super.onNewIntent(intent);
        RNConsultPageManager.getInstance().clearPersonalImPages();
    }

    @Override
    public void onResume() {
        com.welvilio.agent.android.harvest.ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        setConsultingState(true);
        com.welvilio.agent.android.harvest.ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setConsultingState(false);
    }

    @Override
    public void onPause() {
        com.welvilio.agent.android.harvest.ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        updateUnReadMessages();
    }

    @Override
    public void onStop() {
        com.welvilio.agent.android.harvest.ActivityInfo.stopActivity();
        super.onStop();
    }

    @Override
    public void finish() {
        com.welvilio.agent.android.harvest.ActivityInfo.finishActivity(this.getClass().getName());
        super.finish();
        setConsultingState(false);
    }

    private String findDoctorId() {
        String docId = DoctorIdFinder.getDoctorIdString(this.moduleInfo.getParams());
        PajkLogger.debug("RNInnerIMActivity", "RNInnerIMActivity.finddoctorId--===-docId:" + docId);
        return docId == null ? "" : docId;
    }

    private long getPersonId() {
        Long id = DoctorIdFinder.getPersonId(this.moduleInfo.getParams());
        PajkLogger.debug("RNInnerIMActivity", "RNInnerIMActivity.findpersonId--===-personID:" + id);
        return id;
    }

    private String buildChatKey() {
        String docId = findDoctorId();
        long personId = getPersonId();
        if (!TextUtils.isEmpty(docId) && personId > 0) {
            return PersonDoctorUtils.joinKey(docId, String.valueOf(personId));
        } else {
            return null;
        }
    }

    private void setConsultingState(boolean value) {
        ConsultImClient.get().getConsultingStateConfig().setIsRNConsultingPage(value);
    }

    private void updateUnReadMessages(){
        String chatKey = buildChatKey();
        if (!TextUtils.isEmpty(chatKey)){
            UnReadConsultMsgUtils.clearUnreadNumber(this, chatKey, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppCacheUtil.clearMemory(this);
        AckLogManger.sInstance.logAck();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }
}
