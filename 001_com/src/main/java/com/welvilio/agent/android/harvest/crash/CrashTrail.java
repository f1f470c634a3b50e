/*
 * Forwards UI interaction callbacks unchanged to the EventTracker singleton: item clicks, clicks,
 * item and page selections, and menu and options item events. Callers reach it through
 * getInstance, which returns one lazily built instance. No state is kept here, so each method is a
 * plain pass-through.
 */
package com.welvilio.agent.android.harvest.crash;

import android.view.View;

import com.welvilio.event.EventTracker;

public class CrashTrail {
    /**
     * This class is loaded only when getInstance first runs, so the single instance is created on
     * first use by one-time class initialization.
     */
    private static class CrashTrailHolder{
        private static CrashTrail crashTrailHolder = new CrashTrail();
    }

    private CrashTrail(){

    }

    public static CrashTrail getInstance(){
        return CrashTrailHolder.crashTrailHolder;
    }

    public void onItemClickEnter(View view, int event, Object object) {
        EventTracker.getInstance().onItemClick(view,event,object);
    }

    public void onClickEventEnter(View view, Object object) {
        EventTracker.getInstance().onClick(view, object);
    }

    public void onItemSelectedEnter(View view, int event, Object object) {
        EventTracker.getInstance().onItemSelected(view, event, object);
    }

    public void onPageSelectedEnter(int event, Object object) {
        EventTracker.getInstance().onPageSelected(event, object);
    }

    public void onMenuItemClickEnter(Object object, Object object2) {
        EventTracker.getInstance().onMenuItemClick(object, object2);
    }

    public void onOptionsItemSelectedEnter(Object object, Object object2) {
        EventTracker.getInstance().onOptionsItemSelected(object, object2);

    }
}
