/*
 * Shows a debug screen for the timings gathered in the TimelineAnalyze singleton. In onCreate,
 * records with a positive duration go into a HistogramView, except the tab-switch and page-switch
 * keys. A tap on a bar writes that record's details into a text view. The overall span, the tab
 * and page switch times and the per-image load times fill separate text views. Each lifecycle
 * method reports to ActivityInfo tracing calls before or after the superclass call.
 */
package com.ixrovo.hm.sdk.android.util.monitor.tools;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Instrumented
public class TimeLineDebugActivity extends FragmentActivity {

    private static final String TAG = "TimeLineDebugActivity";
    /**
     * Positional format arguments: description, start, end and duration, with the times as longs
     * for %d.
     */
    private static final String DESC = "%1$s\n开始时间:%2$d\n结束时间:%3$d\n耗时:%4$d";
    private static final String TOTAL_TIMES_DESC = "总耗时\n开始时间:%1$d\n结束时间:%2$d\n耗时:%3$d";
    private static final String TAB_SWITCH_DESC = "TAB切换耗时\n开始时间:%1$d\n结束时间:%2$d\n耗时:%3$d";
    private static final String PAGE_SWITCH_DESC = "首页切换耗时\n开始时间:%1$d\n结束时间:%2$d\n耗时:%3$d";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_debug_timeline);
        HistogramView histogramView = (HistogramView) findViewById(R.id.chart_view);
        Map<String, TimeRecord> cacheMap = TimelineAnalyze.getInstance().getCacheMap();
        List<TimeRecord> list = new ArrayList<>();
        // The map is read directly, so the chart shows the records as they stand when the screen
        // is created.
        for (Map.Entry<String, TimeRecord> entry : cacheMap.entrySet()) {
            if (entry == null) continue;
            if (ITimeRecordKey.IMainPageTabKey.TAB1_SWITCH_TAB0.equals(entry.getKey())) continue;
            if (ITimeRecordKey.IMainPageTabKey.HEALTH_2_MEDICAL.equals(entry.getKey())) continue;
            TimeRecord timeRecord = entry.getValue();
            if (timeRecord == null) continue;
            // A strict comparison drops records with no end time yet or with a zero or negative
            // duration. These are only logged.
            if (timeRecord.getEndTimes() > timeRecord.getStartTimes()) {
                list.add(entry.getValue());
            } else {
                Log.d(TAG, "onCreate: timeRecord=" + timeRecord.toString());
            }
        }

        final TextView mTvTimes = (TextView) findViewById(R.id.tv_times);

        // 装载数据
        histogramView.setHistogramInfoList(list);

        histogramView.setOnViewClick(new HistogramView.onViewClick() {
            @Override
            public void onClick(int index, List<TimeRecord> list) {
                // The index comes from the view's hit test, and the list is the one that was
                // passed to setHistogramInfoList.
                TimeRecord timeRecord = list.get(index);
                if (timeRecord == null) return;
                String times = String.format(DESC, timeRecord.getDesc(), timeRecord.getStartTimes(), timeRecord.getEndTimes(),
                        timeRecord.getEndTimes() - timeRecord.getStartTimes());
                mTvTimes.setText(times);
                mTvTimes.setVisibility(View.VISIBLE);
            }
        });

        bindTotalTimes(list);

        bindTabSwitch();

        bindPageSwitch();

        bindImageTimes();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Lists each image key's file name with its end minus start. Keys without a '/' are skipped.
     * Records with no end time still show a negative or raw value, since no duration check is made
     * here.
     */
    private void bindImageTimes() {
        Map<String, TimeRecord> imageCacheMap = TimelineAnalyze.getInstance().getImageCacheMap();
        StringBuilder time = new StringBuilder("图片加载耗时:\n");
        for (Map.Entry<String, TimeRecord> entry : imageCacheMap.entrySet()) {
            if (entry == null) continue;
            TimeRecord value = entry.getValue();
            if (value == null) continue;
            String fileName = getFileName(entry.getKey());
            if (TextUtils.isEmpty(fileName)) continue;
            time.append(fileName + "------>");
            time.append(value.getEndTimes() - value.getStartTimes());
            time.append('\n');
        }

        TextView textView = (TextView) findViewById(R.id.tv_images);
        textView.setText(time.toString());
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the part from the last '/' on, slash included: "a/b/c.png" becomes "/c.png". Empty
     * or slash-free names return "", which the caller skips.
     */
    private String getFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) return "";
        int index = fileName.lastIndexOf('/');
        if (index == -1) return "";
        return fileName.substring(index);
    }

    private void bindTotalTimes(List<TimeRecord> list) {
        TextView textView = (TextView) findViewById(R.id.tv_total);
        // The list built in onCreate is never null here, so sorting before the size check is fine
        // for this caller.
        Collections.sort(list);
        int size = (list == null ? 0 : list.size());
        if (size < 1) {
            textView.setVisibility(View.GONE);
            return;
        }
        int interval;
        long startTimes;
        long endTimes;
        // One record gives its own duration. Otherwise the span runs from the first sorted
        // record's start to the last one's end. Starts 100 and end 900 give 800, even if an
        // earlier record ends later. The int cast cuts off spans that do not fit in an int.
        if (size == 1) {
            TimeRecord start = list.get(0);
            interval = (int) (start.getEndTimes() - start.getStartTimes());
            startTimes = start.getStartTimes();
            endTimes = start.getEndTimes();
        } else {
            TimeRecord start = list.get(0);
            TimeRecord end = list.get(size - 1);
            interval = (int) (end.getEndTimes() - start.getStartTimes());
            startTimes = start.getStartTimes();
            endTimes = end.getEndTimes();
        }

        textView.setText(String.format(TOTAL_TIMES_DESC, startTimes, endTimes, interval));
        textView.setVisibility(View.VISIBLE);
    }

    private void bindTabSwitch() {
        TextView textView = (TextView) findViewById(R.id.tv_tab_switch);
        TimeRecord timeRecord = TimelineAnalyze.getInstance().getTimeRecord(ITimeRecordKey.IMainPageTabKey.TAB1_SWITCH_TAB0);
        if (timeRecord == null) return;
        // A zero start or end time means that side was never recorded, so the view keeps its
        // layout visibility.
        if (timeRecord.getStartTimes() == 0 || timeRecord.getEndTimes() == 0) return;
        textView.setText(String.format(TAB_SWITCH_DESC, timeRecord.getStartTimes(), timeRecord.getEndTimes(), timeRecord.getEndTimes() - timeRecord.getStartTimes()));
        textView.setVisibility(View.VISIBLE);
    }

    private void bindPageSwitch() {
        TextView textView = (TextView) findViewById(R.id.tv_page_switch);
        TimeRecord timeRecord = TimelineAnalyze.getInstance().getTimeRecord(ITimeRecordKey.IMainPageTabKey.HEALTH_2_MEDICAL);
        if (timeRecord == null) return;
        if (timeRecord.getStartTimes() == 0 || timeRecord.getEndTimes() == 0) return;
        textView.setText(String.format(PAGE_SWITCH_DESC, timeRecord.getStartTimes(), timeRecord.getEndTimes(), timeRecord.getEndTimes() - timeRecord.getStartTimes()));
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        // Pairs with the trace started in onCreate. Each lifecycle override wraps its superclass
        // call in the matching ActivityInfo calls.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
