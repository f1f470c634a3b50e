package com.pingan.im.ui.widget;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A chat row of one message: inflates getLayoutId() once, keeps its BaseViewHolder in the view's
 * tag and binds the message on every getView.
 */
public abstract class BaseItemView<T> implements IItemView {

    private T t;
    protected boolean clickable = true;

    public BaseItemView(T t) {
        this.t = t;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    protected abstract int getLayoutId();

    protected abstract BaseViewHolder getBaseViewHolder(View itemView);

    protected abstract void initHolderView(BaseViewHolder holder, View itemView);

    protected abstract void bindItemViews(BaseViewHolder holder, T t);

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        BaseViewHolder holder;
        if (convertView == null || convertView.getTag() == null
                || convertView.getTag().getClass() != getBaseViewHolder(convertView).getClass()) {
            convertView = inflater.inflate(getLayoutId(), null);
            holder = getBaseViewHolder(convertView);
            initHolderView(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        bindItemViews(holder, t);
        return convertView;
    }

    @Override
    public int compareTo(Object another) {
        return 0;
    }
}
