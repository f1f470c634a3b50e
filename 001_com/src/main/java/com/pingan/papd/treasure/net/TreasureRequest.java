/*
 * Fetches a promotion box for a given code and reports the outcome to a TreasureDisplayListener.
 * loadBoxData builds the request through PromotionApiService and unwraps the API response with
 * RxApiResponseHelper. It runs the work on an IO thread and delivers results on the main thread,
 * then calls onShowBox for a box that has a type, or onRequestFail otherwise. onDestory clears the
 * context and listener, so later results reach no listener; loadBoxData must be called before
 * onDestory because it reads the context.
 */
package com.pingan.papd.treasure.net;

import android.content.Context;

import com.ixrovo.support.logger.PajkLogger;
import com.pingan.api.exception.ResponseException;
import com.pingan.papd.treasure.model.PromotionBoxModel;
import com.pingan.papd.treasure.repository.PromotionApiService;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

public class TreasureRequest {
	private Context mContext;
	private TreasureDisplayListener listener;
	
	/**
	 * With a null context the constructor logs and returns before storing either argument, so the
	 * listener also stays null and no callback can ever fire.
	 */
	public TreasureRequest(Context ctx, TreasureDisplayListener listener){
    	if(ctx == null){
    		PajkLogger.error("ctx is null");
    		return;
    	}
    	mContext = ctx;
    	this.listener = listener;
    }
    
    public void onCreate(){
    	
    }
    
    public void onDestory(){
    	mContext = null;
    	listener = null;
    }
    
    /**
     * Requires a non-null context, since mContext.getApplicationContext() is called at once. The
     * returned subscription is not stored. The listener null checks in both consumers are what
     * make results arriving after onDestory do nothing.
     */
    public void loadBoxData(String bookId){
    	PromotionApiService.fetchPromotionBox(bookId)
        .compose(RxApiResponseHelper.handleResponse(mContext.getApplicationContext()))
        .compose(RxSchedulersHelper.<PromotionBoxModel.Promotion_Box>ioMain())
        .subscribe(new Consumer<PromotionBoxModel.Promotion_Box>() {
            @Override
            public void accept(PromotionBoxModel.Promotion_Box box) throws Exception {
            	// A missing box or missing box type is reported to the listener as failure code 0
            	// with an empty message.
            	if(box == null || box.boxType == null){
            		if(listener != null){
            			listener.onRequestFail(0, "");
            		}
	            	PajkLogger.error("[Treasure] get a invalid treasurebox; box or boxtype is null");
	            }else{
	            	if(listener != null){
	            		listener.onShowBox(box);
	            		// This debug line is written only when a listener exists.
	            		PajkLogger.debug("[Treasure]get a treasurebox--->id:" + box.boxId + ";boxtype:" + box.boxType);
	            	}
	            }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            	// A ResponseException passes its own code and message on. Any other error reaches
            	// the listener as -1, while the log line below still shows 0.
            	int code = 0;
            	if (throwable instanceof ResponseException) {
            		ResponseException resp = (ResponseException) throwable;
            		code = resp.getCode();
            		if(listener != null){
            			listener.onRequestFail(code, resp.getMsg());
            		}
            	}else{
            		if(listener != null){
            			listener.onRequestFail(-1, "");
            		}
            	}
            	PajkLogger.debug("fail to get treasurebox info, code:" + code);
            }
        });
        PajkLogger.debug("[Treasure]load box data");
    }
    
    public static abstract class TreasureDisplayListener {
    	public abstract void onShowBox(PromotionBoxModel.Promotion_Box box);
    	public abstract void onRequestFail(int errorCode, String msg);
    }
}
