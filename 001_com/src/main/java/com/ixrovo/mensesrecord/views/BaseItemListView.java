/*
 * Abstract list section with a title bar: initViews inflates a layout holding a BaseItemTitleView
 * and an item container, and setData copies the list, shows or hides the section and calls
 * renderItems to rebuild the rows. Subclasses supply createItemView and bindItemView, and may
 * override getTitleForCount, getContainerWrapperView, getDivider and getShowItemCount. Taps on the
 * title's more button and on each row both reach the one OnViewClickListener. The more button
 * carries the first item as its tag, so onMoreClick can read it from the view it receives.
 */
package com.ixrovo.mensesrecord.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.mensesrecord.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represent a base view for users custom;
 * <p/>
 * It have a fixed title and see more.
 */
public abstract class BaseItemListView<T> extends RelativeLayout {
    protected BaseItemTitleView titleView;

    protected ViewGroup itemContainer;

    private View rootView;

    /**
     * Holds a copy of the last non-empty list passed to setData; getItem and getCount read from
     * it.
     */
    public List<T> items = new ArrayList<T>();

    protected int visibleCount = 0;

    /**
     * The clickListener for this.
     */
    private OnViewClickListener<T> viewClickListener;

    /**
     * initViews runs inside construction, before subclass field initializers, so a
     * getTitleForCount override called there sees a count of 0 from the still-empty list.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BaseItemListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public BaseItemListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void initViews() {
        // inflate with this as root attaches the layout to this view and returns this view, so
        // item_root_view is looked up among the newly added children.
        rootView = inflateRootView().findViewById(R.id.item_root_view);
        titleView = ((BaseItemTitleView) rootView.findViewById(R.id.item_title_view));
        itemContainer = (ViewGroup) rootView.findViewById(R.id.item_container_panel);
        titleView.setOnMoreClickListener(new BaseItemTitleView.OnMoreClickListener() {
            @Override
            public void onMoreClick(View v) {
                if (viewClickListener != null) {
                    viewClickListener.onMoreClick(v);
                }
            }
        });
        // Starts hidden; setData shows it only once there are items.
        setRootVisible(false);
        setTitleContent(getTitleForCount(getCount()));
    }

    protected View inflateRootView() {
        return inflate(getContext(), R.layout.view_period_base_list_item, this);
    }

    public void setRootVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Set data for this view.
     */
    public void setData(List<T> items) {
        // A null or empty argument does not clear the current items: the section stays visible
        // with its old rows if an earlier call filled it, and stays hidden otherwise.
        if (items != null && !items.isEmpty()) {
            this.items.clear();
            this.items.addAll(items);
            // BaseItemTitleView.setTag puts the first item on the more button, and that button is
            // the view later handed to onMoreClick.
            titleView.setTag(this.items.get(0));
        }

        setRootVisible(this.items != null && !this.items.isEmpty());

        renderItems();
        setTitleContent(getTitleForCount(getCount()));
    }


    /**
     * @return items count need to be shown.
     */
    public int getShowItemCount() {
        return items.size();
    }

    /**
     * Render Items View to Views
     */
    protected void renderItems() {
        // Every row is rebuilt from scratch: the container is emptied, the optional wrapper goes
        // in first, then each row is followed by an optional divider.
        int count = getCount();
        itemContainer.removeAllViews();
        addContainerWrapper();
        for (int i = 0; i < count; i++) {
            View itemView = createItemView(itemContainer, i);

            // createItemView must return a view for every position below getCount.
            if (itemView == null) {
                throw new NullPointerException("The item view can't be null!");
            }
            itemContainer.addView(itemView);
            addDivider();
            // The item is captured once per iteration, so each row's click reports its own
            // element.
            final T item = getItem(i);
            bindItemView(itemView, i, item);

            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, BaseItemListView.class);
                    // Item click;
                    if (viewClickListener != null) {
                        viewClickListener.onItemClick(item);
                    }
                }
            });
        }
    }

    private void addDivider() {
        // getDivider is called once for the check and again for the view that is added.
        if (getDivider() != null) {
            itemContainer.addView(getDivider());
        }
    }

    private void addContainerWrapper() {
        ViewGroup wrapperView = getContainerWrapperView();
        if (wrapperView != null) {
            itemContainer.addView(wrapperView);
        }
    }

    public int getCount() {
        // Caps the row count at getShowItemCount; in the base class both sides equal items.size(),
        // so 3 items give 3 rows, while a subclass returning 2 would show 2 of the 3.
        return items.isEmpty() ? 0 : (items.size() > getShowItemCount() ? getShowItemCount() : items.size());
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Set title name for this
     */
    public void setTitleContent(String title) {
        titleView.setTagText(title);
    }

    /**
     * Set click listener for this.
     */
    public void setOnViewClickListener(OnViewClickListener<T> listener) {
        this.viewClickListener = listener;
    }

    /**
     * Create item view for render.
     */
    public abstract View createItemView(ViewGroup parent, int position);

    /**
     * Bind item view to do something.
     */
    public abstract void bindItemView(View itemView, int position, T item);


    /**
     * Get title name for this.
     */
    public String getTitleForCount(int count) {
        // The base title is empty; subclasses can build one from the row count.
        return "";
    }

    /**
     * This interface represent click listener for user;
     */
    public interface OnViewClickListener<T> {
        /**
         * When see more is clicked.
         */
        void onMoreClick(View v);

        /**
         * When item is clicked.
         */
        void onItemClick(T t);
    }


    /**
     * Content view wrapper
     */
    public ViewGroup getContainerWrapperView() {
        return null;
    }

    /**
     * @return 返回divider
     */
    public View getDivider() {
        return null;
    }
}
