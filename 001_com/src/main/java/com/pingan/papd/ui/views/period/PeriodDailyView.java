/*
 * Displays one calendar day of a period tracker: a tip line, a column of icon-and-text rows built
 * from the day's recorded values, an empty-state panel, a tips panel for future days and an edit
 * button. setData stores the day and rebuilds everything through updateView. The edit button
 * passes that stored day to the registered OnEditListener. The reward text is set separately
 * through setRewardMoney and is not touched by setData.
 */
package com.pingan.papd.ui.views.period;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.papd.R;
import com.pingan.papd.entity.CalendarDayEntity;
import com.pingan.papd.utils.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class PeriodDailyView extends LinearLayout {

    private TextView today_tips;
    private TextView write_record_reward;
    private View period_edit_btn;
    private ViewGroup mDailyInfoContainer;
    private ViewGroup empty_record_view;
    private ViewGroup future_period_tips;
    /**
     * The day last passed to setData; it is null until then and is read by the edit click and by
     * every rebuild step.
     */
    CalendarDayEntity mCalendarDayEntity;
    OnEditListener mOnEditListener;

    public PeriodDailyView(Context context) {
        super(context);
        initView();
    }

    public PeriodDailyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PeriodDailyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.view_period_daily_layout, this);
        today_tips = (TextView) ViewFinder.findView(view, R.id.today_tips);
        write_record_reward = (TextView) ViewFinder.findView(view, R.id.write_record_reward);
        period_edit_btn = ViewFinder.findView(view, R.id.period_edit_btn);
        mDailyInfoContainer = (ViewGroup) ViewFinder.findView(view, R.id.period_daily_info_panel);
        empty_record_view = (ViewGroup) ViewFinder.findView(view, R.id.empty_record_view);
        future_period_tips = (ViewGroup) ViewFinder.findView(view, R.id.future_period_tips);

        period_edit_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped until both a listener and a day have been set.
                if (mOnEditListener != null && mCalendarDayEntity != null) {
                    mOnEditListener.onEdit(mCalendarDayEntity);
                }
            }
        });
    }

    public void setRewardMoney(int reward) {
        write_record_reward.setText(getResources().getString(R.string.period_daily_wr_record_reward,
                reward));
    }

    public void setData(CalendarDayEntity data) {
        // A null day is ignored, so the day shown before stays on screen.
        if (data != null) {
            mCalendarDayEntity = data;
            updateView();
        }
    }

    private void updateView() {
        updateTips();

        // Old rows are cleared first; without this, each setData call would append another copy of
        // the rows.
        mDailyInfoContainer.removeAllViews();
        // With no record at all, the container is hidden. The empty panel is shown for today and
        // past days but not for future days, which get the future tips panel instead.
        if (mCalendarDayEntity.mRecordKVList == null) {
            boolean showEmptyTips = mCalendarDayEntity.isFutureDay() ? false : true;
            showEmptyView(showEmptyTips, false);
        } else {
            // With a record, rows exist only for filled fields, so a record whose fields are all
            // blank or zero still shows the empty panel and hides the container.
            boolean isEmptyView = createDailyViews();
            showEmptyView(!isEmptyView, isEmptyView);
        }

        // Future days cannot be edited, so the edit button is hidden and the future tips are
        // shown; other days get the reverse.
        boolean isFutureDay = mCalendarDayEntity.isFutureDay();
        showEditButton(isFutureDay ? false : true);
        future_period_tips.setVisibility(isFutureDay ? View.VISIBLE : View.GONE);
    }

    /**
     * The two flags are independent; a future day with no record passes false for both, which
     * hides both panels.
     */
    private void showEmptyView(boolean show, boolean hasData) {
        empty_record_view.setVisibility(show ? View.VISIBLE : View.GONE);
        mDailyInfoContainer.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }

    /**
     * Inflates one row per pair, sets its icon and text, appends it to the container and reports
     * whether at least one row was added.
     */
    private boolean createDailyViews() {
        List<Pair<Integer, String>> list = convertData2List();
        for (Pair<Integer, String> pair : list) {
            View view = createItemView();
            ((ImageView) view.findViewById(R.id.item_icon)).setImageResource(pair.first);
            ((TextView) view.findViewById(R.id.item_desc)).setText(pair.second);
            mDailyInfoContainer.addView(view);
        }
        return !list.isEmpty();
    }

    /**
     * Builds the rows in a fixed order: period start, flow, pain, love, test paper, temperature,
     * weight, symptoms, mood. Text fields count as recorded only when non-empty and numeric fields
     * only when above zero, so a temperature or weight of 0 produces no row.
     */
    private List<Pair<Integer, String>> convertData2List() {
        List<Pair<Integer, String>> mDataList = new ArrayList<Pair<Integer, String>>();

        // This row depends only on the day type, not on any recorded value.
        if (CalendarDayEntity.DayType.PERIOD_START == mCalendarDayEntity.getDayType()) {
            mDataList.add(new Pair<Integer, String>(R.drawable.icon_time, getResources().getString(
                    R.string.period_start_tip)));
        }

        if (!TextUtils.isEmpty(mCalendarDayEntity.mRecordKVList.mensesFlow)) {
            mDataList.add(new Pair<Integer, String>(R.drawable.icon_shuidi, getResources()
                    .getString(R.string.period_flow_tip,
                            mCalendarDayEntity.mRecordKVList.mensesFlow)));
        }

        if (!TextUtils.isEmpty(mCalendarDayEntity.mRecordKVList.mensesPain)) {
            mDataList.add(new Pair<Integer, String>(R.drawable.icon_shandian, getResources()
                    .getString(R.string.period_pain_tip, mCalendarDayEntity.mRecordKVList.mensesPain)));
        }

        if (mCalendarDayEntity.hasMakeLove()) {
            mDataList.add(new Pair<Integer, String>(R.drawable.icon_love, getResources().getString(
                    R.string.period_make_love_tip)));
        }

        if (!TextUtils.isEmpty(mCalendarDayEntity.mRecordKVList.mensesTestPaper)) {
            mDataList.add(new Pair<Integer, String>(R.drawable.icon_shizhi, getResources()
                    .getString(R.string.period_pager_test_tip,
                            mCalendarDayEntity.mRecordKVList.mensesTestPaper)));
        }

        if (mCalendarDayEntity.mRecordKVList.temperature > 0) {
            mDataList.add(new Pair<Integer, String>(R.drawable.icon_temperaure, getResources()
                    .getString(R.string.period_temperature_tip, mCalendarDayEntity.mRecordKVList.temperature)));
        }

        if (mCalendarDayEntity.mRecordKVList.weight > 0) {
            mDataList.add(new Pair<Integer, String>(R.drawable.icon_weight, getResources()
                    .getString(R.string.period_weight_tip, mCalendarDayEntity.mRecordKVList.weight)));
        }

        if (mCalendarDayEntity.mRecordKVList.symptoms != null && !mCalendarDayEntity.mRecordKVList.symptoms.isEmpty()) {
            // Symptoms are joined with commas and the trailing comma is removed: cramps and
            // headache build cramps,headache, and show as cramps,headache.
            StringBuilder sbBuilder = new StringBuilder();
            for (String str : mCalendarDayEntity.mRecordKVList.symptoms) {
                sbBuilder.append(str).append(",");
            }
            if (sbBuilder.toString().endsWith(",")) {
                mDataList.add(new Pair<Integer, String>(R.drawable.icon_zhengzhuang, getResources()
                        .getString(R.string.period_symptom_tip,
                                sbBuilder.substring(0, sbBuilder.length() - 1))));
            }
        }

        if (!TextUtils.isEmpty(mCalendarDayEntity.mRecordKVList.mood)) {
            mDataList.add(new Pair<Integer, String>(R.drawable.pd_icon_heart, getResources()
                    .getString(R.string.period_mood, mCalendarDayEntity.mRecordKVList.mood)));
        }

        return mDataList;
    }

    /**
     * This is public, but the next updateView sets the button again from whether the day is in the
     * future.
     */
    public void showEditButton(boolean show) {
        period_edit_btn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void updateTips() {
        today_tips.setText(mCalendarDayEntity.getDayTips(getContext()));
    }

    private View createItemView() {
        // The row is inflated with no parent, so its root's layout attributes are not applied
        // here; addView later gives it the container's default layout parameters.
        View item = inflate(getContext(), R.layout.view_period_daily_item_layout, null);
        return item;
    }

    public void setOnEditListener(OnEditListener listener) {
        mOnEditListener = listener;
    }

    // click event callback
    public interface OnEditListener {
        /**
         * Receives the day most recently passed to setData.
         */
        void onEdit(CalendarDayEntity data);
    }
}
