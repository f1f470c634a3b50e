/*
 * Uploads stored daily sport, daily sleep and heart-rate records to three remote methods, then
 * deletes each uploaded batch from the local database once the server answers true. Each public
 * entry checks the context and network, converts the rows to API models, and sends them in one
 * request or, above a page limit, as pages sent one after another on an RxJava io thread. That
 * loop starts a request and then blocks on a one-count latch; the response listener sets a
 * continue flag before counting the latch down, so a failed page stops the rest. The sport and
 * sleep paths share one latch field and one flag, while heart rate has its own pair. Each page
 * carries a countdown index that reaches 0 on the last page, and the caller's ApiResultCallback is
 * reached only on a failure or on that last page.
 */
package com.ixrovo.wristband.wristband_lib.api;

import android.content.Context;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_BoolResp;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.NetworkUtil;
import com.ixrovo.wristband.wristband_lib.api.model.Api_DataRecord;
import com.ixrovo.wristband.wristband_lib.api.model.Api_HEALTHCENTER_DailySleepUploadInfo;
import com.ixrovo.wristband.wristband_lib.api.model.Api_HEALTHCENTER_DailySportInfoDetail;
import com.ixrovo.wristband.wristband_lib.db.DataUtil;
import com.ixrovo.wristband.wristband_lib.db.WristBandDBManager;
import com.ixrovo.wristband.wristband_lib.db.model.HeartRateInfo;
import com.ixrovo.wristband.wristband_lib.db.model.SleepInfoDetail;
import com.ixrovo.wristband.wristband_lib.db.model.SportInfoDetail;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;

@Instrumented
public class ApiService {

    /**
     * Largest number of daily sport or sleep entries per request; longer lists are split into
     * pages of this size.
     */
    private static final int MAX_COUNT = 7;
    /**
     * Largest number of heart-rate rows per uploadHDataLines request.
     */
    private static final int MAX_DATA_COUNT_SINGLE_REQUEST=20;

    /**
     * Remote method names passed to NetworkService.sendRequest, one for each kind of upload.
     */
    private static final String UPLOAD_HDATALINES       = "healthcenter.uploadHDataLines";
    private static final String SAVE_OR_UPDATE_DAILY_SPORTINFO  = "healthcenter.saveOrUploadDailySportInfo";
    private static final String UPLOAD_DAILY_SLEEP_INFO = "healthcenter.uploadDailySleepInfo";


    /**
     * Set true before a paged loop and false by a response listener on any failure. The sport and
     * sleep loops both read it between pages, so a false stops the remaining pages.
     */
    private static boolean isContinue;
    /**
     * Same role as isContinue, but read only by the heart-rate page loop.
     */
    private static boolean isHeartRateContinue;


    /**
     * Replaced with a new one-count latch before each sport or sleep page. The loop thread awaits
     * it, and the response listener or the exception path counts it down. After the loop it is set
     * to null, and listeners then skip countDown.
     */
    private static CountDownLatch countDownLatch;
    /**
     * Heart-rate counterpart of countDownLatch, used the same way by the heart-rate page loop.
     */
    private static CountDownLatch heartRateCountDownLatch;

    /**
     * Reports false at once when there is no context or network, and true at once when conversion
     * yields nothing. Otherwise it starts the upload, and the final result reaches the callback
     * through apiCallback below.
     */
    public static void saveOrUploadDailySportInfo(final Context context, final List<SportInfoDetail> sportInfoDetailList, final ApiResultCallback callback) {
        if (context == null || !NetworkUtil.isNetworkConnected(context)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }

        // DataUtil turns the database rows into API models; a null or empty result means there is
        // nothing to send, and that is reported as success.
        final List<Api_HEALTHCENTER_DailySportInfoDetail> dailySportInfoDetailList = DataUtil.dataChangeSportInfo(sportInfoDetailList);
        if(dailySportInfoDetailList == null || dailySportInfoDetailList.size() <= 0){
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }

        // Adapter between per-page results and the caller. It forwards only a failure or the
        // result for index 0, which is the last page, so a successful multi-page run reports true
        // once. With 3 pages, indexes 2 and 1 succeed silently and index 0 reports true; a failure
        // on index 1 reports false, and the loop stops before index 0.
        final ApiCallback apiCallback = new ApiCallback() {
            @Override
            public boolean onResult(int index, boolean isOk) {
                if(!isOk || index <= 0){
                    PajkLogger.debug("ApiService,apiCallback onResult = " + index + ",isOk = " + isOk);
                    if(callback != null){
                        callback.onResult(isOk);
                    }
                }
                //这里不会使用
                return false;
            }
        };

        //按照日期排序
        Collections.sort(dailySportInfoDetailList);


        //如果大于7条记录，需要拆分为多条进行接口请求
        if (dailySportInfoDetailList.size() > MAX_COUNT) {
            // The list was sorted just above, so each page covers a contiguous run whose first and
            // last dates bound the range the success handler deletes. count is the ceiling of size
            // / 7; for 16 entries it is 3.
            int listCount = dailySportInfoDetailList.size();
            int count = (int) Math.ceil(listCount / (MAX_COUNT * 1.0));
            int pageSize = MAX_COUNT;
            final List<List<Api_HEALTHCENTER_DailySportInfoDetail>> pages = new ArrayList<>();

            // Pages are subList views of the sorted list. For 16 entries they are [0,7), [7,14)
            // and [14,16), so the last page takes whatever remains.
            for (int i = 0; i < count; i++) {
                List<Api_HEALTHCENTER_DailySportInfoDetail> subList = new ArrayList<>();
                if (listCount > ((i + 1) * MAX_COUNT)) {
                    subList = dailySportInfoDetailList.subList(i * MAX_COUNT, (i + 1) * pageSize);
                } else {
                    subList = dailySportInfoDetailList.subList(i * MAX_COUNT, listCount);
                }
                pages.add(subList);
            }

            countDownLatch = new CountDownLatch(1);
            // fromArray with a single argument emits the whole list of pages once, so apply runs
            // one time and walks every page itself.
            Observable.fromArray(pages)
                    .map(new Function<List<List<Api_HEALTHCENTER_DailySportInfoDetail>>, Boolean>() {
                        @Override
                        public Boolean apply(final List<List<Api_HEALTHCENTER_DailySportInfoDetail>> lists) throws Exception {
                            // Resets the shared flag so that a false left by an earlier failed run
                            // does not skip every page.
                            isContinue = true;
                            //串行接口请求，逐页等待结果
                            for (int i = 0; i < lists.size() && isContinue; i++) {
                                final List<Api_HEALTHCENTER_DailySportInfoDetail> sportDetailList = lists.get(i);
                                // Each page gets a fresh latch. The request reports through a
                                // listener, so await blocks this io thread until that listener or
                                // the catch block in saveOrUploadDailySportInfoList counts the
                                // latch down, which keeps the pages strictly sequential.
                                countDownLatch = new CountDownLatch(1);
                                // pages.size()-1-i counts down to 0 on the final page, which is
                                // the value apiCallback treats as the end of the run.
                                saveOrUploadDailySportInfoList(context, sportDetailList, apiCallback, pages.size()-1-i);
                                countDownLatch.await();
                            }
                            countDownLatch = null;
                            return true;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<Boolean>() {
                        // Neither consumer does anything. Results reach the caller only through
                        // apiCallback, and an exception thrown out of apply ends in the empty
                        // error consumer below.
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });

        } else {
            // Seven or fewer entries go out as one request with index 0, so its result goes
            // straight to the caller and no latch is awaited.
            saveOrUploadDailySportInfoList(context, dailySportInfoDetailList, apiCallback,0);
        }
    }


    /**
     * Sends one page of sport details and, on a true response, deletes the matching date range
     * from the database. After reporting to apiCallback with this page's index, each outcome sets
     * isContinue and counts down countDownLatch. A null or empty page returns before any of that.
     */
    private static void saveOrUploadDailySportInfoList(final Context context, final List<Api_HEALTHCENTER_DailySportInfoDetail> dailySportInfoDetailList, final ApiCallback apiCallback, final int index) {
        if (context == null || dailySportInfoDetailList == null || dailySportInfoDetailList.size() <= 0) {
            return;
        }



        PajkLogger.debug("ApiService,saveOrUploadDailySportInfoList index="+index);

        // Each non-null detail is serialized into a JSON array, whose string form becomes the
        // dailySportInfoList parameter; null entries are skipped.
        JSONArray array = new JSONArray();
        try {
            for (Api_HEALTHCENTER_DailySportInfoDetail detail:dailySportInfoDetailList){
                if(detail != null){
                    array.put(detail.serialize());
                }
            }

            Map<String, String> param = new HashMap<String, String>();
            param.put("dailySportInfoList",array.toString());
            NetworkService networkService = ServiceManager.get().getNetworkService();
            // The result is delivered to this listener rather than returned, which is why the
            // paged loop needs the latch to wait for it.
            networkService.sendRequest(context.getApplicationContext(), SAVE_OR_UPDATE_DAILY_SPORTINFO, param, 8192, Api_BoolResp.class, new NetworkService.OnResponseListener<Api_BoolResp>() {
                @Override
                public void onComplete(boolean isOK,
                                       final Api_BoolResp resp, int errorCode,
                                       String errorMsg)
                {
                    PajkLogger.debug("ApiService,saveOrUploadDailySportInfoList onComplete isOk="+isOK+",errorMsg="+errorMsg);
                    // A null response counts as failure. Otherwise the boolean value decides both
                    // the reported result and whether later pages run, and the flag is set before
                    // countDown so the waiting loop reads the new value.
                    if(resp != null){
                        if(apiCallback != null){
                            apiCallback.onResult(index,resp.value);
                        }
                        if(resp.value){
                            isContinue = true;
                        }else{
                            isContinue = false;
                        }
                    }else{
                        if(apiCallback != null){
                            apiCallback.onResult(index,false);
                        }
                        isContinue = false;
                    }


                    if (resp != null && resp.value) {
                        //数据传输成功,需要在数据库中删除的数据
                        Api_HEALTHCENTER_DailySportInfoDetail firstDetail = dailySportInfoDetailList.get(0);
                        Api_HEALTHCENTER_DailySportInfoDetail lastDetail = dailySportInfoDetailList.get(dailySportInfoDetailList.size() - 1);
                        // The delete range runs from the first page's sportDate to 86,399,999 ms
                        // past the last one, one day minus one millisecond. For a last sportDate
                        // of 1,000,000,000 the end bound is 1,086,399,999.
                        WristBandDBManager.removeSportInfoDetail(context, firstDetail.sportDate, lastDetail.sportDate + 86400000L - 1L);
                    }

                    // Counting down only after the flag is set and the deletion is requested means
                    // the next page starts after this page's handling.
                    if(countDownLatch != null){
                        countDownLatch.countDown();
                    }
                }

                // Transport-level errors count as failure for this page and stop later pages, just
                // as a false response does.
                @Override
                public void onInernError(final int errorCode,
                                         final String errorMsg)
                {

                    PajkLogger.debug("ApiService,saveOrUploadDailySportInfoList onComplete errorCode="+errorCode+",errorMsg="+errorMsg);

                    if(apiCallback != null){
                        apiCallback.onResult(index,false);
                    }
                    isContinue = false;


                    if(countDownLatch != null){
                        countDownLatch.countDown();
                    }
                }
            });
        }catch (Exception e){
            // A failure while serializing or sending is treated like an error response, and the
            // latch is still released so the waiting loop can go on.
            e.printStackTrace();
            if(apiCallback != null){
                PajkLogger.debug("ApiService,saveOrUploadDailySportInfoList Exception");
                apiCallback.onResult(index,false);
            }
            isContinue = false;

            if(countDownLatch != null){
                countDownLatch.countDown();
            }
        }
    }




    /**
     * Sleep counterpart of saveOrUploadDailySportInfo, with the same checks, sorting, pages of 7,
     * reversed index and callback rules. It shares isContinue and countDownLatch with the sport
     * path.
     */
    public static void uploadDailySleepInfo(final Context context, final List<SleepInfoDetail> sleepInfoDetailList, final ApiResultCallback callback){
        if (context == null || !NetworkUtil.isNetworkConnected(context)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }

        // A null or empty conversion result means there is nothing to send, and that is reported
        // as success.
        final List<Api_HEALTHCENTER_DailySleepUploadInfo> dailySleepUploadInfoList = DataUtil.dataChangeSleepInfo(sleepInfoDetailList);
        if(dailySleepUploadInfoList == null || dailySleepUploadInfoList.size() <= 0){
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }

        // Same adapter as for sport: only a failure or index 0, the last page, reaches the caller.
        final ApiCallback apiCallback = new ApiCallback() {
            @Override
            public boolean onResult(int index, boolean isOk) {
                if(!isOk || index <= 0){
                    PajkLogger.debug("ApiService,uploadDailySleepInfo apiCallback onResult = " + index + ",isOk = " + isOk);
                    if(callback != null){
                        callback.onResult(isOk);
                    }
                }
                //这里不会使用
                return false;
            }
        };

        //按照日期排序
        Collections.sort(dailySleepUploadInfoList);


        //如果大于7条记录，需要拆分为多条进行接口请求
        if (dailySleepUploadInfoList.size() > MAX_COUNT) {
            // The list is sorted just above, so each page's first and last sleepDate bound its
            // deletion range. For 8 entries count is ceil(8/7) = 2, giving pages [0,7) and [7,8)
            // with indexes 1 and 0.
            int listCount = dailySleepUploadInfoList.size();
            int count = (int) Math.ceil(listCount / (MAX_COUNT * 1.0));
            int pageSize = MAX_COUNT;
            final List<List<Api_HEALTHCENTER_DailySleepUploadInfo>> pages = new ArrayList<>();

            for (int i = 0; i < count; i++) {
                List<Api_HEALTHCENTER_DailySleepUploadInfo> subList = new ArrayList<>();
                if (listCount > ((i + 1) * MAX_COUNT)) {
                    subList = dailySleepUploadInfoList.subList(i * MAX_COUNT, (i + 1) * pageSize);
                } else {
                    subList = dailySleepUploadInfoList.subList(i * MAX_COUNT, listCount);
                }
                pages.add(subList);
            }

            countDownLatch = new CountDownLatch(1);
            try {
                // The try covers only building and subscribing the pipeline. Outcomes of the paged
                // loop arrive through apiCallback or end in the empty error consumer.
                Observable.fromArray(pages)
                        .map(new Function<List<List<Api_HEALTHCENTER_DailySleepUploadInfo>>, Boolean>() {

                            @Override
                            public Boolean apply(List<List<Api_HEALTHCENTER_DailySleepUploadInfo>> lists) throws Exception {
                                // Reset so that a previous failure, whether from sleep or sport,
                                // does not skip this run.
                                isContinue = true;
                                //串行接口请求，逐页等待结果
                                for (int i = 0; i < lists.size() && isContinue; i++) {
                                    final List<Api_HEALTHCENTER_DailySleepUploadInfo> sleepUploadInfos = lists.get(i);
                                    // Same per-page latch wait as the sport loop: this io thread
                                    // blocks until the page's listener or catch block counts the
                                    // latch down.
                                    countDownLatch = new CountDownLatch(1);
                                    uploadDailySleepInfoList(context,  sleepUploadInfos, apiCallback,pages.size()-1-i);
                                    countDownLatch.await();
                                }
                                countDownLatch = null;
                                return true;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Short lists go out in one request with index 0, whose result is reported directly.
            uploadDailySleepInfoList(context,  dailySleepUploadInfoList, apiCallback,0);
        }
    }

    /**
     * Sends one page of sleep records and, on a true response, deletes the stored sleep rows
     * between the page's first and last sleepDate. Unlike the sport sender, the end bound is the
     * last date itself, with no one-day extension.
     */
    private static void uploadDailySleepInfoList(final Context context, final List<Api_HEALTHCENTER_DailySleepUploadInfo> dailySleepUploadInfoList, final ApiCallback callback,final int index) {

        // Non-null entries become the dailySleepUploadInfoList JSON parameter.
        JSONArray array = new JSONArray();
        try {
            for (Api_HEALTHCENTER_DailySleepUploadInfo info:dailySleepUploadInfoList){
                if(info != null){
                    array.put(info.serialize());
                }
            }

            Map<String, String> param = new HashMap<String, String>();
            param.put("dailySleepUploadInfoList",array.toString());
            NetworkService networkService = ServiceManager.get().getNetworkService();
            networkService.sendRequest(context.getApplicationContext(), UPLOAD_DAILY_SLEEP_INFO, param, 8192, Api_BoolResp.class, new NetworkService.OnResponseListener<Api_BoolResp>() {
                @Override
                public void onComplete(boolean isOK, final Api_BoolResp resp, int errorCode, String errorMsg) {

                    // A null response means failure; otherwise resp.value decides both the
                    // reported result and the continue flag read by the loop.
                    if (resp != null) {
                        if(callback != null){
                            callback.onResult(index,resp.value);
                        }

                        if(resp.value){
                            isContinue = true;
                        }else{
                            isContinue = false;
                        }
                    }else{
                        if(callback != null){
                            callback.onResult(index,false);
                        }
                        isContinue = false;
                    }

                    if (resp != null && resp.value) {
                        // The first and last entries of the sorted page give the date bounds
                        // passed to removeSleepInfoDetail.
                        Api_HEALTHCENTER_DailySleepUploadInfo firstSleepInfo = dailySleepUploadInfoList.get(0);
                        Api_HEALTHCENTER_DailySleepUploadInfo lastSleepInfo = dailySleepUploadInfoList.get(dailySleepUploadInfoList.size() - 1);
                        //数据传输成功,需要在数据库中删除已上传日期范围的数据
                        WristBandDBManager.removeSleepInfoDetail(context, firstSleepInfo.sleepDate, lastSleepInfo.sleepDate);
                    }

                    // Released after the flag is set, so the waiting loop sees the new value
                    // before deciding on the next page.
                    if(countDownLatch != null){
                        countDownLatch.countDown();
                    }
                }

                // Reports failure for this index, stops later pages and releases the latch.
                @Override
                public void onInernError(int errorCode, String errorMsg) {
                    if(callback != null){
                        callback.onResult(index,false);
                    }
                    isContinue = false;


                    if(countDownLatch != null){
                        countDownLatch.countDown();
                    }
                }
            });
        }catch (Exception e){
            // Serialization or sending failures are reported like error responses and still
            // release the latch.
            e.printStackTrace();
            if(callback != null){
                callback.onResult(index,false);
            }
            isContinue = false;

            if(countDownLatch != null){
                countDownLatch.countDown();
            }
        }

    }

    /**
     * Uploads every heart-rate row currently stored. No context or network reports false, and an
     * empty table reports true; otherwise the rows go to the paging overload below.
     */
    public static void uploadHDataLines(final Context context, final ApiResultCallback callback) {
        if (context == null || !NetworkUtil.isNetworkConnected(context)) {
            if (callback != null) {
                callback.onResult(false);
            }
            PajkLogger.error("[Band][uploadHDataLines]error input");
            return;
        }

        // The rows are not sorted, because the deletion afterwards uses the exact rows sent rather
        // than a date range.
        List<HeartRateInfo> list = WristBandDBManager.loadHeartRateInfo(context);
        if (list == null || list.isEmpty()) {
            if (callback != null) {
                callback.onResult(true);
            }
            PajkLogger.info("[Band][uploadHDataLines]table is empty,no need to upload");
            return;
        }

        uploadHDataLines(context, list, callback);
    }

    /**
     * Splits heart-rate rows into pages of 20 and uploads them one after another with the same
     * latch loop as sport and sleep, but with its own flag and latch fields. Null or empty input
     * reports false.
     */
    private static void uploadHDataLines(final Context context, List<HeartRateInfo> list, final ApiResultCallback callback) {
        if (context == null || list == null || list.isEmpty()) {
            if (callback != null) {
                callback.onResult(false);
            }
            PajkLogger.error("[Band][uploadHDataLines]error input when sync to network");
            return;
        }

        // Forwards only failures and the result for index 0, the last page, to the caller.
        final ApiCallback apiCallback = new ApiCallback() {
            @Override
            public boolean onResult(int index, boolean isOk) {
                if(!isOk || index <= 0){
                    PajkLogger.debug("[Band][uploadHDataLines]apiCallback onResult = " + index + ",isOk = " + isOk);
                    if(callback != null){
                        callback.onResult(isOk);
                    }
                }
                //这里不会使用
                return false;
            }
        };

        try {
            int listCount = list.size();
            // For 45 rows, count is ceil(45/20) = 3, giving pages [0,20), [20,40) and [40,45) with
            // indexes 2, 1 and 0. Twenty or fewer rows go out as one request.
            if(listCount > MAX_DATA_COUNT_SINGLE_REQUEST){
                int count = (int) Math.ceil(listCount / (MAX_DATA_COUNT_SINGLE_REQUEST * 1.0));
                int pageSize = MAX_DATA_COUNT_SINGLE_REQUEST;
                final List<List<HeartRateInfo>> pages = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    List<HeartRateInfo> subList = new ArrayList<>();
                    if (listCount > ((i + 1) * MAX_DATA_COUNT_SINGLE_REQUEST)) {
                        subList = list.subList(i * MAX_DATA_COUNT_SINGLE_REQUEST, (i + 1) * pageSize);
                    } else {
                        subList = list.subList(i * MAX_DATA_COUNT_SINGLE_REQUEST, listCount);
                    }
                    pages.add(subList);
                }

                // Uses heartRateCountDownLatch and isHeartRateContinue, so the heart-rate loop
                // never reads the fields driven by sport or sleep responses.
                heartRateCountDownLatch = new CountDownLatch(1);

                try{
                    Observable.fromArray(pages)
                            .map(new Function<List<List<HeartRateInfo>>, Boolean>() {


                                @Override
                                public Boolean apply(List<List<HeartRateInfo>> lists) throws Exception {
                                    // Reset before walking the pages so that an earlier failure
                                    // does not skip this run.
                                    isHeartRateContinue = true;
                                    //串行接口请求，逐页等待结果
                                    for (int i = 0; i < lists.size() && isHeartRateContinue; i++) {
                                        final List<HeartRateInfo> heartRateInfo = lists.get(i);
                                        // Each page gets a fresh latch; await blocks this io
                                        // thread until the page's listener or catch block counts
                                        // it down.
                                        heartRateCountDownLatch = new CountDownLatch(1);
                                        uploadHDataLines(context, heartRateInfo, apiCallback,pages.size()-1-i);
                                        heartRateCountDownLatch.await();
                                    }
                                    heartRateCountDownLatch = null;
                                    return true;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) {

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                }
                            });
                }catch (Exception e){
                    // Reached only if building or subscribing the pipeline throws; exceptions
                    // inside the loop end in the empty error consumer instead.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            }else{
                // One request with index 0, whose result goes straight to the caller.
                uploadHDataLines(context, list, apiCallback,0);
            }

        } catch (Exception exception) {
            // Any exception while paging or sending reports false to the caller.
            exception.printStackTrace();
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }


    /**
     * Sends one page of heart-rate rows and, on a true response, deletes exactly those rows from
     * the database. Bad input or an empty conversion reports false for this index and returns.
     */
    private static void uploadHDataLines(final Context context, final List<HeartRateInfo> records, final ApiCallback apiCallback,final int index){
        if(context == null || records == null || records.isEmpty()){
            if(apiCallback != null){
                apiCallback.onResult(index,false);
            }
            PajkLogger.error("error input");
            return;
        }

        try{
            // A null or empty conversion result is reported as failure, unlike the sport and sleep
            // paths, where an empty conversion means success.
            List<Api_DataRecord> list = DataUtil.dataChangeHeartRateInfo2ApiDataRecord(records);
            if (list == null || list.isEmpty()) {
                if(apiCallback != null){
                    apiCallback.onResult(index,false);
                }
                return;
            }

            // Non-null records become the records JSON parameter.
            JSONArray array  = new JSONArray();
            for (Api_DataRecord record:list){
                if(record != null){
                    array.put(record.serialize());
                }
            }

            Map<String, String> param = new HashMap<String, String>();
            param.put("records",array.toString());
            NetworkService networkService = ServiceManager.get().getNetworkService();
            networkService.sendRequest(context.getApplicationContext(), UPLOAD_HDATALINES, param, 8192, Api_BoolResp.class, new NetworkService.OnResponseListener<Api_BoolResp>() {
                @Override
                public void onComplete(boolean isOK, final Api_BoolResp resp, int errorCode, String errorMsg) {
                    // Success needs a non-null response whose value is true; the isOK argument is
                    // not consulted.
                    boolean isOk = resp != null && resp.value;
                    PajkLogger.info("[Band][send uploadHDataLines api]onComplete result is "+isOk+"; errorCode:"+ errorCode + "; errorMsg:" + errorMsg);
                    if (apiCallback != null) {
                        apiCallback.onResult(index,isOk);
                    }

                    // The flag is set before countDown so the page loop reads it when it resumes.
                    // Deleting the sent rows only on success leaves failed rows in place for the
                    // next upload.
                    isHeartRateContinue = isOk;
                    if(isOk){
                        //数据传输成功,需要在数据库中删除已上传的数据
                        WristBandDBManager.removeHeartRateInfo(context,records);
                    }

                    if(heartRateCountDownLatch != null){
                        heartRateCountDownLatch.countDown();
                    }

                }

                // Transport error: reports failure for this index, stops later pages and releases
                // the latch.
                @Override
                public void onInernError(int errorCode, String errorMsg) {
                    PajkLogger.error("[Band][send uploadHDataLines api]errorCode = " + errorCode + ", errorMsg = "
                            + errorMsg);

                    if(apiCallback != null){
                        apiCallback.onResult(index,false);
                    }
                    isHeartRateContinue = false;

                    if(heartRateCountDownLatch != null){
                        heartRateCountDownLatch.countDown();
                    }
                }
            });
        }catch (Exception e){
            // Failures while sending are reported as this page's failure and still release the
            // latch.
            e.printStackTrace();
            if(apiCallback != null){
                apiCallback.onResult(index,false);
            }

           isHeartRateContinue = false;

            if(heartRateCountDownLatch != null){
                heartRateCountDownLatch.countDown();
            }
        }

    }

    /**
     * Receives the overall outcome: true when the last page or a single request succeeds, or when
     * there is nothing to send, and false otherwise.
     */
    public interface ApiResultCallback {
        void onResult(boolean isOk);
    }


    /**
     * Per-page result with the page's countdown index, where 0 marks the last or only request.
     */
    public interface ApiCallback{
        boolean onResult(int index,boolean isOk);
    }
}
