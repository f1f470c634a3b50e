/*
 * Shows or hides a floating title bar, found in the root view, depending on whether a section
 * inside the parent is visible and the parent has reached or passed the top of its container. The
 * constructor registers attach and layout listeners. On attach, it finds the nearest RecyclerView
 * ancestor and listens to its scrolls, so each scroll or layout change calls updateVisibility.
 * Setters called before the bar exists are held in fields and handed to TitleConfig when
 * ensureInitialized builds it. Later calls go straight to that TitleConfig, which binds the title
 * text, two radio tabs and the divider lines.
 */
package com.pingan.papd.medical.mainpage.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pingan.papd.R;

/**
 * 绑定到recyclerView 滑动位置监听 来变化显示  title bar
 */

public class TitleBarSlider {
    /**
     * Looked up lazily from the root view on the first visibility update, so the bar can sit
     * outside the list's hierarchy.
     */
    private View titleBar;
    TitleConfig titleConfig;
    RecyclerView recyclerView = null;
    ViewGroup parent;
    String title;
    String[] tabs;
    IOnTabClickListener tabClickListener;
    /**
     * Set by the attach listener; while false, updateVisibility returns early, so events after
     * detach cannot reshow the bar.
     */
    boolean attached;

    public TitleBarSlider(ViewGroup parent) {
        this.parent = parent;
        // The RecyclerView ancestor is searched on attach, when the parent chain is in place.
        parent.addOnAttachStateChangeListener(attachListener);
        // Layout changes can move the parent's top without a scroll event, so visibility is
        // rechecked here too.
        parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updateVisibility();
            }
        });
    }

    private View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            attached = true;
            // Guard so repeated attach and detach cycles register the scroll listener once.
            if (null == recyclerView) {
                recyclerView = findRecyclerView(v);
                recyclerView.addOnScrollListener(scrollListener);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            attached = false;
            // The bar lives in the root view, so it is hidden explicitly when the list leaves the
            // window.
            if (null != titleBar) titleBar.setVisibility(View.GONE);
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateVisibility();
        }
    };

    /**
     * Before initialization the value is buffered for ensureInitialized; afterwards it goes to
     * TitleConfig, and the field is not updated.
     */
    public TitleBarSlider setTitle(String title) {
        if (null == titleConfig) this.title = title;
        else titleConfig.setTitle(title);
        return this;
    }

    public TitleBarSlider setTabClickListener(IOnTabClickListener listener) {
        if (null == titleConfig) this.tabClickListener = listener;
        else titleConfig.setOnTabClickListener(listener);
        return this;
    }

    public TitleBarSlider setTabs(String... titles) {
        if (null == titleConfig) this.tabs = titles;
        else titleConfig.setTabs(titles);
        return this;
    }

    /**
     * Ignored until the bar is initialized, since no index is buffered.
     */
    public TitleBarSlider setCurrentTab(int index, boolean listener) {
        if (null != titleConfig) titleConfig.setCurrentTab(index, listener);
        return this;
    }

    /**
     * Builds the bar binding on the first call only; both branches return true.
     */
    private boolean ensureInitialized() {
        if (null == titleBar) {
            titleBar = findTitleBar(parent);
            titleBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleBarClick(v);
                }
            });
            // Buffered tabs, title and listener are applied here, so values set earlier take
            // effect; null values produce empty texts.
            titleConfig = new TitleConfig(titleBar).setDividerVisible(true)
                    .setTabs(tabs)
                    .setTitle(title)
                    .setOnTabClickListener(tabClickListener);
            return true;
        }
        return true;
    }

    private void updateVisibility() {
        if (null == parent || !attached) return;
        if (ensureInitialized()) {
            int visibility = parent.findViewById(R.id.mmp_dn_layout).getVisibility();
            // Example: with the section visible and the parent's top at -120 after scrolling, the
            // bar shows; at top 40 it is GONE.
            boolean titleBarShow = visibility == View.VISIBLE && parent.getTop() <= 0;
            titleBar.setVisibility(titleBarShow ? View.VISIBLE : View.GONE);
        }
    }

    //消费点击事件, 不做处理
    static final void onTitleBarClick(View titleBar) {
    }


    /**
     * Checks the view itself first, then recurses up the parent chain; returns null once the chain
     * ends.
     */
    private RecyclerView findRecyclerView(View view) {
        if (null == view) return null;
        else if (view instanceof RecyclerView) return (RecyclerView) view;
        ViewParent parent = view.getParent();
        return findRecyclerView((View) parent);
    }

    /**
     * Searches the whole window hierarchy, not only the parent.
     */
    private View findTitleBar(View view) {
        return view.getRootView().findViewById(R.id.medical_top_float_title_bar);
    }

    public interface IOnTabClickListener {
        /**
         * which is the child index inside the radio group; title is the checked button's text.
         */
        void onTabClick(int which, CharSequence title);
    }

    public static class TitleConfig {
        View root;
        private RadioGroupTabLine tabLine;
        private RadioButton firstTab;
        private RadioButton secondTab;
        private IOnTabClickListener listener;
        /**
         * One-shot flag: when set, the next checked change skips the listener and clears the flag.
         */
        private boolean suppressCallback = false;
        private TextView titleText;

        public TitleConfig(View view) {
            this(view, 0);
        }

        /**
         * A position below 1 checks the first tab, anything else the second; the listener is
         * detached meanwhile, so no callback fires.
         */
        public TitleConfig(View view, int position) {
            root = view;
            tabLine = ((RadioGroupTabLine) view.findViewById(R.id.mpp_d_news_tags_layout));
            //初始选中前先移除监听, 避免触发回调
            tabLine.setOnCheckedChangeListener(null);
            firstTab = (RadioButton) view.findViewById(R.id.layoutTab1);
            secondTab = (RadioButton) view.findViewById(R.id.layoutTab2);
            titleText = (TextView) view.findViewById(R.id.mmp_title_text);
            (position < 1 ? firstTab : secondTab).setChecked(true);
            tabLine.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton checkedRadio = (RadioButton) group.findViewById(checkedId);
                    // The index counts every child of the group, not only RadioButtons.
                    int index = group.indexOfChild(checkedRadio);
                    if (suppressCallback) suppressCallback = false;
                    else {
                        if (null != listener) listener.onTabClick(index, checkedRadio.getText());
                    }
                }
            });
        }

        public TitleConfig setTitle(String title) {
            titleText.setText(TextUtils.isEmpty(title) ? "" : title);
            return this;
        }

        public TitleConfig setOnTabClickListener(IOnTabClickListener listener) {
            this.listener = listener;
            return this;
        }

        public TitleConfig setTabs(String... tabTitles) {
            // Missing, null or empty entries become "", e.g. setTabs("A") gives "A" and "".
            firstTab.setText(null == tabTitles || tabTitles.length < 1 || TextUtils.isEmpty(tabTitles[0]) ? "" : tabTitles[0]);
            secondTab.setText(null == tabTitles || tabTitles.length < 2 || TextUtils.isEmpty(tabTitles[1]) ? "" : tabTitles[1]);
            return this;
        }

        public TitleConfig setCurrentTab(int position, boolean listener) {
            // Example: setCurrentTab(5, false) with two children clamps to 1 and checks the second
            // tab without a callback. The flag is reset afterwards because checking an already
            // checked button fires no event and would otherwise swallow the next tap.
            suppressCallback = !listener;
            position = Math.max(Math.min(position, tabLine.getChildCount() - 1), 0);
            RadioButton button = (RadioButton) tabLine.getChildAt(position);
            button.setChecked(true);
            suppressCallback = false;
            return this;
        }

        /**
         * true hides mpp_sp_line and shows mpp_top_sp_line; false does the reverse.
         */
        public TitleConfig setDividerVisible(boolean visible) {
            int resId = R.id.mpp_sp_line;
            root.findViewById(resId).setVisibility(visible ? View.GONE : View.VISIBLE);
            resId = R.id.mpp_top_sp_line;
            root.findViewById(resId).setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

    }
}
