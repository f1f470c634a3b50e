package com.ixrovo.widgetutil.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of items. With the infinite loop on it reports a very large count so
 * that the pager can keep moving forward; subclasses map a position to position % data size.
 */
public abstract class AKCirclePageAdapter<T> extends PagerAdapter {

    private static final int LOOP_COUNT = Integer.MAX_VALUE / 2;

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mData = new ArrayList<T>();
    private boolean infiniteLoop = true;

    public AKCirclePageAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
    }

    public List<T> getData() {
        return mData;
    }

    public void addItem(T item) {
        mData.add(item);
    }

    public void clearItems() {
        mData.clear();
    }

    @Override
    public int getCount() {
        int size = mData.size();
        if (size == 0) {
            return 0;
        }
        return infiniteLoop && size > 1 ? LOOP_COUNT : size;
    }

    /** the index into the data of a pager position: the position wraps over the data while looping */
    public int getPosition(int position) {
        int size = mData.size();
        if (size == 0) {
            return 0;
        }
        return infiniteLoop ? position % size : position;
    }
}
