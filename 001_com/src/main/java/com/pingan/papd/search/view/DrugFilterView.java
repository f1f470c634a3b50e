/*
 * Builds the drug result filter bar from four parts: a sort tab that opens a popup list, a price
 * tab that flips between ascending and descending, a third toggle tab whose meaning comes from
 * updateFilterType, and a multi-filter entry. Each choice is written into one DrugFilterEntity,
 * either as a sort object from the fixed sortList or as the hasHealthGold or hasO2O flag, and is
 * then reported to the FilterListener with a short tag. Constructors must run initViews first,
 * because initDefaults fills the adapter it creates. Text colors and arrow icons show which tab is
 * active, and expansionStatus holds the price direction.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.pingan.papd.search.entity.Api_SKYDIVE_Sort;
import com.pingan.papd.search.entity.DrugFilterEntity;
import com.pingan.papd.search.listener.FilterListener;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class DrugFilterView extends LinearLayout implements View.OnClickListener {

    /**
     * These group values are compared with the pharmacyGroup given to updateFilterType to pick the
     * third tab's label, icon and entity flag.
     */
    public static String HEALTH_GOLD_TYPE = "HG";
    public static String O2O_ONLY_TYPE = "O2O_ONLY";
    /**
     * On/off state of the third tab. updateFilterType and setHighLightStatus set it from outside,
     * and clicks flip it.
     */
    private boolean thirdTabChecked;
    /**
     * The last pharmacyGroup passed to updateFilterType. It is null until that call, and while it
     * matches neither group, third-tab clicks change no entity flag and notify no one.
     */
    private String filterType;
    /**
     * Backs the sort popup list. It is built in initViews and reused by each popup shown.
     */
    public SimpleAdapter adapter;
    private LinearLayout multiSortLayout;
    private TextView multiSortTextView;
    private LinearLayout priceSortLayout;
    private TextView priceSortTextView;
    private LinearLayout hourDistanceLayout;
    private TextView hourDistanceTextView;
    private LinearLayout multiFilterLayout;
    private TextView multiFilterTextView;

    private ImageView multiSortUpIcon;
    private ImageView multiSortDownIcon;
    private ImageView priceSortUpIcon;
    private ImageView priceSortDownIcon;
    private ImageView hourDistanceIcon;
    /**
     * Inflated layout root. It is made focusable so it can receive the back key, and it serves as
     * the popup's anchor.
     */
    private View rootView;

    /**
     * synthesize data model object
     */
    private DrugFilterEntity filterEntity;

    /**
     * Popup window and its data and view
     */
    private CustomPopupWindow popupWindow;
    private ListView categoryListView;

    /**
     * Display names loaded from a string-array resource. A popup position indexes this array and
     * also sortList, except at position 2.
     */
    private String[] sortNames;
    /**
     * Fixed sort objects by index: 0 SCORE desc, 1 SALESVOLUME desc, 2 PRICE asc, 3 PRICE desc, 4
     * HG desc. The price tab uses indexes 2 and 3, and popup position 2 uses index 4.
     */
    private List<Api_SKYDIVE_Sort> sortList;
    /**
     * Holds the popup's last chosen position and the price tab's current index into sortList.
     */
    private ExpansionStatus expansionStatus;
    private final int defaultSortIndex = 3;
    /**
     * Name passed to the adapter as the current popup choice. A popup pick sets it, and a
     * price-tab click clears it to an empty string.
     */
    private String selectedSortName;

    /**
     * filter callback
     */
    private FilterListener filterListener;

    public DrugFilterView(Context context) {
        super(context);
        selectedSortName = null;
        initViews();
        initDefaults();
        setListeners();
    }

    public DrugFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedSortName = null;
        initViews();
        initDefaults();
        setListeners();
    }

    public DrugFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        selectedSortName = null;
        initViews();
        initDefaults();
        setListeners();
    }

    public void setDrugFilterListener(FilterListener listener) {
        this.filterListener = listener;
    }

    public void setMultiFilterOnListener(View.OnClickListener onClickListener) {
        multiFilterLayout.setOnClickListener(onClickListener);
    }


    /**
     * Disabling greys the text and removes any click handler. Enabling restores only the normal
     * color, so a handler must be set again through setMultiFilterOnListener.
     */
    public void setMultiFilterViewStatus(boolean enable) {
        if (enable) {
            multiFilterTextView.setTextColor(0xff666666);
        } else {
            multiFilterTextView.setTextColor(0xffcccccc);
            multiFilterLayout.setOnClickListener(null);
        }
    }

    private void initViews() {
        rootView = inflate(getContext(), R.layout.search_drug_filter_layout, this);

        multiSortLayout = (LinearLayout) rootView.findViewById(R.id.ll_multiple_sort);
        multiSortTextView = (TextView) rootView.findViewById(R.id.tv_multiple_sort);
        priceSortLayout = (LinearLayout) rootView.findViewById(R.id.ll_price_sort);
        priceSortTextView = (TextView) rootView.findViewById(R.id.tv_price_sort);
        hourDistanceLayout = (LinearLayout) rootView.findViewById(R.id.ll_hourdistance);
        hourDistanceTextView = (TextView) rootView.findViewById(R.id.tv_hourdistance);
        hourDistanceIcon = (ImageView) rootView.findViewById(R.id.iv_hourdistance);
        multiFilterLayout = (LinearLayout) rootView.findViewById(R.id.ll_multi_filter);
        multiFilterTextView = (TextView) rootView.findViewById(R.id.tv_multi_filter);

        multiSortUpIcon = (ImageView) rootView.findViewById(R.id.iv_multi_sort_up);
        multiSortDownIcon = (ImageView) rootView.findViewById(R.id.iv_multi_sort_down);
        // Start with the sort tab active, so only its selected down arrow shows.
        multiSortUpIcon.setVisibility(View.GONE);
        multiSortDownIcon.setVisibility(View.VISIBLE);
        multiSortDownIcon.setImageResource(R.drawable.search_arrow_down_selected);
        priceSortUpIcon = (ImageView) rootView.findViewById(R.id.iv_price_sort_up);
        priceSortDownIcon = (ImageView) rootView.findViewById(R.id.iv_price_sort_down);

        // Bounds must be set before setCompoundDrawables can draw the icon, so they are taken from
        // its minimum size.
        Drawable icon_right = getResources().getDrawable(R.drawable.search_filters_normal);
        icon_right.setBounds(0, 0, icon_right.getMinimumWidth(), icon_right.getMinimumHeight());
        multiFilterTextView.setCompoundDrawables(null, null, icon_right, null);
        multiFilterTextView.setTextColor(0xff666666);
        multiFilterTextView.setCompoundDrawablePadding(4);

        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Dismisses the sort popup on back. Returning false leaves the key event to other
                // handlers as well.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
                return false;
            }
        });
        // Created here because initSortData, which initDefaults runs next, fills this adapter.
        adapter = new SimpleAdapter(getContext());
    }

    private void setListeners() {
        // This view handles clicks on the multi-filter area only until setMultiFilterOnListener
        // replaces it, because onClick has no branch for that id.
        multiSortLayout.setOnClickListener(this);
        priceSortLayout.setOnClickListener(this);
        hourDistanceLayout.setOnClickListener(this);
        multiFilterLayout.setOnClickListener(this);
    }

    private void initDefaults() {
        // filterEntity is null on construction, so a new entity is made. After that, the price
        // state, sort data and third-tab flags are set up in turn.
        if (filterEntity == null) {
            filterEntity = new DrugFilterEntity();
        }
        initExpansionStatus();
        initSortData();
        resetFlags();
    }

    /**
     * Clears both third-tab entity flags and the toggle state, so nothing is highlighted until
     * updateFilterType says otherwise.
     */
    private void resetFlags() {
        filterEntity.hasO2O = false;
        filterEntity.hasHealthGold = false;
        thirdTabChecked = false;
    }

    private void initSortData() {
        // The sort objects are built once. Later calls reuse the list and only reload the names
        // and the item callback.
        if (sortList == null) {
            sortList = new ArrayList<>();
            Api_SKYDIVE_Sort safetySort = new Api_SKYDIVE_Sort();
            safetySort.field = "SCORE";
            safetySort.direction = "DESC";
            sortList.add(safetySort);

            Api_SKYDIVE_Sort saleSort = new Api_SKYDIVE_Sort();
            saleSort.field = "SALESVOLUME";
            saleSort.direction = "DESC";
            sortList.add(saleSort);

            Api_SKYDIVE_Sort lClickSort = new Api_SKYDIVE_Sort();
            lClickSort.field = "PRICE";
            lClickSort.direction = "ASC";
            sortList.add(lClickSort);

            Api_SKYDIVE_Sort hClickSort = new Api_SKYDIVE_Sort();
            hClickSort.field = "PRICE";
            hClickSort.direction = "DESC";
            sortList.add(hClickSort);

            Api_SKYDIVE_Sort hgSort = new Api_SKYDIVE_Sort();
            hgSort.field = "HG";
            hgSort.direction = "DESC";
            sortList.add(hgSort);
        }

        sortNames = getContext().getResources().getStringArray(R.array.search_drug_sort);
        adapter.setItems(sortNames, selectedSortName);
        adapter.setOnItemClickListener(new SimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String positionName = "";
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                // Records the pick and its name so the next popup passes it to the adapter as the
                // current choice.
                expansionStatus.sortStatus.selectedIndex = position;
                selectedSortName = sortNames[position];
                // Position 2 maps to the HG sort at index 4 rather than PRICE asc, and its label
                // comes from the health gold string. Example: position 1 gives SALESVOLUME desc
                // with the label sortNames[1].
                if (position == 2) {
                    filterEntity.sort = sortList.get(4);
                    multiSortTextView.setText(getContext().getString(R.string.search_health_glod));
                } else {
                    filterEntity.sort = sortList.get(position);
                    multiSortTextView.setText(sortNames[position]);
                }

                // A popup pick makes the sort tab active and resets the price tab's color and
                // arrows. priceStatus is left unchanged, so the next price click still flips from
                // its last index.
                multiSortTextView.setTextColor(0xffff6f00);
                priceSortTextView.setTextColor(0xff666666);
                priceSortUpIcon.setImageResource(R.drawable.search_arrow_up_normal);
                priceSortDownIcon.setImageResource(R.drawable.search_arrow_down_normal);
                // The tag is chosen from the shown label. The sale-count string is checked first,
                // then health gold, then case_multiple, and a label that matches none gives empty.
                if (multiSortTextView.getText().toString().contains(getContext().getString(R.string.search_result_drug_sale_num))) {
                    positionName = "sales";
                } else if (multiSortTextView.getText().toString().contains(getContext().getString(R.string.search_health_glod))) {
                    positionName = "healthcoin";
                } else if (multiSortTextView.getText().toString().contains(getContext().getString(R.string.case_multiple))) {
                    positionName = "rank";
                } else {
                    positionName = "empty";
                }
                notifyFilterChanged(positionName);
            }
        });
        // Initial look: the sort tab is active and shows the first name, and the price tab is
        // normal.
        multiSortTextView.setTextColor(0xffff6f00);
        multiSortTextView.setText(sortNames[0]);
        priceSortTextView.setTextColor(0xff666666);
    }

    private void initExpansionStatus() {
        expansionStatus = new ExpansionStatus();
        SelectStatus sortStatus = new SelectStatus();
        sortStatus.selected = false;
        sortStatus.selectedIndex = 0;
        expansionStatus.sortStatus = sortStatus;
        SelectStatus priceStatus = new SelectStatus();
        priceStatus.selected = false;
        // The price index starts at 3, so the first price click moves to 2 and picks PRICE asc.
        priceStatus.selectedIndex = 3;
        expansionStatus.priceStatus = priceStatus;
    }

    public void setMultiFilterIconStatus(boolean selected) {
        if (selected) {
            Drawable icon_right = getResources().getDrawable(R.drawable.search_filters);
            icon_right.setBounds(0, 0, icon_right.getMinimumWidth(), icon_right.getMinimumHeight());
            multiFilterTextView.setCompoundDrawables(null, null, icon_right, null);
            multiFilterTextView.setTextColor(0xffff6f00);
            multiFilterTextView.setCompoundDrawablePadding(4);
        } else {
            Drawable icon_right = getResources().getDrawable(R.drawable.search_filters_normal);
            icon_right.setBounds(0, 0, icon_right.getMinimumWidth(), icon_right.getMinimumHeight());
            multiFilterTextView.setCompoundDrawables(null, null, icon_right, null);
            multiFilterTextView.setTextColor(0xff666666);
            multiFilterTextView.setCompoundDrawablePadding(4);
        }
    }

    public boolean getMultiFilterIconStatus() {
        // True only when the text has the highlight color. After setMultiFilterViewStatus(true)
        // sets the normal color, this reads back as false.
        if (multiFilterTextView.getCurrentTextColor() == 0xffff6f00) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getThirdTabIconStatus() {
        return thirdTabChecked;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, DrugFilterView.class);
        String positionName = "";
        int id = v.getId();
        if (id == R.id.ll_multiple_sort) {
            if (expansionStatus != null) {
                // Shows the up arrow while the popup is open. The popup's dismiss listener puts
                // the down arrow back.
                multiSortUpIcon.setVisibility(View.VISIBLE);
                multiSortUpIcon.setImageResource(R.drawable.search_arrow_up_selected_medium);
                multiSortDownIcon.setVisibility(View.GONE);
                showCategoryPopup();
            }
        } else if (id == R.id.ll_price_sort) {
            // A price sort clears the popup's current name and shows the sort tab's down arrow in
            // its normal look.
            selectedSortName = "";
            multiSortUpIcon.setVisibility(View.GONE);
            multiSortDownIcon.setVisibility(View.VISIBLE);
            multiSortDownIcon.setImageResource(R.drawable.search_arrow_down_normal_medium);
            if (expansionStatus.priceStatus != null) {
                // Flips the direction: index 3 (PRICE desc) becomes 2 (PRICE asc) with the up
                // arrow selected, and 2 becomes 3 with the down arrow selected. Example: from the
                // initial 3, the first click reports lprice and the second reports hprice.
                if (expansionStatus.priceStatus.selectedIndex == 2) {
                    expansionStatus.priceStatus.selectedIndex = 3;
                    priceSortUpIcon.setImageResource(R.drawable.search_arrow_up_normal);
                    priceSortDownIcon.setImageResource(R.drawable.search_arrow_down_selected);
                } else if (expansionStatus.priceStatus.selectedIndex == 3) {
                    expansionStatus.priceStatus.selectedIndex = 2;
                    priceSortUpIcon.setImageResource(R.drawable.search_arrow_up_selected);
                    priceSortDownIcon.setImageResource(R.drawable.search_arrow_down_normal);
                }

                // The new index picks the sort object straight from sortList, and the price tab
                // becomes the active tab.
                filterEntity.sort = sortList.get(expansionStatus.priceStatus.selectedIndex);
                priceSortTextView.setTextColor(0xffff6f00);
                multiSortTextView.setTextColor(0xff666666);
                if (expansionStatus.priceStatus.selectedIndex == 3) {
                    positionName = "hprice";
                } else if (expansionStatus.priceStatus.selectedIndex == 2) {
                    positionName = "lprice";
                } else {
                    positionName = "empty";
                }
                notifyFilterChanged(positionName);
            }
        } else if (id == R.id.ll_hourdistance) {
            toggleHourDistance();
        }
    }


    private void showCategoryPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popView = layoutInflater.inflate(R.layout.search_drug_category_layout, null);

        // Reloads the adapter with the names and the current choice before showing. The window
        // itself is created on first use and reused after that.
        adapter.setItems(sortNames, selectedSortName);
        categoryListView = (ListView) popView.findViewById(R.id.ll_main_categories);
        categoryListView.setAdapter(adapter);
        if (popupWindow == null) {
            popupWindow = new CustomPopupWindow(popView);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x3f000000));
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Any dismissal, whether by a pick, the back key or otherwise, returns the
                    // sort tab to its selected down arrow.
                    multiSortUpIcon.setVisibility(View.GONE);
                    multiSortDownIcon.setVisibility(View.VISIBLE);
                    multiSortDownIcon.setImageResource(R.drawable.search_arrow_down_selected);
                }
            });
        }
        // Drops the list below the whole bar rather than below the tapped tab.
        popupWindow.showAsDropDown(rootView);
    }

    private void notifyFilterChanged(String str) {
        if (filterListener != null) {
            filterListener.onFilterChanged(filterEntity, true, str);
        }
    }


    /**
     * selectedIndex is a popup position for sortStatus and a sortList index for priceStatus.
     */
    class SelectStatus {
        public boolean selected;
        public int selectedIndex;
    }

    class ExpansionStatus {
        public SelectStatus sortStatus;
        public SelectStatus priceStatus;
    }

    /**
     * HG shows the health gold label and icons, O2O_ONLY shows the hour-distance ones, and any
     * other value, null included, hides the tab. cached becomes the toggle state and is only
     * styled here: it is not written to the entity and not reported.
     */
    public void updateFilterType(String pharmacyGroup, boolean cached) {
        thirdTabChecked = cached;
        filterType = pharmacyGroup;
        if (HEALTH_GOLD_TYPE.equals(pharmacyGroup)) {
            hourDistanceLayout.setVisibility(VISIBLE);
            hourDistanceTextView.setText(R.string.search_health_glod);
            applyHealthGoldStyle(thirdTabChecked);
        } else if (O2O_ONLY_TYPE.equals(pharmacyGroup)) {
            hourDistanceLayout.setVisibility(VISIBLE);
            hourDistanceTextView.setText(R.string.search_hourdistance);
            applyHourDistanceStyle(thirdTabChecked);
        } else {
            hourDistanceLayout.setVisibility(GONE);
        }
    }

    /**
     * Flips the toggle, writes it to the flag for the current group, then reports it. Example: in
     * HG, unchecked becomes checked, hasHealthGold becomes true and the tag is ll_healthgold. With
     * any other group, only the toggle flips.
     */
    private void toggleHourDistance() {
        multiSortUpIcon.setVisibility(View.GONE);
        multiSortDownIcon.setVisibility(View.VISIBLE);
        thirdTabChecked = !thirdTabChecked;
        String positionName;
        if (HEALTH_GOLD_TYPE.equals(filterType)) {
            applyHealthGoldStyle(thirdTabChecked);
            filterEntity.hasHealthGold = thirdTabChecked;
            positionName = "ll_healthgold";
            notifyFilterChanged(positionName);
        } else if (O2O_ONLY_TYPE.equals(filterType)) {
            applyHourDistanceStyle(thirdTabChecked);
            filterEntity.hasO2O = thirdTabChecked;
            positionName = "ll_hourdistance";
            notifyFilterChanged(positionName);
        }
    }

    /**
     * Changes only the third tab's color and icon. The entity is left untouched.
     */
    private void applyHealthGoldStyle(boolean hightlightStatus) {
        hourDistanceTextView.setTextColor(hightlightStatus ? 0xffff6f00 : 0xff666666);
        hourDistanceIcon.setImageResource(hightlightStatus ? R.drawable.health_gold_filter_press : R.drawable.health_gold_filter_normal);
    }

    private void applyHourDistanceStyle(boolean hightlightStatus) {
        hourDistanceTextView.setTextColor(hightlightStatus ? 0xffff6f00 : 0xff666666);
        hourDistanceIcon.setImageResource(hightlightStatus ? R.drawable.search_shopdrug_focus : R.drawable.search_shopdrug_normal);
    }

    /**
     * Updates only the toggle state and its look. The entity flags and the listener are not
     * touched.
     */
    public void setHighLightStatus(boolean status) {
        thirdTabChecked = status;
        if (HEALTH_GOLD_TYPE.equals(filterType)) {
            applyHealthGoldStyle(thirdTabChecked);
        } else if (O2O_ONLY_TYPE.equals(filterType)) {
            applyHourDistanceStyle(thirdTabChecked);
        }
    }
}
