/*
 * Runs the menses-record requests for a screen. Each fetch method calls one CovergirlApiService
 * endpoint with an anonymous listener and turns the reply into a sendMessage call with a fixed
 * numeric code, so results come back through the base class's messaging rather than as return
 * values. Success and error replies use separate codes, and some replies are filtered or dropped
 * before anything is sent. Local work runs on short-lived threads: one reads today's cycle info
 * from PeriodCalendarManager, and two walk a range of days, blank the flow and pain fields of each
 * stored record, and save it back through PeriodDBProvider. The calls are independent of one
 * another and share only the context and handler passed to the base class.
 */
package com.ixrovo.mensesrecord.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixrovo.pedometer.invite.BaseLogicController;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.mensesrecord.data.PeriodCalendarManager;
import com.ixrovo.mensesrecord.data.PeriodDBProvider;
import com.ixrovo.mensesrecord.entity.Api_COVERGIRL_HealthRecordVO;
import com.ixrovo.mensesrecord.entity.BatchAddHealthRecordModel;
import com.ixrovo.mensesrecord.entity.ConHealthRecordVOList;
import com.ixrovo.mensesrecord.entity.ConMensesBasicVO;
import com.ixrovo.mensesrecord.entity.ConRecommendVO;
import com.ixrovo.mensesrecord.entity.MensesRecordEntity;
import com.ixrovo.mensesrecord.entity.PeriodTodayInfo;
import com.ixrovo.mensesrecord.entity.PersonBaseInfoResult;
import com.ixrovo.mensesrecord.entity.PersonMensesResult;
import com.ixrovo.mensesrecord.model.PeriodRecordEntity;
import com.ixrovo.mensesrecord.repository.CovergirlApiService;
import com.ixrovo.mensesrecord.utils.MensesTools;
import com.ixrovo.mensesrecord.utils.TranslateUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MensesController extends BaseLogicController{

    private static final String TAG = "MensesController";

    /**
     * Both arguments go straight to BaseLogicController; the context is then used by every request
     * and database lookup below.
     */
    public MensesController(Context context, Handler handler){
        super(context, handler);
    }

    /**
     * Starts the one-time menses sync from the current time unless the default_settings flag is
     * already true; this class only reads that flag and never writes it.
     */
    public void checkBasicSyncInit(){
        if(SharedPreferenceUtil.getBoolean(context, "default_settings", "has_get_menses_basic_sync_init_menses_records_v3")) {
            return;
        }
        fetchPersonMenses(System.currentTimeMillis());
    }



    /************************************************
     * 获取初始化基础数据
     * section start
     ***********************************************/

    public void fetchMensesBasic(long startDayMills){

        // The reply is cast to ConMensesBasicVO, so the service must deliver that type for this
        // endpoint.
        CovergirlApiService.fetchMensesBasicInfo(
                context,
                startDayMills, new NetworkService.OnResponseListener() {
            @Override
            public void onComplete(boolean isBackUp, Object responseModel, int code, String msg) {
                onBasicResponse(isBackUp, (ConMensesBasicVO)responseModel, code, msg);
            }

            public void onBasicResponse(boolean isBackUp, ConMensesBasicVO responseModel, int code, String msg){

                // A reply counts as usable only when lastStartDate, cycleLength and duration are
                // all positive; a cycleLength of 0, for example, sends 4131 with a null payload,
                // so whoever handles 4131 must accept null as well as a value.
                if(responseModel != null && responseModel.lastStartDate > 0 && responseModel.cycleLength > 0 && responseModel.duration > 0){   //要判断返回的结果有效
                    sendMessage(4131, responseModel);
                }else{
                    sendMessage(4131, null);
                }

            }

            @Override
            public void onInernError(int code, String msg) {
                // Failures go out under a separate code, 4132, with the error code and message;
                // the second integer argument is always 0 here.
                sendMessage(4132, code, 0, msg);
            }

        });
    }

    /************************************************
     * 获取初始化基础数据
     * section end
     ***********************************************/



    /************************************************
     * 拉取健康被记录
     * section start
     ***********************************************/

    public void fetchHealthRecords(long startDayMills){
         // The current time and startDayMills are passed in the order syncHealthRecords takes them.
         CovergirlApiService.syncHealthRecords(
                 context,
                 System.currentTimeMillis(),
                 startDayMills, new NetworkService.OnResponseListener() {
                    @Override
                    public void onComplete(boolean isBackUp, Object responseModel, int code, String msg) {
                        onHealthRecordsResponse(isBackUp, (ConHealthRecordVOList)responseModel, code, msg);
                    }

                    public void onHealthRecordsResponse(boolean isBackUp, ConHealthRecordVOList responseModel, int code, String msg){

                        // A null reply sends nothing at all, so whoever waits on 4119 or 4120 gets
                        // no message in that case.
                        if(responseModel != null){   //要判断返回的结果有效
                            sendMessage(4119, responseModel);
                        }

                    }

                    @Override
                    public void onInernError(int code, String msg) {
                        sendMessage(4120, code, 0, msg);
                    }

                });
    }


    /************************************************
     * 拉取健康被记录
     * section end
     ***********************************************/


    /************************************************
     * 推荐信息
     * section start
     ***********************************************/
    public void fetchRecommendations(String storeDayStr){
        // Recommendations are requested by a day string, not by milliseconds like the other
        // fetches.
        CovergirlApiService.fetchRecommendVO(
                 context,
                 storeDayStr, new NetworkService.OnResponseListener() {
                    @Override
                    public void onComplete(boolean isBackUp, Object responseModel, int code, String msg) {
                        onRecommendResponse(isBackUp, (ConRecommendVO)responseModel, code, msg);
                    }

                    public void onRecommendResponse(boolean isBackUp, ConRecommendVO responseModel, int code, String msg){
                        // Unlike the filtered fetches, the reply is forwarded without any check,
                        // so 4113 may carry null.
                        sendMessage(4113, responseModel);
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                        sendMessage(4114, code, 0, msg);
                    }


                 });
    }


    /************************************************
     * 推荐信息
     * section end
     ***********************************************/


    /************************************************
     * 批量添加
     * section start
     ***********************************************/

    public void batchAddRecords(List<Api_COVERGIRL_HealthRecordVO> healthRecordVO){
        CovergirlApiService.batchAddHealthRecords(
                context,
                healthRecordVO, new NetworkService.OnResponseListener() {
                  @Override
                  public void onComplete(boolean isBackUp, Object responseModel, int code, String msg) {
                      onBatchAddResponse(isBackUp, (BatchAddHealthRecordModel.Api_COVERGIRL_HealthRecordVO_ArrayResp)responseModel, code, msg);
                  }

                  public void onBatchAddResponse(boolean isBackUp, BatchAddHealthRecordModel.Api_COVERGIRL_HealthRecordVO_ArrayResp responseModel, int code, String msg){
                      // The array response is converted to ConHealthRecordVOList before it is
                      // sent, so 4115 carries the same payload type as 4119 from
                      // fetchHealthRecords.
                      ConHealthRecordVOList resultList = MensesTools.toConHealthRecordVOList(responseModel);
                      sendMessage(4115, resultList);
                  }

                  @Override
                  public void onInernError(int code, String msg) {
                      sendMessage(4116, code, 0, msg);
                  }

                });
    }


    /************************************************
     * 批量添加
     * section end
     ***********************************************/


    /************************************************
     * 获取个人健康信息消息体
     * section start
     ***********************************************/

    public void fetchPersonBaseInfo(long startDayMills, int offset, int p_size, long since){
        // The four arguments are passed through unchanged in the order initMensesBasic takes them;
        // replies go out as 4099 and errors as 4100, with no filtering.
        CovergirlApiService.initMensesBasic(
                context,
                startDayMills,
                offset,
                p_size,
                since,
                new NetworkService.OnResponseListener() {
                  @Override
                  public void onComplete(boolean isBackUp, Object responseModel, int code, String msg) {
                      onBaseInfoResponse(isBackUp, (PersonBaseInfoResult)responseModel, code, msg);
                  }

                  public void onBaseInfoResponse(boolean isBackUp, PersonBaseInfoResult responseModel, int code, String msg){
                      sendMessage(4099, responseModel);
                  }

                  @Override
                  public void onInernError(int code, String msg) {
                      sendMessage(4100, code, 0, msg);
                  }

                });
    }

    /************************************************
     * 获取个人健康信息消息体
     * section end
     ***********************************************/


    /************************************************
     * 同步初始化获取的经期数据
     * section start
     ***********************************************/

    public void fetchPersonMenses(long startDayMills){
        CovergirlApiService.fetchPersonMenses(
                context,
                startDayMills,
                new NetworkService.OnResponseListener() {
                    @Override
                    public void onComplete(boolean isBackUp, Object responseModel, int code, String msg) {
                        onMensesResponse(isBackUp, (PersonMensesResult)responseModel, code, msg);
                    }

                    public void onMensesResponse(boolean isBackUp, PersonMensesResult responseModel, int code, String msg){

                        // A null reply is dropped silently, so this request sends no message in
                        // that case.
                        if(responseModel == null){
                            return;
                        }

                        sendMessage(4101, responseModel);
                    }

                    // Errors are ignored here, so a failed request produces no message at all.
                    @Override
                    public void onInernError(int code, String msg) {}

                });
    }

    /************************************************
     * 同步初始化获取的经期数据
     * section end
     ***********************************************/


    /************************************************
     * 获取当天周期信息
     * section start
     ***********************************************/

    public void fetchTodayInfo(){

        // Each call starts a new thread, so overlapping calls can run at the same time, and the
        // result message is sent from that worker thread.
        MyThread t = new MyThread(context);
        t.start();
    }


    /**
     * Reads today's period info off the calling thread and reports it as 4121, or as 4128 with
     * null when there is none.
     */
    private class MyThread extends Thread{

        /**
         * The context is held weakly and is only dereferenced once, when run starts.
         */
        private WeakReference<Context> contextWeakReference;

        public MyThread(Context context){

            this.contextWeakReference = new WeakReference<Context>(context);
        }

        @Override
        public void run(){

            PeriodTodayInfo todayInfo = PeriodCalendarManager.getInstance(contextWeakReference.get()).getTodayInfo();

            if(todayInfo != null){
                sendMessage(4121, todayInfo);
            }else{
                sendMessage(4128, null);
            }


        }
    }

    /************************************************
     * 获取当天周期信息
     * section end
     ***********************************************/
    public void clearFlowAndPains(long startTime, int days){
        // The work runs on its own thread, and the caller gets no message when it finishes.
        new ClearFlowAndPainsThread(context, startTime, days).start();
    }
    @Instrumented
    private class ClearFlowAndPainsThread extends Thread{
        private WeakReference<Context> contextWeakReference;
        private long startTime;
        private int days;
        public ClearFlowAndPainsThread(Context context, long startTime, int days){
            this.contextWeakReference = new WeakReference<Context>(context);
            this.startTime = startTime;
            this.days = days;
        }
        @Override
        public void run() {
            for(int i = 0; i < days; ++ i) {
                // Day i is startTime plus i whole days of 86,400,000 ms. With days = 3 the loop
                // visits startTime, startTime + 86,400,000 and startTime + 172,800,000; a days
                // value of 0 or less visits nothing.
                long date = startTime + ((long) i ) * 1000L * 3600L * 24L;
                PeriodRecordEntity record = PeriodCalendarManager.getInstance(contextWeakReference.get()).getRecordAt(date);
                // Days with no stored record, or with empty JSON, are skipped.
                if (record != null && !TextUtils.isEmpty(record.getJsonContent())) {
                    try {
                        MensesRecordEntity recordEntity = MensesRecordEntity.deserialize(record.getJsonContent());
                        if (recordEntity != null) {
                            // Flow and pain are set to empty strings, not to null.
                            recordEntity.mensesFlow = "";
                            recordEntity.mensesPain = "";
                            // The day stays marked as recorded only if another field still holds
                            // data: a positive temperature or weight, a test-paper value, a mood,
                            // or a non-empty symptom list. Clearing flow and pain on a day that
                            // held nothing else sets isRecord to false.
                            if(recordEntity.temperature <= 0d && TextUtils.isEmpty(recordEntity.mensesTestPaper) && recordEntity.weight <= 0d && TextUtils.isEmpty(recordEntity.mood) && TranslateUtil.isNullOrEmpty(recordEntity.symptoms)){
                                recordEntity.isRecord = false;
                            }else {
                                recordEntity.isRecord = true;
                            }

                            JSONObject object = recordEntity.serialize();
                            // The updated JSON replaces the record's content in place before the
                            // whole record is saved.
                            record.setJsonContent(!(object instanceof JSONObject) ? object.toString() : JSONObjectInstrumentation.toString(object));
                            PeriodDBProvider.getInstance(contextWeakReference.get()).savePeriodRecord(record);
                        }
                    } catch (JSONException e) {
                        // A record whose JSON fails to parse is left unchanged, and the loop moves
                        // on to the next day.
                        continue;
                    }
                }


            }
        }
    }
    public void clearFlowAndPainsByCancel(long startTime, int days){
        // Does the same clearing as clearFlowAndPains but leaves the start day itself untouched;
        // it too sends no message when done.
        new ClearFlowAndPainsByCancelThread(context, startTime,days).start();
    }
    @Instrumented
    private class ClearFlowAndPainsByCancelThread extends Thread{
        private WeakReference<Context> contextWeakReference;
        private long startTime;
        private int days;

        public ClearFlowAndPainsByCancelThread(Context context, long startTime, int days){
            this.contextWeakReference = new WeakReference<Context>(context);
            this.startTime = startTime;
            this.days = days;
        }
        @Override
        public void run() {
            // Starting at i = 1 skips startTime: with days = 3 only startTime + 86,400,000 and
            // startTime + 172,800,000 are cleared, and a days value of 1 or less clears nothing.
            for(int i = 1; i < days; ++ i) {
                long date = startTime + ((long) i ) * 1000L * 3600L * 24L;
                PeriodRecordEntity record = PeriodCalendarManager.getInstance(contextWeakReference.get()).getRecordAt(date);
                if (record != null && !TextUtils.isEmpty(record.getJsonContent())) {
                    try {
                        MensesRecordEntity recordEntity = MensesRecordEntity.deserialize(record.getJsonContent());
                        if (recordEntity != null) {
                            recordEntity.mensesFlow = "";
                            recordEntity.mensesPain = "";
                            // Uses the same rule as ClearFlowAndPainsThread to decide whether the
                            // day still counts as recorded.
                            if(recordEntity.temperature <= 0d && TextUtils.isEmpty(recordEntity.mensesTestPaper) && recordEntity.weight <= 0d && TextUtils.isEmpty(recordEntity.mood) && TranslateUtil.isNullOrEmpty(recordEntity.symptoms)){
                                recordEntity.isRecord = false;
                            }else {
                                recordEntity.isRecord = true;
                            }

                            JSONObject object = recordEntity.serialize();
                            record.setJsonContent(!(object instanceof JSONObject) ? object.toString() : JSONObjectInstrumentation.toString(object));
                            PeriodDBProvider.getInstance(contextWeakReference.get()).savePeriodRecord(record);
                        }
                    } catch (JSONException e) {
                        // A parse failure skips only this day; the days after it are still
                        // processed.
                        continue;
                    }

                }


            }
        }
    }






}
