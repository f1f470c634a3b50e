/*
 * Buffers analytics events in a list and uploads them in batches through ManualEventHelper. Each
 * addEvent overload builds a ManualEventInfo stamped with the current time, drops invalid ones,
 * appends under the instance lock and calls uploadEvents. uploadEvents schedules a 201 ms timer
 * only when the throttle is open, suspendCount is zero, the list is non-empty and no timer is
 * pending. The timer takes the whole list as one batch under the same lock. The throttle stays
 * shut until 3000 ms after lastEventTime, and once open it never closes again.
 */
package com.pingan.papd.utils.bufferevent;

import android.text.TextUtils;

import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.BaseApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BufferEventManager implements BufferEventInterface {

    public static BufferEventManager instance;
    private List<ManualEventInfo> pendingEvents;
    /**
     * True while a timer is scheduled, so later calls join the same batch instead of scheduling
     * another timer.
     */
    private boolean uploadPending = false;
    private boolean throttleOpen = false;
    /**
     * Set when the singleton is built, so events in roughly its first 3 seconds stay buffered.
     */
    private long lastEventTime = System.currentTimeMillis();
    /**
     * Any nonzero value blocks uploads; events keep buffering until it is set back to zero and an
     * upload is triggered again.
     */
    private int suspendCount = 0;

    private BufferEventManager() {
        pendingEvents = new ArrayList<>();
    }

    public synchronized static BufferEventManager getInstance() {
        if (instance == null) {
            instance = new BufferEventManager();
        }
        return instance;
    }

    public void addEvent(String eventId){
        addEvent(eventId, null, null);
    }

    public void addEvent(String eventId, String pageId){
        addEvent(eventId, pageId, null);
    }

    public void addEvent(String eventId, String pageId, HashMap<String, Object> eventMap){
        addEvent(eventId, pageId, eventMap, null);
    }

    public void addEvent(String eventId, String pageId, HashMap<String, Object> eventMap, String spmEvent) {
        if(pendingEvents == null){
            pendingEvents = new ArrayList<>();
        }
        PajkLogger.debug("loza event - join cache " + eventId + " eventMap " + (eventMap == null? "" : eventMap.toString()) + " spmEvent " + spmEvent);
        ManualEventInfo eventInfo = new ManualEventInfo(System.currentTimeMillis(), eventId, pageId, eventMap);
        if (!TextUtils.isEmpty(spmEvent)) {
            eventInfo.setSpmPrefix(spmEvent);
        }
        // Invalid events are dropped without triggering an upload.
        if (!eventInfo.isValid()){
            return;
        }
        synchronized (this) {
            pendingEvents.add(eventInfo);
        }
        uploadEvents();
    }

    /**
     * 批量上传
     */
    public synchronized void uploadEvents() {
        // An early return keeps events buffered; they go out on a later addEvent, uploadEvents or
        // startup retry.
        if (!checkThrottle()){
            return;
        }
        if (!isNotSuspended()) {
            return;
        }

        if (pendingEvents == null || pendingEvents.size() <= 0) {
            PajkLogger.debug("loza event - uploadEvent ");
            return;
        }

        if (!uploadPending) {
            // The 201 ms delay lets events added in quick succession share one batch; timer emits
            // on RxJava's computation scheduler, so apply runs off the main thread.
            Observable.timer(201, TimeUnit.MILLISECONDS).map(new Function<Long, Boolean>() {
                @Override
                public Boolean apply(Long tick) throws Exception {
                    List<ManualEventInfo> batch;
                    // Copying and clearing under the lock sends events added during the upload to
                    // the next batch; if the upload throws, this batch is not put back.
                    synchronized (BufferEventManager.this) {
                        batch = new ArrayList<>(pendingEvents);
                        pendingEvents.clear();
                        uploadPending = false;
                    }
                    ManualEventHelper.uploadExposureEvents(BaseApplication.getAppContext(),batch);
                    PajkLogger.debug("loza event - uploadEvent size()" + batch.size());
                    return true;
                }
            }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean success) throws Exception {
                            uploadPending = false;
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            uploadPending = false;
                            throwable.printStackTrace();
                        }
                    });
        }
        // Set while this synchronized method still holds the lock; apply needs the same lock, so
        // it cannot clear the flag before it is set here.
        uploadPending = true;
        PajkLogger.debug("loza event - uploadEvent ");
    }

    /**
     * 流量控制  3秒间隔
     * @return true不需要节流，false需要限流
     */
    private boolean checkThrottle() {
        // Example: lastEventTime 10,000 and a call at 11,500 gives delta 1,500, so it returns
        // false; a call at 13,100 gives 3,100 and opens it. A zero or negative delta also opens
        // it.
        if (throttleOpen) {
            return true;
        }

        long deltaTime = System.currentTimeMillis() - lastEventTime;
        if(deltaTime > 0 && deltaTime < 3000){
            throttleOpen = false;
            return false;
        }
        throttleOpen =  true;
        return true;
    }

    private boolean isNotSuspended(){
        return (suspendCount==0);
    }

    /**
     * Restarts the 3-second window, which only matters while the throttle is still closed.
     */
    public void refreshLastEventTime(){
        lastEventTime = System.currentTimeMillis();
    }

    /**
     * Replaces the count rather than adding to it.
     */
    public void setSuspendCount(int suspendCount){
        this.suspendCount = suspendCount;
    }

    public void postStartupDelayUpload() {
        PajkLogger.debug("loza event -  postStartupDelayUpload");
        // checkThrottle may open the throttle here, and then no retry is scheduled; otherwise
        // uploadEvents runs after 3001 ms, just past the window unless lastEventTime is refreshed
        // meanwhile.
        if (checkThrottle()){
            return;
        }
        Observable.timer(3001, TimeUnit.MILLISECONDS).map(new Function<Long, Boolean>() {
            @Override
            public Boolean apply(Long tick) throws Exception {
                PajkLogger.debug("loza event -  postStartupDelayUploaded 3 seconds");
                BufferEventManager.getInstance().uploadEvents();
                return true;
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }
}
