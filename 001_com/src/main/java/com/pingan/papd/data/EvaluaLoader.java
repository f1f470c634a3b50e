package com.pingan.papd.data;

import android.content.Context;
import android.os.Handler;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ConsulteEvaluaInfo;
import com.ixrovo.hm.sdk.android.entity.ConsultingEvaluaResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.papd.entity.DocConsultingEvalua;

import java.util.List;

/**
 * Loads a doctor's consultation evaluations page by page into the list that the page shows: the
 * next page follows the evaluations the list already holds. The handler gets message 2 when a
 * page came (the list then holds it), message 1 with the error text when none came.
 */
public class EvaluaLoader {
    static final int PAGE_SIZE = 20;
    static final int MSG_FAILED = 1;
    static final int MSG_LOADED = 2;

    private final Context context;
    private final Handler handler;
    private int nextPage;
    private int pageStart;

    public EvaluaLoader(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void load(long doctorId, final List<DocConsultingEvalua> list) {
        if (list.isEmpty() || nextPage == 0) {
            nextPage = list.size() / PAGE_SIZE + 1;
            pageStart = (nextPage - 1) * PAGE_SIZE;
        }
        final int pageIndex = nextPage;
        NetManager.getInstance(context).doGetDoctorConsultingEvaluaListWithContent(doctorId, pageIndex, PAGE_SIZE,
                new EvaluaListener(handler, list) {
                    @Override
                    public void onComplete(boolean isOK, ConsultingEvaluaResult result, int code, String message) {
                        boolean current = isOK && pageIndex == nextPage && result != null && result.list != null;
                        if (current) {
                            list.subList(Math.min(pageStart, list.size()), list.size()).clear();
                        }
                        super.onComplete(isOK, result, code, message);
                        if (current && result.list.size() >= PAGE_SIZE) {
                            nextPage = pageIndex + 1;
                            pageStart = list.size();
                        }
                    }
                });
    }

    static DocConsultingEvalua toEvalua(ConsulteEvaluaInfo info) {
        DocConsultingEvalua evalua = new DocConsultingEvalua();
        evalua.setDuserName(info.duserName);
        evalua.setEvaluate(info.evaluate);
        evalua.setTime(info.time);
        evalua.userName = info.userName;
        evalua.rate = info.rate;
        evalua.rateTime = info.rateTime;
        evalua.mainSuit = info.mainSuit;
        evalua.age = info.age;
        evalua.gender = info.gender;
        evalua.diagnosisResult = info.diagnosisResult;
        evalua.recommondTasksIds = info.recommondTasksIds;
        return evalua;
    }

    static class EvaluaListener implements OnResponseListener<ConsultingEvaluaResult> {
        private final Handler handler;
        private final List<DocConsultingEvalua> list;

        EvaluaListener(Handler handler, List<DocConsultingEvalua> list) {
            this.handler = handler;
            this.list = list;
        }

        @Override
        public void onComplete(boolean isOK, ConsultingEvaluaResult result, int code, String message) {
            if (!isOK) {
                handler.sendMessage(handler.obtainMessage(MSG_FAILED, message));
                return;
            }
            if (result != null && result.list != null) {
                for (ConsulteEvaluaInfo info : result.list) {
                    if (info != null) {
                        list.add(toEvalua(info));
                    }
                }
            }
            handler.sendEmptyMessage(MSG_LOADED);
        }

        @Override
        public void onInernError(int code, String message) {
            handler.sendMessage(handler.obtainMessage(MSG_FAILED, message));
        }
    }
}
