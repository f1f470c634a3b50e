/*
 * Shows a month calendar grid, a day-record editor, a tips line and a footer as header views of
 * one list, all for the person id passed in the intent. On create it sets the shared calendar
 * manager's period key to that person, and fetches basic period data through the controller when
 * no base info is cached. Replies come back through the handler into handleMessage. Saved basic
 * info (4131) triggers a health-record fetch, and its records (4119) are stored before today is
 * selected. A reply with no basic info opens the init screen for result 1003. A period change may
 * request a promotion box, guarded by two flags.
 */
package com.ixrovo.mensesrecord.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.androidtools.NoDoubleClickListener;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.activity.BaseActivity;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.mensesrecord.R;
import com.ixrovo.mensesrecord.common.BaseListAdapter;
import com.ixrovo.mensesrecord.data.MensesDayRecordController;
import com.ixrovo.mensesrecord.data.PeriodCalculateUtil;
import com.ixrovo.mensesrecord.data.PeriodCalendarManager;
import com.ixrovo.mensesrecord.entity.CalendarDayEntity;
import com.ixrovo.mensesrecord.entity.ConHealthRecordVO;
import com.ixrovo.mensesrecord.entity.ConHealthRecordVOList;
import com.ixrovo.mensesrecord.entity.ConMensesBasicVO;
import com.ixrovo.mensesrecord.entity.PromotionBoxModel;
import com.ixrovo.mensesrecord.model.PeriodBaseInfo;
import com.ixrovo.mensesrecord.model.PeriodRecordEntity;
import com.ixrovo.mensesrecord.repository.ShareForMoneyApiService;
import com.ixrovo.mensesrecord.utils.DialogUtil;
import com.ixrovo.mensesrecord.utils.EventHelper;
import com.ixrovo.mensesrecord.utils.MensesTools;
import com.ixrovo.mensesrecord.utils.PeriodUtils;
import com.ixrovo.mensesrecord.views.CalendarGridView;
import com.ixrovo.mensesrecord.views.MensesController;
import com.ixrovo.mensesrecord.views.MensesDayRecordView;
import com.ixrovo.mensesrecord.views.PeriodMonthView;
import com.ixrovo.mensesrecord.views.WrapperListView;
import com.ixrovo.mensesrecord.views.timepicker.TimePicker;
import com.ixrovo.support.ui.util.ToastUtil;

import java.util.Calendar;

/**
 * 经期记录界面
 */
public class PeriodMainActivity extends BaseActivity implements NoLeakHandler.HandlerCallback {

    /**
     * Created in bindViews with this activity as callback and handed to MensesController, so
     * controller replies arrive in handleMessage on this activity.
     */
    protected NoLeakHandler handler;

    private WrapperListView listView;
    private CalendarGridView calendarGrid;
    private MensesDayRecordView dayRecordView;
    private TextView tipsView;

    private ImageView leftIcon;
    private TextView titleView;
    private TextView rightButton;

    private Context context;
    /**
     * The day shown in the record view; showDayDetail replaces it, and setDayRecord copies edited
     * data into it with form.
     */
    private CalendarDayEntity selectedDay;
    private MensesController controller;
    /**
     * Read from the "personId" extra, staying 0 when there is no intent; it keys the calendar
     * manager and every controller fetch.
     */
    private long personId;
    /**
     * Retry on the error page hides it and restarts the whole load from the basic-data fetch.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
			CrashTrail.getInstance().onClickEventEnter(v, PeriodMainActivity.class);
            hideErrorPage(-1);
            loadPeriodData();
        }
    };

    /**
     * Set to false once a promotion box is shown or the promotion API reports code 0, after which
     * requestPromotion does nothing for the life of this activity.
     */
    private boolean canShowPromotion = true;
    /**
     * True while a promotion request is in flight, so repeated period changes do not start
     * overlapping requests.
     */
    private boolean promotionRequesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_period_main_layout);
        context = this;

        Intent intent = getIntent();
        if (intent != null) {
            personId = intent.getLongExtra("personId", 0);
        }

        bindViews();
        // The manager's key is set before the cache lookup so that base info is read for this
        // person.
        MensesTools.startSyncLocal(context);
        // 如果没有数据，则同步
        PeriodCalendarManager.getInstance(this).setPeriodKey(personId);
        // Only an empty cache triggers the network load; cached data is shown without a fetch.
        if (PeriodCalendarManager.getInstance(context).getBaseInfoFor(personId) == null) {
            loadPeriodData();
        }
        canShowPromotion = true;
        promotionRequesting = false;
    }

    private void bindViews() {
        listView = (WrapperListView) findViewById(R.id.list_view);
        leftIcon = (ImageView) findViewById(R.id.p_title_bar_left_icon);
        titleView = (TextView) findViewById(R.id.p_title_bar_content);
        rightButton = (TextView) findViewById(R.id.p_title_bar_btn_right);

        bindListeners();
        setupViews();
        // The list shows only header views, so this adapter builds no row views; it exists so the
        // list has an adapter to lay the headers out with.
        listView.setAdapter(new NullAdapter(context));
        // The handler and controller are built after setupViews, but before onCreate can call
        // loadPeriodData, which needs the controller.
        handler = new NoLeakHandler(this);
        controller = new MensesController(context, handler);
    }

    private void bindListeners() {
        // Tapping the month title opens the month picker; NoDoubleClickListener keeps a fast
        // double tap from opening two dialogs.
        titleView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                showDatePicker();
            }
        });
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, PeriodMainActivity.class);
                finish();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, PeriodMainActivity.class);
                // The right button jumps the grid back to the current month; it does nothing when
                // the grid is not built.
                if (calendarGrid != null) {
                    calendarGrid.refreshCurrent();
                    EventHelper.onEventWithLabel(context, "Period_Page_today", "点击今天");
                }
            }
        });
    }

    private void showDatePicker() {
        EventHelper.onEvent2(context, "pajk_record_menstruate_pg_click");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout contentView = (LinearLayout) inflater.inflate(R.layout.view_base_time_picker_layout_not_day, null);
        final Dialog dialog = DialogUtil.createBottomDialog(context, contentView);
        final TimePicker timePicker = (TimePicker) contentView.findViewById(R.id.tpDate);
        TextView okView = (TextView) contentView.findViewById(R.id.tvOk);
        TextView cancelView = (TextView) contentView.findViewById(R.id.tvCancel);

        // The current time is the fallback position of the picker when the grid has no current
        // page.
        final long maxTime = Calendar.getInstance().getTimeInMillis();
        Calendar minTime = Calendar.getInstance();
        // 当前选中的Page
        int currentPage = calendarGrid.getCurrentPage();

        // A page index of -1 means the grid has no page yet; otherwise the picker opens on that
        // page's month.
        if (currentPage != -1) {
            timePicker.setCurrentDate(PeriodCalculateUtil.monthIndexToCalendar(currentPage));
        } else {
            timePicker.setCurrentDate(maxTime);
        }

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, PeriodMainActivity.class);
                Calendar calendar = timePicker.getDateTime();
                // An out-of-range month shows a toast and leaves the grid where it was; the dialog
                // closes in both cases.
                if (isValidStartDate(calendar)) {
                    calendarGrid.setCurrentPage(PeriodCalculateUtil.monthIndexOf(calendar));
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.period_error_start_time));
                }
                dialog.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, PeriodMainActivity.class);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private boolean isValidStartDate(Calendar calendar) {
        // A month is accepted only when it lies within both the earliest and latest bounds of
        // PeriodCalculateUtil.
        return PeriodCalculateUtil.isAfterEarliestMonth(calendar)
                && PeriodCalculateUtil.isBeforeLatestMonth(calendar);
    }

    private void updateTitle(String title){
        titleView.setText(title);
    }

    private void setupViews() {
        initCalendarGrid();

        initTipsView();
        initDayRecordView();
        initFooterView();
    }

    private void initCalendarGrid() {
        calendarGrid = new CalendarGridView(context);
        calendarGrid.setOnViewListener(new CalendarGridView.OnViewListener() {
            @Override
            public void onMonthSelected(PeriodMonthView monthView) {
                Calendar selectDay = monthView.getMonthCalendar();
                if(selectDay != null) {
                    // Calendar.MONTH is zero-based, so January's 0 becomes 1 and the title reads
                    // with year, then "年", then 1, then "月".
                    int selectMonth = selectDay.get(Calendar.MONTH) + 1;
                    int selectYear = selectDay.get(Calendar.YEAR);
                    String title = selectYear + "年" + selectMonth + "月";
                    updateTitle(title);
                }
            }

            @Override
            public void onDayClick(PeriodMonthView monthView, CalendarDayEntity selectDay) {
                showDayDetail(selectDay);
                EventHelper.onEventWithLabel(context, "Period_Page_date", "点击日期");
            }

            @Override
            public void onDayLongClick(PeriodMonthView monthView, CalendarDayEntity selectDay) {

            }
        });
        // Headers are listed in the order they are added, so setupViews fixes the screen order:
        // grid, tips, day record, footer.
        addHeader(calendarGrid);
    }

    private void showDayDetail(CalendarDayEntity day) {
        if (dayRecordView != null) {
            // The previous day's edits are saved before selectedDay is replaced; without this they
            // would be lost when switching days.
            dayRecordView.saveRecord();
            selectedDay = day;
            dayRecordView.setData(selectedDay);
        }
        if (tipsView != null && day != null) {
            tipsView.setText(day.getDayTips());
        }
    }

    private void initDayRecordView() {
        // Record view callbacks: selectDate opens the test-paper screen under request 1002,
        // setDayRecord copies the record into selectedDay and marks it on the grid, and refresh
        // redraws the current month.
        dayRecordView = new MensesDayRecordView(this, selectedDay, new MensesDayRecordController() {
            @Override
            public void selectDate(String text) {
                // 跳转到试纸选择
                Intent intent = new Intent(PeriodMainActivity.this, MensesTestPaperActivity.class);
                intent.putExtra("extras_test_paper", text);
                startActivityForResult(intent, 1002);
            }

            @Override
            public void setDayRecord(CalendarDayEntity record, boolean finished) {
                selectedDay.form(record);
                if (calendarGrid != null) {
                    calendarGrid.selectDay(record, finished);
                }
            }

            @Override
            public void refresh() {
                if (calendarGrid != null) {
                    calendarGrid.refreshCurrent();
                }
            }
        }, personId);

        // notifyListener is a field initializer, so it is already assigned when onCreate reaches
        // this point.
        dayRecordView.setPeriodMainNotifyInterface(notifyListener);
        addHeader(dayRecordView);
    }

    private void initTipsView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating against listView without attaching gives the header layout params suited to
        // the list.
        tipsView = (TextView) inflater.inflate(R.layout.widget_menses_tips_item, listView, false);
        addHeader(tipsView);
    }

    private void initFooterView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View footerView = inflater.inflate(R.layout.widget_menses_day_record_footer, listView, false);
        addHeader(footerView);
    }

    private void addHeader(View view) {
        listView.addHeaderView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventHelper.onForegroundEvent(this, "pajk_record_menstruate_pg");
        // The key lives in the shared manager, which the settings screen also sets, so it is
        // restored to this person on every resume.
        PeriodCalendarManager.getInstance(this).setPeriodKey(personId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventHelper.onBackgroundEvent(this, "pajk_record_menstruate_pg");
        if (dayRecordView != null) {
            // Pausing persists the open day's edits, covering navigation away and backgrounding.
            dayRecordView.saveRecord();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. For 1002 a non-empty test-paper text updates
        // the record view and counts as a period change. For 1003 the screen selects today when
        // base info now exists and closes otherwise.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1002:
                    if (data == null) {
                        return;
                    }
                    if (dayRecordView == null) {
                        return;
                    }
                    String testPaper = data.getStringExtra("extras_test_paper");
                    if (!TextUtils.isEmpty(testPaper)) {
                        dayRecordView.setTestPaperText(testPaper);
                        notifyListener.onPeriodChanged();
                    }
                    break;
                case 1003:
                    if (PeriodCalendarManager.getInstance(this).getBaseInfo() != null) {
                        resetToToday(); // 重置到今天
                    } else {
                        finish();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 复位 到今天
     */
    private void resetToToday() {
        // 选中今天
        CalendarDayEntity entity = new CalendarDayEntity();
        Calendar today = Calendar.getInstance();
        entity.year = today.get(Calendar.YEAR);
        entity.month = today.get(Calendar.MONTH);
        entity.day = today.get(Calendar.DAY_OF_MONTH);
        if (calendarGrid != null) {
            calendarGrid.selectDay(entity, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared day selection and the manager cache are cleared so that another person's data
        // is not reused on the next open.
        CalendarDayEntity.SelectStorage.clear();
        PeriodCalendarManager.getInstance(context).clearCache();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Each returned health record is mapped to a PeriodRecordEntity, with boolean start
            // and end flags stored as 1L or 0L and sync set to 1, then saved one by one. Today is
            // selected and loading hidden even when the message carries no list.
            case 4119: {
                if (msg.obj != null) {
                    ConHealthRecordVOList list = (ConHealthRecordVOList) msg.obj;
                    if (list != null && list.value != null) {
                        for (ConHealthRecordVO s : list.value) {
                            PeriodRecordEntity entity = new PeriodRecordEntity();
                            entity.setPersonId(s.personId);
                            entity.setUserId(s.userId);
                            entity.setRecordDate(s.recordDate);
                            entity.setPeriodLen(s.duration);
                            entity.setJsonContent(s.content);
                            entity.setMenStart(s.start ? 1L : 0L);
                            entity.setMenEnd(s.end ? 1L : 0L);
                            entity.setSync(1);
                            PeriodCalendarManager.getInstance(context).saveRecord(entity);
                        }
                    }
                }
                resetToToday();
                hideLoadingDialog();
                break;
            }
            // The health-record fetch failed; this is handled the same as a basic-data failure.
            case 4120: {
                showError(msg);
                break;
            }
            // With basic info, it is stored with periodSync 1 and the record fetch follows,
            // keeping the loading dialog up. Without it, loading ends and the user is sent to the
            // init screen.
            case 4131: {
                if (msg.obj != null) {
                    ConMensesBasicVO basic = (ConMensesBasicVO) msg.obj;
                    PeriodBaseInfo info = new PeriodBaseInfo();
                    info.userId = basic.userId;
                    info.personId = basic.personId;
                    info.periodCycle = basic.cycleLength;
                    info.lastStartDay = basic.lastStartDate;
                    info.periodLen = basic.duration;
                    info.periodSync = 1;
                    PeriodCalendarManager.getInstance(context).saveBaseInfo(info);
                    controller.fetchHealthRecords(personId);
                } else {
                    hideLoadingDialog();
                    startPeriodInit();
                }
                break;
            }
            case 4132: {
                showError(msg);
                break;
            }
        }
    }

    /**
     * arg1 is the error code and obj is the text shown on the error page, which offers
     * retryListener.
     */
    private void showError(Message msg) {
        hideLoadingDialog();
        showErrorPage(msg.arg1, msg.obj.toString(), retryListener);
    }

    private void loadPeriodData() {
        // The loading dialog stays until the 4119 reply, an error reply, or a 4131 reply with no
        // data.
        showLoadingDialog("");
        // 1.获取基本数据
        controller.fetchMensesBasic(personId);
    }

    private void startPeriodInit() {
        Intent intent = new Intent(this, PeriodInitActivity.class);
        intent.putExtra("personId", personId);
        startActivityForResult(intent, 1003);
    }

    // 请求聚宝盆
    private void requestPromotion() {
        // Once a box has been shown, or the API returned code 0, no further requests are made.
        if (!canShowPromotion) {
            return;
        }

        if (promotionRequesting || isFinishing()) {
            return;
        }

        // The request uses the application context, so it does not hold this activity;
        // showTreasureBox is given the application context too.
        ShareForMoneyApiService.fetchPromotionBox(context.getApplicationContext(), "health_cover_girl_30", new NetworkService.OnResponseListener<PromotionBoxModel.Promotion_Box>() {
            @Override
            public void onInernError(int code, String str) {
                promotionRequesting = false;
                // Only error code 0 stops future requests; other codes just clear the in-flight
                // flag, so a later period change retries.
                if (code == 0) {
                    canShowPromotion = false;
                }

                Log.e("menstrual_module", "[showTreasureBoxWithRequest] treasure api is error; code:" + code + "; str:" + (TextUtils.isEmpty(str) ? "" : str));
            }

            @Override
            public void onComplete(boolean success, PromotionBoxModel.Promotion_Box data, int code, String str) {
                // A response with no data leaves canShowPromotion true, so another period change
                // asks again.
                if (data != null) {
                    canShowPromotion = false;
                    PeriodUtils.showTreasureBox(context.getApplicationContext(), data, "health_cover_girl_30");
                }
                promotionRequesting = false;
            }
        });

        // Set right after the call is issued, so further calls are blocked until one of the
        // listener methods clears the flag.
        promotionRequesting = true;
    }

    /**
     * Fired by the record view and after a test-paper result; each period change tries to fetch a
     * promotion box.
     */
    private PeriodMainNotifyInterface notifyListener = new PeriodMainNotifyInterface() {
        @Override
        public void onPeriodChanged() {
            requestPromotion(); // 尝试获取礼品盒
        }
    };

    /**
     * Row hooks return null and bind nothing; only header views appear in the list.
     */
    private class NullAdapter extends BaseListAdapter {

        public NullAdapter(Context context) {
            super(context);
        }

        @Override
        public View createView(int position, LayoutInflater inflater, ViewGroup parent) {
            return null;
        }

        @Override
        public ViewHolder createViewHolder(int position, View view) {
            return null;
        }

        @Override
        public void bindViewHolder(int position, Object item, ViewHolder holder) {
        }
    }
}
