package com.ixrovo.pedometer.view.timepicker.scroll;

/**
 * One queued scroll: by a delta, or (absolute) to a target position.
 */
public class ScrollAction {

    private int deltaX;
    private int deltaY;
    private int targetX;
    private int targetY;
    private boolean absolute;
    private int duration = 250;

    public static ScrollAction ofDelta(int deltaX, int deltaY) {
        ScrollAction action = new ScrollAction();
        action.deltaX = deltaX;
        action.deltaY = deltaY;
        return action;
    }

    /**
     * Makes this action go back to x = 0.
     */
    public void resetX() {
        absolute = true;
        targetX = 0;
    }

    /**
     * Makes this action go back to y = 0.
     */
    public void resetY() {
        absolute = true;
        targetY = 0;
    }

    public boolean isAbsolute() {
        return absolute;
    }

    public int getTargetX() {
        return targetX;
    }

    public int getTargetY() {
        return targetY;
    }

    public int getDeltaX() {
        return deltaX;
    }

    public int getDeltaY() {
        return deltaY;
    }

    public int getDuration() {
        return duration;
    }
}
