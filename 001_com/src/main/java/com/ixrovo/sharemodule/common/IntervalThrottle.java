/*
 * Rejects calls that come within a set number of milliseconds after the last accepted call.
 */
package com.ixrovo.sharemodule.common;

public class IntervalThrottle {

    private long lastTime = 0;
    private int intervalMillis = 300;

    public IntervalThrottle(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /**
     * 发生过于频繁的请求
     *
     * @return
     */
    public boolean isTooFrequent() {
        long currTime = System.currentTimeMillis();
        // lastTime is updated only on acceptance, so with 300 ms an accept at 1000 rejects a call
        // at 1200 but accepts one at 1301; a zero or negative gap is accepted.
        if (currTime - lastTime > 0 && currTime - lastTime < intervalMillis) {
            return true;
        }
        lastTime = currTime;
        return false;
    }
}
