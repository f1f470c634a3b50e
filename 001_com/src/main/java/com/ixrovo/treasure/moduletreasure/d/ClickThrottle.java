package com.ixrovo.treasure.moduletreasure.d;

/**
 * @Description:
 * <p>
 * 防止连续点击的 帮助类
 * 设置一个最小相应点击时间间隔，若在这个间隔内则加以限制。
 * <p>
 * example:
 * ClickThrottle throttle = new ClickThrottle(300);
 * <p>
 * //模拟连续点击
 * while (true){
 * if(!throttle.shouldThrottle()){
 * doSomething();
 * }
 * try {
 * Thread.sleep(300);
 * } catch (InterruptedException e) {
 * e.printStackTrace();
 * }
 * }
 */
public class ClickThrottle {
    private long lastTime = 0;
    private int intervalMs = 300;

    /**
     * @param interval 限制的最小时间间隔，单位为毫秒。
     */
    public ClickThrottle(int interval) {
        intervalMs = interval;
    }

    /**
     * @return 判断点击事件是否应该被节流
     */
    public boolean shouldThrottle() {
        long now = System.currentTimeMillis();
        // A click is throttled only when 0 < elapsed < interval, and lastTime moves only on
        // accepted clicks. With 300: a click at 1000 passes, 1200 is throttled, and 1300 passes.
        // Elapsed ≤ 0 also passes.
        if (now - lastTime > 0 && now - lastTime < intervalMs) {
            return true;
        } else {
            lastTime = now;
            return false;
        }
    }

}
