/*
 * Shows a bar of three mutually exclusive doctor sort tabs plus a multi-filter entry, and keeps
 * the chosen sort key in one DoctorFilterEntity. Each constructor must run initViews before
 * initDefaults and setListeners, because both of those use the views it looks up. A tab click that
 * changes the key recolors the three tabs, stores the new key and passes the entity with a short
 * tag to the FilterListener. A click on the tab already in use sends nothing. Whether the
 * multi-filter entry is selected is kept only in its text color.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.papd.search.R;
import com.pingan.papd.search.entity.DoctorFilterEntity;
import com.pingan.papd.search.listener.FilterListener;

@Instrumented
public class DoctorFilterView extends LinearLayout implements View.OnClickListener {

    private TextView sortTextView;
    private TextView onlineInquiryTextView;
    private TextView appointmentTextView;
    private LinearLayout multiFilterLayout;
    private TextView multiFilterTextView;
    /**
     * Receives every sort change. It may stay null, in which case changes are still stored in
     * filterEntity but not reported.
     */
    private FilterListener filterListener;
    /**
     * synthesize data model object
     */
    private DoctorFilterEntity filterEntity;

    /**
     * Initialization normal text color
     */
    private final int normalColor = 0xff666666;

    /**
     * Click on the highlighted text color
     */
    private final int selectedColor = 0xffff6f00;

    public DoctorFilterView(Context context) {
        super(context);
        initViews();
        initDefaults();
        setListeners();
    }

    public DoctorFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        initDefaults();
        setListeners();
    }

    public DoctorFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        initDefaults();
        setListeners();
    }

    public void setDoctorFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Replaces this view as the click handler of the multi-filter area. onClick has no branch for
     * that area, so only a handler set here reacts to its clicks.
     */
    public void setMultiFilterOnListener(View.OnClickListener onClickListener) {
        multiFilterLayout.setOnClickListener(onClickListener);
    }

    private void initViews() {
        inflate(getContext(), R.layout.search_doctor_filter_layout, this);

        sortTextView = (TextView) findViewById(R.id.tv_multiple_sort);
        onlineInquiryTextView = (TextView) findViewById(R.id.tv_online_inqury);
        appointmentTextView = (TextView) findViewById(R.id.tv_appointment);
        multiFilterLayout = (LinearLayout) findViewById(R.id.ll_multi_filter);
        multiFilterTextView = (TextView) findViewById(R.id.tv_multi_filter);
    }

    private void setListeners() {
        sortTextView.setOnClickListener(this);
        onlineInquiryTextView.setOnClickListener(this);
        appointmentTextView.setOnClickListener(this);
        multiFilterLayout.setOnClickListener(this);
    }

    private void initDefaults() {
        // filterEntity is still null when a constructor calls this, so a new entity is made with
        // the rank key, which matches the rank tab being colored as selected just below.
        if (filterEntity == null) {
            filterEntity = new DoctorFilterEntity();
            // sortType默认按顺序
            filterEntity.sort = "DOCTOR_CAMP_RANK";
        }
        sortTextView.setTextColor(selectedColor);
        onlineInquiryTextView.setTextColor(normalColor);
        appointmentTextView.setTextColor(normalColor);
        // setCompoundDrawables draws a drawable only if its bounds are already set, so the bounds
        // are taken from the icon's minimum size first.
        Drawable icon_right = getResources().getDrawable(R.drawable.search_filters_normal);
        icon_right.setBounds(0, 0, icon_right.getMinimumWidth(), icon_right.getMinimumHeight());
        multiFilterTextView.setCompoundDrawables(null, null, icon_right, null);
        multiFilterTextView.setTextColor(normalColor);
        multiFilterTextView.setCompoundDrawablePadding(4);
    }

    /**
     * Swaps the multi-filter icon and text color together. The color written here is what
     * getMultiFilterIconStatus later reads back as the selection state.
     */
    public void setMultiFilterIconStatus(boolean selected) {
        if (selected) {
            Drawable icon_right = getResources().getDrawable(R.drawable.search_filters);
            icon_right.setBounds(0, 0, icon_right.getMinimumWidth(), icon_right.getMinimumHeight());
            multiFilterTextView.setCompoundDrawables(null, null, icon_right, null);
            multiFilterTextView.setTextColor(selectedColor);
            multiFilterTextView.setCompoundDrawablePadding(4);
        } else {
            Drawable icon_right = getResources().getDrawable(R.drawable.search_filters_normal);
            icon_right.setBounds(0, 0, icon_right.getMinimumWidth(), icon_right.getMinimumHeight());
            multiFilterTextView.setCompoundDrawables(null, null, icon_right, null);
            multiFilterTextView.setTextColor(normalColor);
            multiFilterTextView.setCompoundDrawablePadding(4);
        }
    }

    /**
     * Returns true only when the text color equals selectedColor, so any other code that recolors
     * this text also changes the answer.
     */
    public boolean getMultiFilterIconStatus() {
        if (multiFilterTextView.getCurrentTextColor() == selectedColor) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Hands the clicked view and this class to CrashTrail before any handling.
        CrashTrail.getInstance().onClickEventEnter(v, DoctorFilterView.class);
        String positionName = "";
        int id = v.getId();
        if (id == R.id.tv_multiple_sort) {
            // Click on the same, not sortType
            if (!filterEntity.sort.equals("DOCTOR_CAMP_RANK")) {
                sortTextView.setTextColor(selectedColor);
                onlineInquiryTextView.setTextColor(normalColor);
                appointmentTextView.setTextColor(normalColor);
                filterEntity.sort = "DOCTOR_CAMP_RANK";
                positionName = "rank";
                notifyFilterChanged(positionName);
            }
        } else if (id == R.id.tv_online_inqury) {
            // Click on the same, not sortType
            if (!filterEntity.sort.equals("INTERROGATION_FIRST_RANK")) {
                sortTextView.setTextColor(normalColor);
                onlineInquiryTextView.setTextColor(selectedColor);
                appointmentTextView.setTextColor(normalColor);
                filterEntity.sort = "INTERROGATION_FIRST_RANK";
                positionName = "byconsult";
                notifyFilterChanged(positionName);
            }
        } else if (id == R.id.tv_appointment) {
            // Click on the same, not sortType
            if (!filterEntity.sort.equals("REGISTER_FIRST_RANK")) {
                sortTextView.setTextColor(normalColor);
                onlineInquiryTextView.setTextColor(normalColor);
                appointmentTextView.setTextColor(selectedColor);
                filterEntity.sort = "REGISTER_FIRST_RANK";
                positionName = "byregister";
                notifyFilterChanged(positionName);
            }
        }
    }

    /**
     * Passes true and the same entity object this view keeps changing, so the listener sees the
     * live object rather than a copy.
     */
    private void notifyFilterChanged(String str) {
        if (filterListener != null) {
            filterListener.onFilterChanged(filterEntity, true, str);
        }
    }

}
