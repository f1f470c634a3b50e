/*
 * Base for entries in the home list. Each entry holds a payload of type T, a delegate type
 * reported to the recycler through getDelegateType, and an item-type code from the constants
 * below. Subclasses supply a timestamp through providerTime, which getTime turns into relative
 * text.
 */
package com.pingan.papd.mpd.entity;

import android.content.Context;

import com.pingan.papd.mpd.utils.MessageItemTimeUtils;
import com.pingan.views.recycler.IItemInfo;

/**
 * 所有主界面的Item信息封装抽像，定义了多种类型，包括顶部服务卡，对话框，RCVIEW等
 */
public abstract class AbsItemInfo<T> implements IItemInfo{

    public static final int ITEM_TYPE_SERVICE_CARD = 0;

    public static final int ITEM_TYPE_DIALOG_DOCTOR = 1;

    public static final int ITEM_TYPE_CHAT_DOCTOR = 2;

    public static final int ITEM_TYPE_RC_VIEW = 3;

    public static final int ITEM_TYPE_HEALTH_NEWS = 4;
    //pd host 返回的配置信息
    public static final int ITEM_TYPE_CONFIG = 5;
    //第三方动态模块信息
    public static final int ITEM_TYPE_DYNAMIC_MODULES = 6;

    /**
     * Returned by getDelegateType, so it selects the view delegate. It is kept apart from
     * mItemType, whose service-card default is always overwritten by the constructor.
     */
    protected int mVType;
    protected T mData;
    protected int mItemType = ITEM_TYPE_SERVICE_CARD;

    protected String mTime;

    public AbsItemInfo(int mVType, int itemType, T data) {
        this.mVType = mVType;
        mItemType = itemType;
        this.mData = data;
    }

    @Override
    public int getDelegateType() {
        return mVType;
    }

    public void setData(T t) {
        mData = t;
    }

    public T getData() {
        return mData;
    }

    protected abstract long providerTime();

    /**
     * providerTime is called twice, once for the value and once for the check. A result of zero or
     * below gives null, and the Context argument is not used.
     */
    public String getTime(Context context) {
        long t=providerTime();
        if (providerTime() <= 0) {
            return null;
        }
        return MessageItemTimeUtils.formatRelativeTime(t);
    }

    @Override
    public String toString() {
        return "AbsItemInfo{" +
                "mVType=" + mVType +
                ", mData=" + mData +
                ", mItemType=" + mItemType +
                '}';
    }
}
