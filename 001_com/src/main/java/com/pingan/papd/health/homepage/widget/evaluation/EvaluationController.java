/*
 * Loads the hot evaluation list for the home page and reports the result to the view's handler as
 * message 1000, caching each successful list locally. loadEvaluations fetches from
 * EvaluateApiService through the RxJava response and scheduler helpers. A non-null list is posted
 * and saved, while a null result or a failure posts a null object; a ResponseException also puts
 * its error code in arg1. clearCache reads the local cache, and the cache callback posts any
 * parsed list as the same message 1000, so the view handles cached and fresh data the same way.
 */
package com.pingan.papd.health.homepage.widget.evaluation;

import android.content.Context;
import android.os.Handler;

import com.ixrovo.pedometer.invite.BaseLogicController;
import com.pingan.api.exception.ResponseException;
import com.pingan.cache.LocalJsonCache;
import com.pingan.papd.health.homepage.model.EvaluateList;
import com.pingan.papd.health.repository.EvaluateApiService;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

public class EvaluationController extends BaseLogicController {
    /**
     * Static and overwritten by each new controller. It holds the simple class name of the context
     * and prefixes the cache key.
     */
    private static String className;
    private CacheManager cacheManager;
    private class CacheManager {
        /**
         * Computed when CacheManager is built from className plus a fixed suffix, so lists cached
         * from different host contexts use different keys.
         */
        private String cacheKey=className+"EVALUATE_LIST_CACHE";
        LocalJsonCache<EvaluateList> cache=new LocalJsonCache<>(context);
        private CacheManager(){
            cache.setCallback(new LocalJsonCache.Callback<EvaluateList>() {
                @Override
                public void onParse(String key, EvaluateList o) {
                    // A null parse result posts nothing, so a missing cache leaves the view
                    // unchanged.
                    if(o != null){// deliver the cached list to the view
                        EvaluationController.this.sendMessage(1000, o);
                    }
                }

                @Override
                public void onSave(String key) {}
            });
        }

        public void saveCache(EvaluateList model){
            cache.save(cacheKey,model);
        }

        public void loadCache(){
            cache.load(cacheKey, EvaluateList.class);
        }
    }
    public EvaluationController(Context context, Handler handler) {
        super(context, handler);
        // Must run before CacheManager is created, because cacheKey reads className at field
        // initialisation; otherwise the key would begin with "null".
        className= EvaluationController.this.context.getClass().getSimpleName();
        cacheManager=new CacheManager();
    }


    public void loadEvaluations() {
        EvaluateApiService.getHotEvaluations("pajk").compose(RxApiResponseHelper.handleResponse(context))
                .compose(RxSchedulersHelper.applySchedulers())
                .subscribe(new Consumer<EvaluateList>() {
                    @Override
                    public void accept(EvaluateList evaluateList) throws Exception {
                        // A null body still posts message 1000, so the view clears its list; only
                        // non-null lists are saved to the cache.
                        if(evaluateList==null){
                            EvaluationController.this.sendMessage(1000, null);
                        }else{
                            EvaluationController.this.sendMessage(1000, evaluateList);
                            cacheManager.saveCache(evaluateList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An API error code goes into arg1. EvaluationView acts only when arg1 is
                        // 0, so a non-zero code leaves the shown data as it is, while other errors
                        // post a null object.
                        if(throwable instanceof ResponseException){
                            int errorCode=((ResponseException) throwable).getCode();
                            EvaluationController.this.sendMessage(1000, errorCode, 0, null);
                        }else{
                            EvaluationController.this.sendMessage(1000, null);
                        }
                    }
                });
    }

    /**
     * Reads the stored list. If one is parsed, onParse posts it as message 1000, so a
     * pull-to-refresh shows the cached list.
     */
    public void clearCache() {
        if(cacheManager!=null){
            cacheManager.loadCache();
        }
    }

}
