/*
 * Base for items in a recycler list. Each item holds a view type, reported as its delegate type,
 * plus a typed payload and an event flag. Subclasses supply a timestamp by overriding
 * providerTime, and getTime turns that timestamp into relative time text.
 */
package com.pingan.papd.medical.mainpage.ventity;

import android.content.Context;

import com.pingan.papd.medical.mainpage.utils.MessageItemTimeUtils;
import com.pingan.views.recycler.IItemInfo;

public abstract class AbsItemInfo<T> implements IItemInfo {

    protected int mVType; // 视图类型
    protected String mTime;
    protected boolean eventData;
    protected T mData;

    public AbsItemInfo(int vType, int data, T iData) {
        mVType = vType;
        mData = iData;
    }

    public AbsItemInfo(int vType, T iData) {
        mVType = vType;
        mData = iData;
    }

    @Override
    public int getDelegateType() {
        return mVType;
    }

    public void setData(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }

    /**
     * Returns null when providerTime gives zero or a negative value, so an item with no timestamp
     * shows no time. Otherwise MessageItemTimeUtils formats the value as relative text.
     */
    public String getTime(Context context) {
        long time = providerTime();
        if (providerTime() <= 0) {
            return null;
        }
        return MessageItemTimeUtils.getRelativeTimeText(time);
    }

    public void setEventData(boolean eventData) {
        this.eventData = eventData;
    }

    public boolean isEventData() {
        return eventData;
    }

    @Override
    public String toString() {
        return "AbsItemInfo{" +
                "mVType=" + mVType +
                ", mData=" + mData +
                '}';
    }

    /**
     * Defaults to 0, which makes getTime return null unless a subclass overrides this method.
     */
    protected long providerTime() {
        return 0;
    }
}
