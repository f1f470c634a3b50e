/*
 * Turns flip gestures, activity resume and pause, and layout errors into messages on the shared
 * handler. While an activity is resumed, it listens to the accelerometer, or, where the build
 * fields look like an emulator, it runs a ticker that sends the flip message every 30 seconds.
 * Pause undoes the resume and schedules message 14 ten minutes ahead, and the next resume cancels
 * it.
 */
package com.evtatro.skyeye.viewcrawler;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import com.tendcloud.tenddata.bl;
import com.tendcloud.tenddata.bs;
import com.tendcloud.tenddata.bv;
import com.tendcloud.tenddata.j;

/**
 * 底层关注方法
 * <p/>
 * 1;手机摇晃，回调到上层进行数据操作
 * 2；Activity resum,创建定时器；pause,销毁定时器
 * 3：布局错误，通过消息传递到Handler线程处理
 */

public class ViewCrawler implements bv.f {

    /**
     * Shared message target for both inner classes and onLayoutError: message 1 for flips, 12 for
     * layout errors and 14 for the delayed message after a pause.
     */
    private bs handler;

    @TargetApi(14)
    class ActivityFlipMonitor implements Application.ActivityLifecycleCallbacks, bl.a {

        ViewCrawler crawler;

        private bl flipDetector;

        private PeriodicFlipTask ticker;

        /**
         * On an emulator the ticker stands in for real motion; on a device the accelerometer is
         * registered at normal delay once flipDetector has the activity.
         */
        private void registerSensor(final Activity activity) {
            if (isEmulator()) {
                ticker.start();
            } else {
                flipDetector.setContext(activity);
                final SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
                final Sensor accel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                sensorManager.registerListener(flipDetector, accel, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }

        private void unregisterSensor(final Activity activity) {
            if (isEmulator()) {
                ticker.stop();
            } else {
                flipDetector.setContext(null);
                final SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
                sensorManager.unregisterListener(flipDetector);
            }
        }

        /**
         * True if any one of seven build fields holds its generic value, so BRAND equal to
         * "generic" is enough on its own. The result cannot change while the process runs, so
         * registerSensor and unregisterSensor always take the same branch and stop what was
         * started.
         */
        private boolean isEmulator() {
            final String board = Build.BOARD;
            final String brand = Build.BRAND;
            final String device = Build.DEVICE;
            final String hardware = Build.HARDWARE;

            final String model = Build.MODEL;
            final String product = Build.PRODUCT;
            final String serial = Build.SERIAL;

            return board.compareTo("unknown") == 0 || brand.compareTo("generic") == 0 || device.compareTo("generic") == 0 || model.compareTo("sdk") == 0 || product.compareTo("sdk") == 0 ||
                    hardware.compareTo("goldfish") == 0 || serial.compareTo("unknown") == 0;
        }

        // 翻转手势回调
        @Override
        public void a() {
            j.logI("onFlipGesture");
            // Message 1 is the same code the emulator ticker sends, so the receiving side cannot
            // tell a real flip from a timed one.
            Message message = crawler.handler.obtainMessage(1);
            crawler.handler.sendMessage(message);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            registerSensor(activity);
            // Removing message 14 cancels the delayed message queued by an earlier pause, so
            // returning within ten minutes means it never fires.
            crawler.handler.a().add(activity);
            crawler.handler.removeMessages(14);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            crawler.handler.a().remove(activity);
            unregisterSensor(activity);
            // Delivered 600000 ms (10 min) after the pause unless a resume removes it first.
            Message message = Message.obtain(crawler.handler, 14);
            crawler.handler.sendMessageDelayed(message, 10 * 60 * 1000);
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }


    class PeriodicFlipTask implements Runnable {
        ViewCrawler crawler;
        private volatile boolean paused;

        public void start() {
            paused = false;
            // Posting at once sends the first message immediately. A second start without stop
            // queues a second chain, and removeCallbacks in stop clears every pending copy.
            crawler.handler.post(this);
        }

        public void stop() {
            paused = true;
            crawler.handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (!paused) {
                Message message = crawler.handler.obtainMessage(1);
                crawler.handler.sendMessage(message);
            }
            // Reposts even when paused, so the chain ends only through removeCallbacks; unpaused,
            // it sends at 0 s, 30 s, 60 s and so on.
            crawler.handler.postDelayed(this, 30000);
        }
    }


    @Override
    public void onLayoutError(bv.d error) {
        Message message = handler.obtainMessage();
        message.what = 12;
        message.obj = error;
        handler.sendMessage(message);
    }

}
