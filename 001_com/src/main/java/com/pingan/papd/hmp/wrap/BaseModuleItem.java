package com.pingan.papd.hmp.wrap;

import com.pingan.views.recycler.IItemInfo;

/**
 * Wraps one module's data for the medical home list; the subclass names the delegate type.
 * The view status (0 idle, 1 loading, 2 finished) is set by MainPageViewModel and read by the
 * delegates when they bind.
 */
public abstract class BaseModuleItem<T> implements IItemInfo {

    protected T mModuleItemData;

    @ViewStatus.Status
    private int viewStatus;

    public BaseModuleItem(T moduleItemData) {
        mModuleItemData = moduleItemData;
    }

    public T getModuleItemData() {
        return mModuleItemData;
    }

    @Override
    public abstract int getDelegateType();

    public void onViewStatusChange(@ViewStatus.Status int status) {
        viewStatus = status;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    @Override
    public String toString() {
        return "BaseModuleItem{" + "mModuleItemData=" + mModuleItemData + ", viewStatus=" + viewStatus + '}';
    }
}
