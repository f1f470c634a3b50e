/*
 * A tappable search bar. On a click, either a listener handles the search or Search2Activity opens
 * for the current source page, and analytics events are logged in both cases. The source page,
 * HOME by default, sets the default hint text and the event id and label. Setters change the
 * source page and the hint, and empty hints are ignored.
 */
package com.pingan.papd.ui.views.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.common.EventTracker;
import com.pingan.papd.R;
import com.pingan.papd.search.Search2Activity;
import com.pingan.papd.ui.activities.search.SearchPageType;

public class SearchNavigationView extends LinearLayout {
    private TextView mSearchTip;
    OnSearchListener mListener;
    /**
     * Read at click time, so a new value from a setter applies to later clicks.
     */
    SearchPageType mSearchSourcePager = SearchPageType.HOME;

    public SearchNavigationView(Context context) {
        super(context);
        initView();
    }

    public SearchNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchNavigationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        final View view = inflate(getContext(), R.layout.view_search_nav_layout, this);
        mSearchTip = (TextView) view.findViewById(R.id.search_tip);

        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A listener that returns true takes over the search; with no listener, or a false
                // result, the search activity opens.
                boolean navOnclickExecute = (mListener == null) ? false : mListener.onSearch();
                if (!navOnclickExecute) {
                    final Intent intent = Search2Activity.createIntent(getContext(), mSearchSourcePager);
                    getContext().startActivity(intent);
                }

                // The first event name is fixed whatever the source page is; the second uses the
                // page's own id and label.
                EventTracker.onEvent(getContext(), "Home_Page_search");
                EventTracker.onEventWithLabel(getContext(), mSearchSourcePager.getEventId(), mSearchSourcePager.getEventLabel());
            }
        });

        // The hint starts as the default for HOME.
        setSearchTip(mSearchSourcePager.getDefaultTip());
    }

    /**
     * 设置搜索导航栏的样式
     */
    public void setSearchViewOnMain(View view, String tip) {
        // Restyles the bar: rounded background, hint color #f9be9e with the given text, and a
        // different search icon.
        View searchNavView = findViewById(R.id.search_view_layout);
        searchNavView.setBackgroundResource(R.drawable.bg_search_nav_view_radius_main);

        TextView tipView = (TextView) searchNavView.findViewById(R.id.search_tip);
        tipView.setTextColor(0xF9BE9E);
        tipView.setTextColor(Color.parseColor("#f9be9e"));
        tipView.setText(tip);

        ImageView icon = (ImageView) findViewById(R.id.search_icon);
        icon.setImageResource(R.drawable.sy_ss_icon);
    }

    public void setSearchSourcePager(SearchPageType sourceType) {
        this.mSearchSourcePager = sourceType;
        setSearchTip(mSearchSourcePager.getDefaultTip());
    }

    public void setSearchSourcePager(SearchPageType mSearchSourcePager, String navTip) {
        this.mSearchSourcePager = mSearchSourcePager;
        // An empty navTip falls back to the page's default hint.
        if (TextUtils.isEmpty(navTip)) {
            setSearchTip(mSearchSourcePager.getDefaultTip());
        } else {
            setSearchTip(navTip);
        }
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.mListener = listener;
    }

    public void setSearchTip(String searchTip) {
        // Null or empty hints are ignored, so the current text stays.
        if (!TextUtils.isEmpty(searchTip)) {
            mSearchTip.setText(searchTip);
        }
    }

    public interface OnSearchListener {
        /**
         * Return true when the click was handled, which stops the search activity from opening.
         */
        boolean onSearch();
    }
}
