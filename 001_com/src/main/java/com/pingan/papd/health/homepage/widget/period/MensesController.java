/*
 * Runs network calls and local database jobs for menses data, and hands results to the UI as
 * numbered messages through the base controller's handler. Each network method gets an observable
 * from CovergirlApiService and passes it through a response handler and an io-to-main scheduler
 * transform. It then maps success and failure to a pair of message codes. Three inner threads do
 * disk work away from the main thread: two clear flow and pain from the daily records of a period
 * and save them back, and one loads today's period info. The threads keep the context only through
 * weak references.
 */
package com.pingan.papd.health.homepage.widget.period;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixrovo.pedometer.invite.BaseLogicController;
import com.ixrovo.hm.sdk.android.entity.ConHealthRecordVOList;
import com.ixrovo.hm.sdk.android.entity.ConMensesBasicVO;
import com.ixrovo.hm.sdk.android.entity.ConRecommendVO;
import com.ixrovo.mensesrecord.entity.MensesRecordEntity;
import com.ixrovo.hm.sdk.doctor.model.menses.BatchAddHealthRecordModel;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.api.exception.ResponseException;
import com.pingan.papd.data.period.PeriodCalendarManager;
import com.pingan.papd.data.period.PeriodDBProvider;
import com.pingan.papd.entity.PeriodRecordEntity;
import com.pingan.papd.entity.PeriodTodayInfo;
import com.pingan.papd.health.homepage.model.PersonBaseInfoResult;
import com.pingan.papd.health.homepage.model.PersonMensesResult;
import com.pingan.papd.health.otherentity.Api_COVERGIRL_HealthRecordVO;
import com.pingan.papd.health.repository.CovergirlApiService;
import com.pingan.papd.utils.MensesTools;
import com.pingan.papd.utils.TranslateUtil;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MensesController extends BaseLogicController {
    private static final String TAG = "MensesController";     

    public MensesController(Context ctx, Handler handler) {
        super(ctx, handler);
    }
    
    public MensesController(Context ctx, Handler handler, Boolean isLogicInHandler) {
        super(ctx, handler);
    }
    
    /**
     * Only a false preference flag (the default) triggers the fetch, using the current time as
     * minTime. This method reads the flag but never writes it.
     */
    public void initMensesSyncIfNeeded() {
        boolean hasGetMensesBasicSync = SharedPreferenceUtil.getBoolean(context, "default_settings",
                "has_get_menses_basic_sync_init_menses_records_v2", false);
        if (!hasGetMensesBasicSync) {//从服务端同步过去 已存在的数据;          
            fetchPersonMenses(System.currentTimeMillis());
        }
    }
    
    public void fetchMensesBasic(long personId) {
        CovergirlApiService.fetchMensesBasicVO(personId)
        .compose(RxApiResponseHelper.handleResponse(context))
        .compose(RxSchedulersHelper.ioMain()).subscribe(new Consumer<ConMensesBasicVO>() {
            @Override
            public void accept(final ConMensesBasicVO basicVO) throws Exception {
                // Success needs lastStartDate, cycleLength and duration all above zero. Otherwise
                // 4131 is still sent, but with null, so its receiver must check for null.
                if (basicVO != null 
                        && basicVO.lastStartDate > 0 && basicVO.cycleLength > 0 && basicVO.duration > 0) {
                    //成功;
                    sendMessage(4131, basicVO);
                    
                }else{
                    //失败;
                    sendMessage(4131, null);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable e) throws Exception {
              //失败;
                int code = -1;
                // Errors other than ResponseException are reported under 4132 with code -1 and an
                // empty message.
                String msg = "";
                if (e instanceof ResponseException) {
                    code = ((ResponseException) e).getCode();
                    msg = e.getMessage();
                }
                sendMessage(4132, code, 0, msg);
            }
        });
    }
    
    public void fetchHealthRecords(long personId) {
        CovergirlApiService
        .syncHealthRecordVOs(System.currentTimeMillis(), personId)
        .compose(RxApiResponseHelper.handleResponse(context))
        .compose(RxSchedulersHelper.ioMain())
        .subscribe(new Consumer<ConHealthRecordVOList>() {

            @Override
            public void accept(ConHealthRecordVOList voList) throws Exception {
                // A null list sends no message at all. Errors are reported as 4120 with code -1
                // and an empty message unless they are ResponseExceptions.
                if (voList != null) {
                    sendMessage(4119, voList);
                }
            }
        },  new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable e) throws Exception {
              //失败;
                int code = -1;
                String msg = "";
                if (e instanceof ResponseException) {
                    code = ((ResponseException) e).getCode();
                    msg = e.getMessage();
                }
                sendMessage(4120, code, 0, msg);
            }
        }
        ); 
    }

	public void fetchRecommend(String recommendUrl) {
		CovergirlApiService.fetchRecommendVO(recommendUrl)
				.compose(RxApiResponseHelper.handleResponse(context))
				.compose(RxSchedulersHelper.ioMain())
				.subscribe(new Consumer<ConRecommendVO>() {

					@Override
					public void accept(final ConRecommendVO recommendVO)
							throws Exception {
						// The result is posted as is under 4113, with no null check.
						sendMessage(4113, recommendVO);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(final Throwable e) throws Exception {
						// 失败;
						if (e instanceof ResponseException) {
							// Server errors carry their code and message under 4114. Any other
							// error sends an empty 4114.
							int code = ((ResponseException) e).getCode();
							String msg = e.getMessage();
							sendMessage(4114, code, 0,
									msg);
						} else {
							sendEmptyMessage(4114);
						}
					}
				});
	}
    
    public void uploadHealthRecords(List<Api_COVERGIRL_HealthRecordVO> list) {
        CovergirlApiService.batchAddHealthRecords(list)
        .compose(RxApiResponseHelper.handleResponse(context))
        .compose(RxSchedulersHelper.ioMain()).subscribe(new Consumer<BatchAddHealthRecordModel.Api_COVERGIRL_HealthRecordVO_ArrayResp>() {
            @Override
            public void accept(final BatchAddHealthRecordModel.Api_COVERGIRL_HealthRecordVO_ArrayResp obj) throws Exception {                                     
                    // The batch response is converted into the same list type that
                    // fetchHealthRecords posts, and is then sent as 4115.
                    ConHealthRecordVOList resultList = MensesTools.toHealthRecordVOList(obj);
                    sendMessage(4115, resultList);                
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable e) throws Exception {
                if (e instanceof ResponseException) {
                    int code = ((ResponseException) e).getCode();
                    String msg = e.getMessage();
                    sendMessage(4116, code, 0, msg);
                }else{
                    sendEmptyMessage(4116);
                }                            
            }
        });
    }
    
    
	public void fetchPersonBaseInfo(long personId, int cycleLength,
			int periodDays, long start) {
		// This sends the cycle length, period days and start to the server. A success posts the
		// server result under 4099, and a failure posts 4100 with the code and message when they
		// are known.
		CovergirlApiService
				.initMensesBasic(personId, cycleLength, periodDays, start)
				.compose(RxApiResponseHelper.handleResponse(context))
				.compose(RxSchedulersHelper.ioMain())
				.subscribe(new Consumer<PersonBaseInfoResult>() {
					@Override
					public void accept(final PersonBaseInfoResult result)
							throws Exception {
						// 同步成功 ;
						sendMessage(4099,
								result);

					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(final Throwable e) throws Exception {
						if (e instanceof ResponseException) {
							int code = ((ResponseException) e).getCode();
							String msg = e.getMessage();
							sendMessage(4100,
									code, 0, msg);
						} else {
							sendEmptyMessage(4100);
						}

					}
				});
	}
    
    public void fetchPersonMenses(long minTime) {
        CovergirlApiService
        .fetchPersonMensesVO(minTime)
        .compose(RxApiResponseHelper.handleResponse(context))
        .compose(RxSchedulersHelper.ioMain()).subscribe(new Consumer<PersonMensesResult>() {
            @Override
            public void accept(final PersonMensesResult obj) throws Exception {
         
                // A null result is dropped without any message, and the error consumer below is
                // empty, so the caller gets no message in either case.
                if(obj == null){
                    return;
                }         
                sendMessage(4101,obj);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable e) throws Exception {
                
            }
        });
    }
    
    public void loadTodayPeriodInfo(){        
        // Each call starts a new thread, and the outcome arrives later as message 4121 or 4128.
        new MyThread(context).start();
    }
    
    /**
     * This clears every day from the start day through days minus one, the start day included.
     */
    public void clearFlowAndPains(long menstrualStartDate, int days) {
    	new ClearFlowAndPainsThread(context, menstrualStartDate, days)
    	.start();
    }
    
    /**
     * This keeps the start day and clears only days 1 through days minus one.
     */
    public void clearFlowAndPainsByCancel(long menstrualStartDate, int days) {
    	new ClearFlowAndPainsByCancelThread(context, menstrualStartDate, days)
    	.start();
    }
    
    @Instrumented
    private class ClearFlowAndPainsByCancelThread extends Thread {
    	/**
    	 * Only a weak reference is held, so get() returns null once the context has been garbage
    	 * collected.
    	 */
    	private WeakReference<Context> contextRef;
    	private long menstrualStartDate;
    	private int days;
    	
    	public ClearFlowAndPainsByCancelThread(Context context, long menstrualStartDate, int days) {
    		contextRef = new WeakReference<Context>(context);
    		this.menstrualStartDate = menstrualStartDate;
    		this.days = days;
    	}
    	
    	@Override
    	public void run() {
    	    //除了第一天，后面每一天的记录都要清空，如果有记录;
    		for (int i = 1; i < days; i++) {
    			// The 1000L makes the last multiplication long, so i = 2 gives menstrualStartDate
    			// + 172,800,000 ms.
    			long recordDate = this.menstrualStartDate + i * 24 * 60 * 60 * 1000L; // 24 * 60 * 60 * 1000 == 一天
    			PeriodRecordEntity record = PeriodCalendarManager
    					.getInstance(contextRef.get()).getPeriodRecordEntityByTime(recordDate);
    			// Days with no stored record or empty JSON are skipped, because there is nothing
    			// to clear.
    			if(record == null || TextUtils.isEmpty(record.getJsonContent())){
    			    continue;
                }

    			// A JSONException on one day leaves that record unchanged, and the loop moves on
    			// to the next day.
    			try {
    				MensesRecordEntity my = MensesRecordEntity.deserialize(record.getJsonContent());
    				if (my != null) {
                        my.mensesFlow = "";
                        my.mensesPain = "";
    					// isRecord becomes false only when temperature, test paper, weight, mood
    					// and symptoms are all empty once flow and pain are cleared. Any one of
    					// them that is still set keeps it true.
    					if (my.temperature <= 0.0
    							&& TextUtils.isEmpty(my.mensesTestPaper)
    							&& my.weight <= 0 && TextUtils.isEmpty(my.mood)
    							&& TranslateUtil.isEmpty(my.symptoms)) {
    						// 其余字段都没有记录 则 isRecord 也为false;
    						my.isRecord = false;
    					} else {
    						my.isRecord = true;
    					}

    					JSONObject json = my.serialize();
    				
    					// The edited entity is serialized back to a JSON string, written into the
    					// record and saved, which overwrites that day's stored row.
    					record.setJsonContent(!(json instanceof JSONObject)?json.toString():JSONObjectInstrumentation.toString(json));    					
    					 // to db;
                        PeriodDBProvider.getInstance(contextRef.get()).savePeriodRecordEntity(record);
    				}
    			} catch (JSONException e) {
    					
    			}
    		}
    	}
    }
    
    @Instrumented
    private class ClearFlowAndPainsThread extends Thread {
    	private WeakReference<Context> contextRef;
    	private long menstrualStartDate;
    	private int days;
    	
    	public ClearFlowAndPainsThread(Context context, long menstrualStartDate, int days) {
    		contextRef = new WeakReference<Context>(context);
    		this.menstrualStartDate = menstrualStartDate;
    		this.days = days;
    	}
    	
    	@Override
    	public void run() {
    		// Unlike the cancel variant, this starts at i = 0 and so also clears the start day.
    		for (int i = 0; i < days; i++) {
    			long recordDate = this.menstrualStartDate + i * 24 * 60 * 60 * 1000L; // 24 * 60 * 60 * 1000 == 一天
    			PeriodRecordEntity record = PeriodCalendarManager
    					.getInstance(contextRef.get()).getPeriodRecordEntityByTime(recordDate);
    			if(record == null || TextUtils.isEmpty(record.getJsonContent())){
    			    continue;
                }

    			try {
    				MensesRecordEntity my = MensesRecordEntity.deserialize(record.getJsonContent());
    				if (my != null) {
    					my.mensesFlow = "";
    					my.mensesPain = "";
    					// The isRecord rule is the same as in the cancel thread: false only when
    					// no other field is still set.
    					if (my.temperature <= 0.0
    							&& TextUtils.isEmpty(my.mensesTestPaper)
    							&& my.weight <= 0 && TextUtils.isEmpty(my.mood)
    							&& TranslateUtil.isEmpty(my.symptoms)) {
    						// 其余字段都没有记录 则 isRecord 也为false;
    						my.isRecord = false;
    					} else {
    						my.isRecord = true;
    					}

    					JSONObject json = my.serialize();
    					record.setJsonContent(!(json instanceof JSONObject)?json.toString():JSONObjectInstrumentation.toString(json));    					
    					 // to db;
                        PeriodDBProvider.getInstance(contextRef.get()).savePeriodRecordEntity(record);
    				}
    			} catch (JSONException e) {
    					
    			}
    		}
    	}
    }
    
    /**
     * Loads today's period info on a background thread and posts the result, keeping the context
     * only weakly.
     */
    private class MyThread extends Thread{
        private WeakReference<Context> contextRef;
        
        public MyThread(Context context){
            contextRef = new WeakReference<>(context);
        }
        
        @Override
        public void run() {
            // A non-null result is posted as 4121. The return stops the thread from also sending
            // 4128, which means no info.
            PeriodTodayInfo info = PeriodCalendarManager.getInstance(contextRef.get()).getDefaultTodayPeriodInfo();
            if (info != null) {
            	sendMessage(4121,info);
	            return;
            }
            sendMessage(4128,null);
        }
    }
}
