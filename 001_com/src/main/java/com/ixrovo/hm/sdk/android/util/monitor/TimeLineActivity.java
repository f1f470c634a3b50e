/*
 * Displays the timings gathered by TimelineMonitor. After the layout is set, a posted task feeds
 * the API and image records to the histogram view and appends plain-text summaries to the
 * ll_layout container. Each map first goes through getList, which drops invalid records and sorts
 * the rest; bindTotalTimes then computes a span from the first listed start to the latest end,
 * while bindApiTimes and bindImageTimes list per-entry figures. Per-instance counters limit how
 * many summary views get added. The lifecycle overrides report to ActivityInfo around the
 * superclass calls.
 */
package com.ixrovo.hm.sdk.android.util.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.R;
import com.ixrovo.hm.sdk.android.util.monitor.tools.TimeRecord;
import com.ixrovo.hm.sdk.android.util.monitor.view.HistogramViewNew;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

@Instrumented
public class TimeLineActivity extends BaseActivity {
    private static final String TAG = "TimeLineActivity";
    private HistogramViewNew mHistogram;
    private static final String DESC = "%1$s\n开始时间:%2$d\n结束时间:%3$d\n耗时:%4$d";
    /**
     * Filled by bindTotalTimes with start time, end time and duration, in that order. Every
     * placeholder is %d, so the arguments must be integral.
     */
    private static final String TOTAL_TIMES_DESC = "总耗时\n开始时间:%1$d\n结束时间:%2$d\n耗时:%3$d";
    private static final String PAGE_SWITCH_DESC = "首页切换耗时\n开始时间:%1$d\n结束时间:%2$d\n耗时:%3$d";
    private static final String TAB_SWITCH_DESC = "TAB切换耗时\n开始时间:%1$d\n结束时间:%2$d\n耗时:%3$d";

    /**
     * Count calls to the bind methods. bindTotalTimes accepts two calls (one per map) and the
     * other two accept one each; later calls return before adding any view.
     */
    private int totalBindTimes = 0;
    private int apiBindTimes = 0;
    private int imageBindTimes = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The trace started here ends at the last line of onCreate, so it covers inflation and
        // view setup but not the posted data binding.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeline_layout);
        TextView titleBack = (TextView) findViewById(R.id.title_bar_name);
        titleBack.setText("TimeLine");
        mHistogram = (HistogramViewNew) findViewById(R.id.histogram);
        mHistogram.setVisibility(View.VISIBLE);
        mHistogram.setFm(getSupportFragmentManager());
        mHistogram.setAnimationListener(new HistogramViewNew.AnimationListener() {
            @Override
            public void onAnimationDone() {
                mHistogram.setCheck(0);
            }
        });
        // Deferred with post so the work runs when the UI thread processes the queued task after
        // onCreate, with the views already in place. The two maps are read at that moment, not
        // when the activity was created.
        mHistogram.post(new Runnable() {
            @Override
            public void run() {
                mHistogram.setData(getList(TimelineMonitor.getInstance().ApiMonitor().getMap()), getList(TimelineMonitor.getInstance().ImageMonitor().getMap()));
                // Called once for API records and once for image records, which produces two
                // total-time lines.
                bindTotalTimes(getList(TimelineMonitor.getInstance().ApiMonitor().getMap()));
                bindApiTimes(TimelineMonitor.getInstance().ApiMonitor().getMap());
                bindTotalTimes(getList(TimelineMonitor.getInstance().ImageMonitor().getMap()));
                bindImageTimes(TimelineMonitor.getInstance().ImageMonitor().getMap());
            }
        });
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void bindApiTimes(Map<String, TimeRecord> map) {
        if (++apiBindTimes > 1) {
            return;
        }
        // The tab record's end time is the baseline for each request's preparation time: if it
        // ended at 1000 and a request started at 1250, 250 is shown. With no such record the
        // baseline is 0 and the raw start timestamp appears.
        TimeRecord tab = map.get(TimelineMonitor.TAB_ONCREATE);
        long tabTime = tab == null ? 0 : tab.getEndTimes();
        StringBuilder builder = new StringBuilder();
        builder.append("总计请求接口" + (map.size() - 1) + "个\n");
        for (Map.Entry<String, TimeRecord> entity : map.entrySet()) {
            if (entity == null) {
                continue;
            }
            TimeRecord value = entity.getValue();
            if (value == null) {
                continue;
            }
            String uniqueTag = entity.getKey();
            if (TextUtils.isEmpty(uniqueTag)) {
                continue;
            }
            builder.append('\n');
            builder.append(uniqueTag);
            builder.append('\n');
            builder.append("准备时间:");
            builder.append(value.getStartTimes() - tabTime);
            builder.append("耗时:");
            builder.append(value.getEndTimes() - value.getStartTimes());
            builder.append("开始请求:");
            builder.append(value.getStartTimes());
            builder.append('\n');
        }

        TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout baseLayout = (LinearLayout) findViewById(R.id.ll_layout);
        baseLayout.addView(textView);
        textView.setText(builder.toString());
        PajkLogger.error("TimeLineActivity " + builder.toString());
        textView.setVisibility(View.VISIBLE);
    }

    private void bindImageTimes(Map<String, TimeRecord> map) {
        if (++imageBindTimes > 1) {
            return;
        }
        StringBuilder builder = new StringBuilder("图片加载耗时:" + '\n');
        builder.append("总计加载图片" + map.size() + "张\n");
        for (Map.Entry<String, TimeRecord> entity : map.entrySet()) {
            if (entity == null) {
                continue;
            }
            TimeRecord value = entity.getValue();
            if (value == null) {
                continue;
            }
            // Entries are labelled by the part after the last slash. A key without a slash, or one
            // ending in a slash, gives an empty name and is skipped, though it still counts in the
            // total above.
            String uniqueTag = getFileName(entity.getKey());
            if (TextUtils.isEmpty(uniqueTag)) {
                continue;
            }
            builder.append(uniqueTag + "------>");
            builder.append(value.getEndTimes() - value.getStartTimes());
            builder.append('\n');
        }

        TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout baseLayout = (LinearLayout) findViewById(R.id.ll_layout);
        baseLayout.addView(textView);
        textView.setText(builder.toString());
        PajkLogger.error("TimeLineActivity " + builder.toString());
        textView.setVisibility(View.VISIBLE);
    }

    public static String getFileName(String pathandname){
        if (!TextUtils.isEmpty(pathandname)) {
            int start = pathandname.lastIndexOf("/");
            if (start != -1 && start != pathandname.length() - 1) {
                return pathandname.substring(start+1);
            }
        }
        return "";
    }


    private void bindTotalTimes(List<TimeRecord> list) {
        if (++totalBindTimes > 2) {
            return;
        }
        long startTimes;
        long endTimes;

        TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout baseLayout = (LinearLayout) findViewById(R.id.ll_layout);
        baseLayout.addView(textView);
        // An empty list adds a hidden view and returns, so nothing is shown for that map.
        int size = list.size();
        if (size < 1) {
            textView.setVisibility(View.GONE);
            return;
        } else if (size == 1) {
            TimeRecord timeRecord = list.get(0);
            startTimes = timeRecord.getStartTimes();
            endTimes = timeRecord.getEndTimes();
        } else {
            // The start comes from the first record in getList's order, taken before the list is
            // re-sorted by end time so that the last element has the latest end. For records (100,
            // 300) and (150, 250), with the first listed first, the span is 100 to 300, or 200 ms.
            startTimes = list.get(0).getStartTimes();
            Collections.sort(list, new Comparator<TimeRecord>() {
                @Override
                public int compare(TimeRecord lhs, TimeRecord rhs) {
                    return (int) (lhs.getEndTimes() - rhs.getEndTimes());
                }
            });
            endTimes = list.get(size - 1).getEndTimes();
        }
        int ms = (int) (endTimes - startTimes);
        String string = String.format(TOTAL_TIMES_DESC, startTimes, endTimes, ms);
        textView.setText(string);
        PajkLogger.error("TimeLineActivity " + string);
        textView.setVisibility(View.VISIBLE);
    }


    /**
     * Drops null records and any whose end is before its start. That includes a record restarted
     * after an earlier end, because its start has moved past the old end. The rest are sorted by
     * TimeRecord's natural ordering.
     */
    private List<TimeRecord> getList(Map<String, TimeRecord> map) {
        List<TimeRecord> list = new ArrayList<>();
        for (Map.Entry<String, TimeRecord> entry : map.entrySet()) {
            if (entry == null) {
                continue;
            }
            TimeRecord timeRecord = entry.getValue();
            if (timeRecord == null) {
                continue;
            }
            if (timeRecord.getEndTimes() < timeRecord.getStartTimes()) {
                Log.d(TAG, "onCreate: timeRecord=" + timeRecord.toString());
                continue;
            }
            list.add(entry.getValue());
        }
        Collections.sort(list);
        return list;
    }


    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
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
