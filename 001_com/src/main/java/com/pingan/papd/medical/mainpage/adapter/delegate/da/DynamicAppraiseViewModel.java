/*
 * Keeps one view model per viewId in a static map and drives a 4000 ms timer on the main looper.
 * Each tick pulls one item from a DynamicAppraiseManager and pushes it to the attached listener.
 * The manager reports fresh data through onDataReady, which is forwarded to the listener as
 * startRefresh. Static helpers pause, resume, show, hide or release every cached model, and
 * retainModels drops the models whose viewId is no longer listed. The timer stops when the model
 * is paused or the manager reports a failed load, and it restarts only through resume.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.da;

import android.os.Handler;
import android.os.Looper;

import com.pingan.papd.hmp.ActivityLifecycle;
import com.pingan.papd.hmp.FragmentVisibleToUser;
import com.pingan.papd.hmp.entity.DocActionInfDTO;
import com.pingan.papd.medical.mainpage.adapter.delegate.da.nview.DynamicAppraiseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicAppraiseViewModel implements ActivityLifecycle, FragmentVisibleToUser,
        DynamicAppraiseManager.OnDataReadyListener {

    private List<DocActionInfDTO> items;


    /**
     * Static and keyed by viewId, so models outlive the views that use them.
     */
    private static Map<String, DynamicAppraiseViewModel> models = new HashMap<>();

    private OnDataUpdateListener listener;
    /**
     * Main-looper handler, so timer ticks and ensureLoaded both run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String viewId;
    private DynamicAppraiseManager manager;

    private boolean paused;

    private DynamicAppraiseViewModel(final String viewId, String paramJson) {
        this.viewId = viewId;
        manager = DynamicAppraiseManager.create(viewId, paramJson);
        manager.setListener(this);
    }

    /**
     * paramJson only matters on the first call for a viewId; later calls return the existing model
     * built with the first value.
     */
    public static DynamicAppraiseViewModel getInstance(final String viewId,String paramJson) {
        DynamicAppraiseViewModel model = models.get(viewId);
        if (model == null) {
            model = new DynamicAppraiseViewModel(viewId, paramJson);
            models.put(viewId, model);
        }
        return model;
    }


    /**
     * A null list releases nothing. Unlisted ids are collected first and removed afterwards, so
     * the key set is not changed while it is being iterated.
     */
    public static void retainModels(List<String> viewIds) {
        if (viewIds != null) {
            List<String> toRelease = new ArrayList<>();
            for (String vId : models.keySet()) {
                if (!viewIds.contains(vId)) {
                    toRelease.add(vId);
                }
            }
            if (!toRelease.isEmpty()) {
                for (String vId : toRelease) {
                    DynamicAppraiseViewModel model = models.remove(vId);
                    if (model != null) {
                        model.release();
                    }
                }
            }
        }
    }

    public static void pauseAll() {
        for (String vId : models.keySet()) {
            DynamicAppraiseViewModel model = models.get(vId);
            if (model != null) {
                model.pause();
            }
        }
    }

    public void pause() {
        stopTimer();
    }


    public void resume() {
        paused = false;
        // Clears any pending tick, so repeated resume calls leave only one timer loop running.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once a tick sees paused or a failed load, it does not reschedule itself; only
                // another resume call restarts the loop.
                if (!paused && !manager.isLoadFailed()) {
                    refreshItems();
                    handler.postDelayed(this, 4000);
                }
            }
        }, 4000);
    }

    private void refreshItems() {
        // Takes one item per tick, which advances the manager's read position.
        items = getItems(1);
        if (listener != null) {
            listener.updateItems(items);
        }
    }

    public void ensureLoaded() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                manager.ensureLoaded();
            }
        });
    }

    public List<DocActionInfDTO> getItems(int lines) {
        return manager.getItems(lines);
    }

    public static void resumeAll() {
        for (String vId : models.keySet()) {
            DynamicAppraiseViewModel model = models.get(vId);
            if (model != null) {
                model.resumeFromHidden();
            }
        }
    }


    public void resumeFromHidden() {
        resume();
    }

    /**
     * Models stay in the map after release, so getInstance returns them again with no listener
     * until setUpdateListener is called.
     */
    public static void releaseAll() {
        for (String vId : models.keySet()) {
            DynamicAppraiseViewModel model = models.get(vId);
            if (model != null) {
                model.release();
            }
        }
    }


    public void release() {
        // isListenerDetached reports whether this listener has been cleared.
        listener = null;
        stopTimer();
    }

    private void stopTimer() {
        paused = true;
        handler.removeCallbacksAndMessages(null);
    }

    public static void setVisibleAll(boolean isVisible) {
        for (String vId : models.keySet()) {
            DynamicAppraiseViewModel model = models.get(vId);
            if (model != null) {
                model.setVisible(isVisible);
            }
        }
    }


    public void setVisible(boolean isVisible) {
        if (isVisible) {
            resume();
        } else {
            stopTimer();
        }
    }


    public void setUpdateListener(OnDataUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDataReady() {
        if (listener != null) {
            listener.startRefresh();
        }
    }

    public interface OnDataUpdateListener {
        void startRefresh();

        void updateItems(List<DocActionInfDTO> items);
    }

    public boolean isListenerDetached(){
        return listener == null;
    }
}
