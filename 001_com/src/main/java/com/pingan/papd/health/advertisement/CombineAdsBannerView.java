/*
 * A banner view whose startWork can be blocked with setStop.
 */
package com.pingan.papd.health.advertisement;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovo.advertmodule.newData.banner.HealthHomeTopView;

public class CombineAdsBannerView extends HealthHomeTopView {
    
    /**
     * While true, startWork returns before calling the parent, so setStop(true) must come before
     * the call it should block; the default is false.
     */
    private boolean stopped = false;
    
    public CombineAdsBannerView(Context context) {
        super(context);
    }
    
    public CombineAdsBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public CombineAdsBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public void setStop(boolean stopped) {
        this.stopped = stopped;
    }
    
    @Override
    public void startWork() {
        if (stopped) {
            return;
        }
        super.startWork();
    }
}
