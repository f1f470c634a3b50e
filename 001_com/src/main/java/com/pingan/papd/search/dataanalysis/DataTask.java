/*
 * Collects analytics events into one shared pending list and uploads them in batches. Each add
 * call queues one event and then calls flush. When no batch is waiting, flush starts a 300 ms
 * timer whose callback copies and clears the list under the instance lock and uploads the copy in
 * one call. Events added before the callback runs join that batch. The sending flag keeps a second
 * timer from starting while one is pending, and the timer callback, the result callback and flush
 * all read or write it.
 */
package com.pingan.papd.search.dataanalysis;

import android.text.TextUtils;

import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.pingan.BaseApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DataTask {

    /**
     * Created on the first getInstance call; every queued event goes into this one instance's
     * list.
     */
    public static DataTask instance;

    private boolean sending = false;
    private List<ManualEventInfo> pendingEvents = new ArrayList<ManualEventInfo>();

    private DataTask() {
    }

    /**
     * The class-level lock makes the lazy creation happen once even when two threads make the
     * first call together.
     */
    public static synchronized DataTask getInstance() {
        if (instance == null) {
            instance = new DataTask();
        }
        return instance;
    }

    public void addEvent(String eventName, HashMap<String, Object> params) {
        // The timestamp is taken when the event is queued, so each event keeps its own time even
        // though it is uploaded later in a batch.
        ManualEventInfo info = new ManualEventInfo(System.currentTimeMillis(), eventName, null, params);
        synchronized (this) {
            this.pendingEvents.add(info);
        }
        flush();
    }

    public void addEventWithTag(String eventName, HashMap<String, Object> params, String tag) {
        ManualEventInfo info = new ManualEventInfo(System.currentTimeMillis(), eventName, null, params);
        // An empty or null tag leaves setSpmPrefix uncalled, so the event is queued exactly as
        // addEvent would queue it.
        if (TextUtils.isEmpty(tag) == false) {
            info.setSpmPrefix(tag);
        }
        synchronized (this) {
            this.pendingEvents.add(info);
        }
        flush();
    }

    public synchronized void flush() {
        // With nothing queued, no timer is started and the sending flag is left unchanged.
        if (this.pendingEvents == null || this.pendingEvents.size() <= 0) {
            return;
        }
        // While a timer is pending, new events only sit in the list and are picked up by that
        // timer's snapshot.
        if (sending == false) {
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .map(new Function<Long, Boolean>() {
                        @Override
                        public Boolean apply(Long aLong) throws Exception {
                            // The whole list is taken and cleared in one step and goes up in one
                            // call, so each queued event is uploaded once.
                            List<ManualEventInfo> batch;
                            synchronized (DataTask.this) {
                                batch = new ArrayList<ManualEventInfo>(pendingEvents);
                                pendingEvents.clear();
                                // Clearing the flag under the same lock as the snapshot lets an
                                // event added during the upload start a fresh timer instead of
                                // waiting.
                                sending = false;
                            }
                            ManualEventHelper.uploadExposureEvents(BaseApplication.getAppContext(), batch);
                            return true;
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // The results are observed on the Android main thread, so this reset
                            // and the error reset below run there.
                            sending = false;
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The batch has already been taken out of the list, so the events of a
                            // failed upload are not queued again.
                            sending = false;
                            throwable.printStackTrace();
                        }
                    });
        }
        // Set after scheduling, and also when a timer was already pending, so later calls inside
        // the 300 ms window add no second timer.
        sending = true;
    }
}
