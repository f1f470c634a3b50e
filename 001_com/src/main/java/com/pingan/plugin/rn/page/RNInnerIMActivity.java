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
import com.pingan.plugin.consultim.UnReadConsultMsgUtils;

@Instrumented
public class RNInnerIMActivity extends RnBaseActivity {
    public static Intent createIntent(Context context, Bundle properties) {
        Intent intent = new Intent(context, RNInnerIMActivity.class);
        intent.putExtra("intent_key_plugin_id", "RN_Common_Medical_ConsultIM");
        intent.putExtra("intent_key_module_id", "ConsultIM");
        intent.putExtra("intent_key_component_name", "ConsultIM");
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
        UnReadConsultMsgUtils.clearUnreadNumber(this, findDoctorId());
        RNConsultPageManager.getInstance().clearAllConsultPages();
        String docId = findDoctorId();
        if (docId != null && !TextUtils.isEmpty(docId.trim()) //判断docId是否为空
                && TextUtils.isDigitsOnly(docId.trim())) { //判断是否为纯数字
            OffLineMessageManager.getInstance().loadOffLineMessageByChatId(Long.parseLong(docId.trim()));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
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
        String docId = findDoctorId();
        if (!TextUtils.isEmpty(docId)) {
            UnReadConsultMsgUtils.clearUnreadNumber(this, docId);
        }
        setIntent(intent);
        PajkLogger.debug("RNInnerIMActivity", "RNInnerIMActivity.onNewIntent--->");
        super.onNewIntent(intent);
        RNConsultPageManager.getInstance().clearAllConsultPages();
    }

    @Override
    public void onResume() {
        com.welvilio.agent.android.harvest.ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ConsultImClient.get().getConsultingStateConfig().setIsRNConsultingPage(true);
        com.welvilio.agent.android.harvest.ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ConsultImClient.get().getConsultingStateConfig().setIsRNConsultingPage(false);
    }

    @Override
    public void onPause() {
        com.welvilio.agent.android.harvest.ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        UnReadConsultMsgUtils.clearUnreadNumber(this, findDoctorId());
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
        ConsultImClient.get().getConsultingStateConfig().setIsRNConsultingPage(false);
    }

    private String findDoctorId() {
        String docId = DoctorIdFinder.getDoctorIdString(this.moduleInfo.getParams());
        PajkLogger.debug("RNInnerIMActivity", "RNInnerIMActivity.finddoctorId--===-docId:" + docId);
        return docId == null ? "" : docId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AckLogManger.sInstance.logAck();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }
}
