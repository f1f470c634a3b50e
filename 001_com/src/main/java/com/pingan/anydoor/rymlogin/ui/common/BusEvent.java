/*
 * Carries one event-bus message: an int type, a general payload, and at most one extra argument,
 * either a string or an int, picked by which constructor is used. The fields are set only in the
 * constructors and are read afterwards.
 */
package com.pingan.anydoor.rymlogin.ui.common;

/**
 * @brief  EventBus 事件定义
 */
public abstract class BusEvent {

    private int mType = 0;
    private Object mParam = null;
    /**
     * Stays null unless the string constructor was used.
     */
    private String mStrParam = null;
    private int mIntParam = 0;

    // BusEvent Constructor
    public BusEvent(int type, Object param) {
        this.mType = type;
        this.mParam = param;
    }

    public BusEvent(int type, Object param, String strParam) {
        this.mType = type;
        this.mParam = param;
        this.mStrParam = strParam;
    }

    public BusEvent(int type, Object param, int intParam) {
        this.mType = type;
        this.mParam = param;
        this.mIntParam = intParam;
    }

    public int getType() {
        return mType;
    }

    public Object getParam() {
        return mParam;
    }

    public String getStrParam() {
        return mStrParam;
    }

    public int getIntParam() {
        return mIntParam;
    }
}
