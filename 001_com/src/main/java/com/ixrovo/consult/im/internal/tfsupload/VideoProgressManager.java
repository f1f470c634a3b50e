/*
 * Throttles upload progress per message uuid and forwards it to the client's progress callback. A
 * sender must first be registered with addProgressSender, because updates for an unregistered uuid
 * are dropped. Each sender forwards values 1 to 99 at most once per 100 ms. It always forwards 100
 * and removes itself at that point, so later updates for that uuid are ignored.
 */
package com.ixrovo.consult.im.internal.tfsupload;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.FileUploadProgressCallback;
import com.ixrovo.consult.im.internal.common.Singleton;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoProgressManager {

    private static Singleton<VideoProgressManager> singleton = new Singleton<VideoProgressManager>() {
        @Override
        protected VideoProgressManager create() {
            return new VideoProgressManager();
        }
    };
    /**
     * Keyed by message uuid. ConcurrentHashMap rejects null keys, so a null uuid throws here.
     */
    private Map<String, ProgressSender> callbackMap = new ConcurrentHashMap();

    public static VideoProgressManager get() {
        return singleton.get();
    }

    /**
     * The containsKey check keeps an existing sender, and its throttle timer, when the same uuid
     * is registered again.
     */
    public void addProgressSender(String uuid) {
        if (!callbackMap.containsKey(uuid)) {
            callbackMap.put(uuid, new ProgressSender());
        }
    }

    public void removeProgressSender(String uuid) {
        callbackMap.remove(uuid);
    }

    public void fireProgress(String uuid, int progress) {
        fireProgress(uuid, progress, false);
    }

    /**
     * Updates for a uuid with no sender, or whose sender already finished, are silently dropped.
     */
    public void fireProgress(String uuid, int progress, boolean forceFire) {
        ProgressSender sender = callbackMap.get(uuid);
        if (sender != null) {
            sender.fireProgress(uuid, progress);
        }
    }

    /**
     * Behaves like removeProgressSender: later updates for the uuid find no sender.
     */
    public void stop(String uuid) {
        callbackMap.remove(uuid);
    }

    /**
     * The callback is read from the client on every update, so setting or clearing it takes effect
     * immediately.
     */
    private void doFireProgress(String uuid, int progress) {
        FileUploadProgressCallback fileUploadProgressCallback = ConsultImClient.get().getFileUploadProgressCallback();
        if (fileUploadProgressCallback != null) {
            fileUploadProgressCallback.onProgress(uuid, progress);
        }
    }

    private class ProgressSender {
        long FIRE_PERIOD_TIME = 100;
        long lastFireTime = 0;

        public void fireProgress(String uuid, int progress) {
            fireProgress(uuid, progress, false);
        }

        /**
         * Progress of 0 or below is dropped unless forceFire is set. Values 1 to 99 pass only when
         * 100 ms have elapsed since the last forwarded update. For example, 40 at 0 ms is sent
         * (lastFireTime starts at 0), 45 at 50 ms is dropped, and 60 at 120 ms is sent.
         */
        public void fireProgress(String uuid, int progress, boolean forceFire) {
            if (progress > 0 || forceFire) {
                if (progress < 100) {
                    if (!isTimeOver()) {
                        return;
                    }
                }

                lastFireTime = System.currentTimeMillis();
                // The sender is removed before the callback runs, so any update arriving after
                // completion finds no sender.
                if (progress == 100) {
                    callbackMap.remove(uuid);
                }
                doFireProgress(uuid, progress);
            }
        }

        /**
         * 回调时间间隔超过100ms就回调
         */
        private boolean isTimeOver() {
            // The update is due once at least FIRE_PERIOD_TIME ms have passed since the last
            // forwarded update.
            return System.currentTimeMillis() - lastFireTime >= FIRE_PERIOD_TIME;
        }
    }
}
