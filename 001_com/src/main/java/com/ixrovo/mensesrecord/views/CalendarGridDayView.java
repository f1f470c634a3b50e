/*
 * Draws one calendar day cell from a CalendarDayEntity: setCalendarDayEntity stores the entity and
 * refresh rewrites the day number, today label, text colour, text background, stacked mark icons
 * and outer ring from it. The mark icons live in a ViewStub that is inflated the first time a
 * marked day is shown and reused afterwards. updateRing is public so a parent grid can redraw the
 * ring alone without a full refresh.
 */
package com.ixrovo.mensesrecord.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.mensesrecord.R;
import com.ixrovo.mensesrecord.entity.CalendarDayEntity;
import com.ixrovo.mensesrecord.utils.FontTypeFaceFactory;

/**
 * This class represent a day in calendar grid
 */
public class CalendarGridDayView extends RelativeLayout {
    private TextView dayText;

    private TextView todayMark;

    private View contentPanel, backgroundPanel;

    private ViewStub markStub;

    private Typeface typeface;

    /**
     * Vertical step between stacked mark icons, margin_8dp converted to pixels.
     */
    private int markMargin;

    /**
     * Null until the mark stub is inflated; it also tells whether overMark, loveMark and
     * recordMark have been looked up.
     */
    private RelativeLayout markPanel;

    private ImageView overMark;

    private ImageView recordMark;

    private ImageView loveMark;

    private CalendarDayEntity dayEntity;

    public CalendarGridDayView(Context context) {
        super(context);
        initView();
    }

    public CalendarGridDayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CalendarGridDayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // A null typeface leaves the layout's default font on the day number.
        typeface = FontTypeFaceFactory.getTypeface(getContext(), FontTypeFaceFactory.FontTypeFace.GOTHAM_RND_MEDIUM);
        View rootView = inflate(getContext(), R.layout.view_period_calender_day_layout, this);
        markStub = (ViewStub) rootView.findViewById(R.id.day_mark);
        dayText = (TextView) ViewUtil.findView(rootView, R.id.day_content);
        backgroundPanel = ViewUtil.findView(rootView, R.id.day_content_bg_panel);
        contentPanel = ViewUtil.findView(rootView, R.id.day_content_panel);

        if (typeface != null) {
            dayText.setTypeface(typeface);
        }

        todayMark = (TextView) ViewUtil.findView(rootView, R.id.today_mark);
        markMargin = (int) getResources().getDimension(R.dimen.margin_8dp);
    }

    public void setCalendarDayEntity(CalendarDayEntity entity) {
        this.dayEntity = entity;
        refresh();
    }

    public CalendarDayEntity getCalendarDayEntity() {
        return dayEntity;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    // Update children visibility
    public void refresh() {
        // With no entity the cell keeps whatever it showed before.
        if (dayEntity != null) {
            dayText.setText(String.valueOf(dayEntity.day));
            if (dayEntity.isToday()) {
                todayMark.setVisibility(View.VISIBLE);
            } else {
                todayMark.setVisibility(View.GONE);
            }
            applyTextColor();
            applyBackground();
            updateMarks();
            updateRing();
        }
    }

    private void applyTextColor() {
        dayText.setTextColor(getResources().getColor(dayEntity.getTextColorByType()));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void applyBackground() {
        // A positive value is used as a drawable resource id; zero or less clears the background.
        int res = dayEntity.getTextBackgroundByType();
        if (res > 0) {
            contentPanel.setBackgroundResource(res);
        } else {
            contentPanel.setBackground(null);
        }
    }

    private void updateMarks() {
        if (dayEntity.isMarked()) {
            // A ViewStub can be inflated only once, so the panel reference serves as the
            // already-inflated flag and later refreshes reuse it.
            if (markPanel == null) {
                markPanel = (RelativeLayout) markStub.inflate();

                overMark = ((ImageView) (ViewUtil.findView(markPanel, R.id.ov_mark)));
                loveMark = ((ImageView) (ViewUtil.findView(markPanel, R.id.ml_mark)));
                recordMark = ((ImageView) (ViewUtil.findView(markPanel, R.id.record_mark)));
            }
            markPanel.setVisibility(VISIBLE);
            overMark.setVisibility(dayEntity.isOvulationDay() ? VISIBLE : GONE);
            loveMark.setVisibility(dayEntity.hasMakeLove() ? VISIBLE : GONE);
            recordMark.setVisibility(dayEntity.hasRecord() ? VISIBLE : GONE);
            // top counts only visible icons, so they stack without gaps: if just the first and
            // third children are visible, the first gets a top margin of 0 and the third gets
            // markMargin.
            int top = 0;
            // update layout margin.
            for (int i = 0; i < markPanel.getChildCount(); i++) {
                // Every child of the mark panel must be an ImageView with RelativeLayout
                // parameters.
                ImageView child = (ImageView) markPanel.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) (child.getLayoutParams()));
                    params.setMargins(0, markMargin * top, 0, 0);
                    top++;
                }
            }
        } else if (markPanel != null) {
            markPanel.setVisibility(GONE);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void updateRing() {
        // The ring needs all three conditions: an entity, a day in the displayed month and
        // isStoreEntity true; otherwise the background is cleared.
        boolean isShowRing = dayEntity != null && dayEntity.isCurrentMonth() && dayEntity.isStoreEntity();
        if (isShowRing) {
            backgroundPanel.setBackgroundResource(R.drawable.period_calendar_pink_ring_bg);
        } else {
            backgroundPanel.setBackground(null);
        }
    }


    public enum DayType {
    }
}
