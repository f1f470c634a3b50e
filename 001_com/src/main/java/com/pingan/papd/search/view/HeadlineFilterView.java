/*
 * A search filter bar with a sort dropdown and three type toggles (picture-text, video, headline
 * account), where a tap on a toggle turns the other two grey. Every constructor runs initViews,
 * then initParams, then bindListeners; initSortOptions (called from initParams) needs the adapter
 * and text views that initViews creates. Selection is held in text colour: orange 0xFFFF6F00 means
 * selected and grey 0xFF666666 means not, and getPicTextStatus/getVidioStatus read it back. Each
 * choice rewrites the shared filterParams and hands it, with a filterby string, to the registered
 * FilterListener.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.papd.search.R;
import com.pingan.papd.search.adapter.SimpleAdapter;
import com.pingan.papd.search.entity.Api_SKYDIVE_InfoAndVideoParams;
import com.pingan.papd.search.listener.FilterListener;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class HeadlineFilterView extends LinearLayout implements View.OnClickListener {

    private final int mode = 1;
    /**
     * Stays null until a sort item is tapped; it is passed to adapter.setItems with the titles
     * each time the list is filled.
     */
    private String selectedSortTitle = null;
    public SimpleAdapter adapter;

    public HeadlineFilterView(Context context) {
        super(context);
        initViews();
        initParams();
        bindListeners();
    }

    public HeadlineFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        initParams();
        bindListeners();
    }

    public HeadlineFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initParams();
        bindListeners();
    }

    /**
     * May stay unset, in which case notifyFilter drops every change.
     */
    public void setHeadlineFilterListener(FilterListener lis) {
        mfilterListener = lis;
    }

    private View rootView;
    private LinearLayout sortLayout;
    private TextView multipleSortText, picTextSortView, videoSortView, headlineAccountSortView;
    private ImageView multiSortUp, multiSortDown;
    private CustomPopupWindow categoryPopup;
    private ListView categoryList;
    private FilterListener mfilterListener;

    private void initViews() {
        // Inflating with this view as root attaches the layout to it, so rootView is this view
        // itself.
        rootView = inflate(this.getContext(), R.layout.search_headline_filter_layout, this);
        sortLayout = (LinearLayout) rootView.findViewById(R.id.ll_multiple_sort);
        multipleSortText = (TextView) rootView.findViewById(R.id.tv_multiple_sort);
        picTextSortView = (TextView) rootView.findViewById(R.id.tv_pictext_sort);
        videoSortView = (TextView) rootView.findViewById(R.id.tv_video_sort);
        headlineAccountSortView = (TextView) rootView.findViewById(R.id.tv_headlineaccount_sort);
        multiSortUp = (ImageView) rootView.findViewById(R.id.iv_multi_sort_up);
        multiSortDown = (ImageView) rootView.findViewById(R.id.iv_multi_sort_down);
        // Start with the down arrow, the state used while the sort popup is closed.
        multiSortUp.setVisibility(View.GONE);
        multiSortDown.setVisibility(View.VISIBLE);
        multiSortDown.setImageResource(R.drawable.search_arrow_down_selected);
        // Focus is needed for the key listener below to receive the back key.
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && !(categoryPopup == null)) {
                    categoryPopup.dismiss();
                }
                // Returning false lets the back key continue to other handlers after the popup is
                // closed.
                return false;
            }
        });
        adapter = new SimpleAdapter(this.getContext());
    }

    private void bindListeners() {
        sortLayout.setOnClickListener(this);
        picTextSortView.setOnClickListener(this);
        videoSortView.setOnClickListener(this);
        headlineAccountSortView.setOnClickListener(this);
    }

    // filter params
    private List<String> sortKeys;
    /**
     * Index-aligned with sortKeys: the title at position i selects sortKeys.get(i).
     */
    private String[] sortTitles;
    private Api_SKYDIVE_InfoAndVideoParams filterParams;

    private void initParams() {
        filterParams = new Api_SKYDIVE_InfoAndVideoParams();
        filterParams.sorts = new ArrayList<>();
        initStatus();
        initSortOptions();
    }

    private void initSortOptions() {
        // The guard keeps the key list from being rebuilt if this runs again.
        if (sortKeys == null) {
            sortKeys = new ArrayList<>();
            sortKeys.add("CAMP_SCORE_DESC_SORT");//相关性
            sortKeys.add("PUBLISHED_TIME_SORT_DESC");
        }
        sortTitles = this.getContext().getResources().getStringArray(R.array.search_headline_sort);
        adapter.setItems(sortTitles, selectedSortTitle);
        adapter.setOnItemClickListener(new SimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (categoryPopup != null) {
                    categoryPopup.dismiss();
                }
                // Records the chosen index in the shared status object that initStatus created.
                expansionStatus.selectStatus.position = position;
                selectedSortTitle = sortTitles[position];
                // Clearing first means the request carries exactly one sort key; for example,
                // tapping position 1 leaves sorts as ["PUBLISHED_TIME_SORT_DESC"].
                filterParams.sorts.clear();
                filterParams.sorts.add(sortKeys.get(position));
                multipleSortText.setText(sortTitles[position]);
                multipleSortText.setTextColor(0xFFFF6F00);
                String filterby = "";
                if (position == 0) {
                    filterby = "";
                } else if (position == 1) {
                    filterby = "";
                }
                // Gives the listener an empty types array rather than null when no toggle has set
                // one.
                if (filterParams.types == null) {
                    filterParams.types = new long[] {};
                }
                notifyFilter(filterby);
            }
        });

        // Initial look: the sort label is orange and shows the first title, and all three toggles
        // are grey.
        multipleSortText.setTextColor(0xFFFF6F00);
        multipleSortText.setText(sortTitles[0]);
        picTextSortView.setTextColor(0xFF666666);
        videoSortView.setTextColor(0xFF666666);
        headlineAccountSortView.setTextColor(0xFF666666);
    }

    class SelectStatus {
        public boolean selected;
        public int position;
    }

    class ExpansionStatus {
        public SelectStatus selectStatus;
    }

    /**
     * Built by initStatus, which initParams runs before initSortOptions, so it exists before any
     * sort item can be tapped.
     */
    private ExpansionStatus expansionStatus;

    private void initStatus() {
        expansionStatus = new ExpansionStatus();
        SelectStatus selectStatus = new SelectStatus();
        selectStatus.selected = false;
        selectStatus.position = 0;
        expansionStatus.selectStatus = selectStatus;
    }

    @Override
    public void onClick(View v) {
        // Records the click with the crash-trail agent before handling it.
        CrashTrail.getInstance().onClickEventEnter(v,HeadlineFilterView.class);
        int id = v.getId();
        // The sort header shows the up arrow and opens the popup; the popup's dismiss listener
        // switches back to the down arrow.
        if (id == R.id.ll_multiple_sort) {
            if (expansionStatus == null) {
                return;
            }
            multiSortUp.setVisibility(View.VISIBLE);
            multiSortUp.setImageResource(R.drawable.search_arrow_up_selected_medium);
            multiSortDown.setVisibility(View.GONE);
            showCategoryPopup();
        } else if (id == R.id.tv_pictext_sort) {
            // Colour doubles as state: tapping an already orange toggle turns it grey and reports
            // "filterby=default".
            if (picTextSortView.getCurrentTextColor() == 0xFFFF6F00) { // 当前选中
                picTextSortView.setTextColor(0xFF666666);
                // 还原成最相关
                filterParams.types = new long[] {};
                notifyFilter("filterby=default");
            } else {
                // Selecting this toggle greys the other two and re-highlights the sort label with
                // the selected down arrow.
                multiSortUp.setVisibility(View.GONE);
                multiSortDown.setVisibility(View.VISIBLE);
                multiSortDown.setImageResource(R.drawable.search_arrow_down_selected);
                multipleSortText.setTextColor(0xFFFF6F00);
                picTextSortView.setTextColor(0xFFFF6F00);
                videoSortView.setTextColor(0xFF666666);
                headlineAccountSortView.setTextColor(0xFF666666);
                filterParams.types = new long[] {};
                notifyFilter("filterby=info");
            }
        } else if (id == R.id.tv_video_sort) {
            // Same deselect-or-select handling as the picture-text toggle, reporting
            // "filterby=video" on select.
            if (videoSortView.getCurrentTextColor() == 0xFFFF6F00) { // 当前选中
                videoSortView.setTextColor(0xFF666666);
                // 还原成最相关
                filterParams.types = new long[] {};
                notifyFilter("filterby=default");
            } else {
                multiSortUp.setVisibility(View.GONE);
                multiSortDown.setVisibility(View.VISIBLE);
                multiSortDown.setImageResource(R.drawable.search_arrow_down_selected);
                multipleSortText.setTextColor(0xFFFF6F00);
                picTextSortView.setTextColor(0xFF666666);
                videoSortView.setTextColor(0xFFFF6F00);
                headlineAccountSortView.setTextColor(0xFF666666);
                filterParams.types = new long[] {};
                notifyFilter("filterby=video");
            }
        } else if (id == R.id.tv_headlineaccount_sort) {
            // Unlike the other two toggles, this one has no deselect branch: each tap selects it,
            // and the sort label goes grey with the normal down arrow.
            multiSortUp.setVisibility(View.GONE);
            multiSortDown.setVisibility(View.VISIBLE);
            multiSortDown.setImageResource(R.drawable.search_arrow_down_normal_medium);
            multipleSortText.setTextColor(0xFF666666);
            picTextSortView.setTextColor(0xFF666666);
            videoSortView.setTextColor(0xFF666666);
            headlineAccountSortView.setTextColor(0xFFFF6F00);
            filterParams.types = new long[] {};
            notifyFilter("filterby=headline");
        }
    }

    /**
     * Refills the adapter with the current selection on every call; the popup itself and its
     * dismiss listener are created only on the first call and reused afterwards.
     */
    private void showCategoryPopup() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.search_drug_category_layout, null);
        // for sort
        adapter.setItems(sortTitles, selectedSortTitle);
        categoryList = (ListView) contentView.findViewById(R.id.ll_main_categories);
        categoryList.setAdapter(adapter);

        if (null == categoryPopup) {
            categoryPopup = new CustomPopupWindow(contentView);
            // The background is a translucent black ColorDrawable.
            categoryPopup.setBackgroundDrawable(new ColorDrawable(0x3F000000));
            categoryPopup.setOutsideTouchable(false);
            // A focusable popup takes key and touch focus while shown.
            categoryPopup.setFocusable(true);
            categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    multiSortUp.setVisibility(View.GONE);
                    multiSortDown.setVisibility(View.VISIBLE);
                    multiSortDown.setImageResource(R.drawable.search_arrow_down_selected);
                }
            });
        }
        // The popup drops down anchored below this view.
        categoryPopup.showAsDropDown(rootView);
    }

    /**
     * Passes the shared filterParams object and true on every call; only the filterby string
     * varies.
     */
    private void notifyFilter(String string) {
        if (mfilterListener != null) {
            mfilterListener.onFilterChanged(filterParams, true, string);
        }
    }

    /**
     * True only when the picture-text label's colour is exactly the orange selected value.
     */
    public boolean getPicTextStatus() {
        if (picTextSortView.getCurrentTextColor() == 0xFFFF6F00) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when the video label's colour is exactly the orange selected value.
     */
    public boolean getVidioStatus() {
        if (videoSortView.getCurrentTextColor() == 0xFFFF6F00) {
            return true;
        } else {
            return false;
        }
    }
}
