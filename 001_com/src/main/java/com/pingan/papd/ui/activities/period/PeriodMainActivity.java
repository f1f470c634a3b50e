/*
 * Shows one person's period calendar as a stack of list header views: the month grid, the day
 * record editor, a tips line and a footer, all over an adapter that makes no row views. Tapping a
 * day saves the open day record before loading the tapped one, and paging months retitles the bar.
 * When no base info is stored for the person, it asks MensesController for it, and the replies
 * come back through handleMessage. A reply with base info saves it and starts a health-record
 * fetch whose records are stored locally before today is shown; a reply without base info opens
 * PeriodInitActivity. Test-paper results and record-view notifications can start a promotional box
 * request, which two flags keep from overlapping or repeating.
 */
package com.pingan.papd.ui.activities.period;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.gson.Gson;
import com.ixrovo.androidtools.NoDoubleClickListener;
import com.ixrovo.hm.sdk.android.entity.ConHealthRecordVO;
import com.ixrovo.hm.sdk.android.entity.ConHealthRecordVOList;
import com.ixrovo.hm.sdk.android.entity.ConMensesBasicVO;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.ui.util.ToastUtil;
import com.ixrovo.treasure.moduletreasure.TreasureUtil;
import com.ixrovo.treasure.moduletreasure.model.TreasureBusinessInfo;
import com.pingan.activity.BaseActivity;
import com.pingan.common.BaseListAdapter;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.data.period.MensesDayRecordController;
import com.pingan.papd.data.period.PeriodCalculateUtil;
import com.pingan.papd.data.period.PeriodCalendarManager;
import com.pingan.papd.entity.CalendarDayEntity;
import com.pingan.papd.entity.PeriodBaseInfo;
import com.pingan.papd.entity.PeriodRecordEntity;
import com.pingan.papd.health.homepage.widget.period.MensesController;
import com.pingan.papd.treasure.model.PromotionBoxModel;
import com.pingan.papd.treasure.net.TreasureRequest;
import com.pingan.papd.ui.views.period.CalendarGridView;
import com.pingan.papd.ui.views.period.MensesDayRecordView;
import com.pingan.papd.ui.views.period.PeriodMonthView;
import com.pingan.papd.ui.views.period.WrapperListView;
import com.pingan.papd.ui.views.timepicker.TimePicker;
import com.pingan.papd.utils.DialogUtil;
import com.pingan.papd.utils.MensesTools;
import com.pingan.utils.GsonUtil;

import java.util.Calendar;

/**
 * Implements NoLeakHandler.HandlerCallback because mensesController is built with this activity's
 * handler, so its network replies arrive in handleMessage.
 */
@Instrumented
public class PeriodMainActivity extends BaseActivity implements NoLeakHandler.HandlerCallback {

    /**
     * Request codes let onActivityResult tell which launched screen returned: the test-paper
     * screen or the first-time init screen.
     */
    private static final int REQUEST_CODE_TESTPAPER_GOTO = 1002;
    private static final int REQUEST_CODE_INIT_START_GOTO = 1003;
    /**
     * Passed to hideErrorPage before a retry re-requests base info.
     */
    private static final int ERROR_PAGE_NO_VIEW = -1;

    /**
     * Hosts every content view as a header; the adapter contributes nothing of its own.
     */
    private WrapperListView listView;
    /**
     * Created at the end of initViews and handed to MensesController, so it exists before onCreate
     * can call requestBaseInfo.
     */
    protected NoLeakHandler handler;

    private ImageView backIcon;
    private TextView titleView;
    private TextView rightButton;

    private CalendarGridView calendarGrid;
    private MensesDayRecordView dayRecordView;
    private TextView tipsView;

    /**
     * Day currently loaded in dayRecordView; replaced on each calendar tap and updated through
     * updateCalendarView.
     */
    private CalendarDayEntity selectedDay;

    /**
     * Taken from the "personId" extra, 0 when absent, and pushed into the shared
     * PeriodCalendarManager in onCreate and every onResume so manager reads target this person.
     */
    private long personId;

    private MensesController mensesController;

    private TreasureRequest treasureRequest;
    private PeriodMainNotifyInterface notifyInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_period_main_layout);

        Intent intent = getIntent();
        if (intent != null) {
            personId = intent.getLongExtra("personId", 0);
        }

        // Must run before requestBaseInfo, since mensesController is only created inside
        // initViews.
        initViews();
        MensesTools.refreshPeriodStatus(mContext);

        PeriodCalendarManager.getInstance(this).updatePersonId(personId);

        // The network fetch happens only when nothing is stored locally for this person; otherwise
        // no request is made on open.
        if (PeriodCalendarManager.getInstance(mContext).getPeriodBaseInfo(personId) == null) {
            requestBaseInfo();
        }

        treasureAllowed = true;
        treasureRequesting = false;
        // initRecordView already gave dayRecordView its own lambda; both lambdas call
        // requestTreasure, so the view and onActivityResult reach the same method.
        notifyInterface = () -> requestTreasure();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * The headers are added in initContent before setAdapter, an order ListView needs on older
     * Android versions for header views to show.
     */
    private void initViews() {
        listView = (WrapperListView) findViewById(R.id.list_view);
        backIcon = (ImageView) findViewById(R.id.p_title_bar_left_icon);
        titleView = (TextView) findViewById(R.id.p_title_bar_content);
        rightButton = (TextView) findViewById(R.id.p_title_bar_btn_right);
        initListeners();
        initContent();
        listView.setAdapter(new NullAdapter(mContext));
        handler = new NoLeakHandler(this);
        mensesController = new MensesController(mContext, handler);
    }

    private void initListeners() {

        // Title tap opens a month picker; NoDoubleClickListener filters out rapid repeat taps that
        // would stack dialogs.
        titleView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onViewClick(View v) {
                showDatePicker();
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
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
                // Jumps the grid back to the current month; guarded because the grid is built in
                // initContent.
                if (calendarGrid != null) {
                    calendarGrid.setTodayMonth();
                    EventHelper.onEvent(mContext, "Period_Page_today", "点击今天");
                }
            }
        });
    }

    /**
     * Presets the picker to the grid's displayed month and, on OK, pages the grid to the chosen
     * month if it lies within PeriodCalculateUtil's baselines.
     */
    private void showDatePicker() {
        EventHelper.onClickEvent(mContext, "pajk_record_menstruate_pg_click");
        final LinearLayout dialogLayout = (LinearLayout) ((LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_base_time_picker_layout_not_day, null);

        final Dialog dialog = DialogUtil.createDialog(mContext, dialogLayout);
        final TimePicker picker = (TimePicker) dialogLayout.findViewById(R.id.tpDate);
        TextView okView = (TextView) dialogLayout.findViewById(R.id.tvOk);
        TextView cancelView = (TextView) dialogLayout.findViewById(R.id.tvCancel);

        long selectedTime = Calendar.getInstance().getTimeInMillis();
        // A current page of -1 falls back to the device's current time as the picker's start
        // value.
        if (calendarGrid.getCurrentPage() != -1) {
            picker.setCurrentDate(PeriodCalculateUtil.getSelectCalendar(calendarGrid.getCurrentPage()));
        } else {
            picker.setCurrentDate(selectedTime);
        }

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, PeriodMainActivity.class);
                Calendar calendar = picker.getDateTime();
                // Out-of-range choices leave the grid unchanged and only show a toast; the dialog
                // closes in both cases.
                if (isDateInRange(calendar)) {
                    calendarGrid.setCurrentPage(PeriodCalculateUtil.getSelectMonth(calendar));
                } else {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.period_error_start_time));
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

    /**
     * True only when both PeriodCalculateUtil baseline checks pass for the chosen date.
     */
    private boolean isDateInRange(Calendar calendar) {
        return PeriodCalculateUtil.biggerThanBaseLine(calendar)
                && PeriodCalculateUtil.smallerThanBaseLine(calendar);
    }

    private void setTitleText(String dateText) {
        titleView.setText(dateText);
    }

    /**
     * This call order fixes the top-to-bottom order of the headers: grid, record view, tips,
     * footer.
     */
    private void initContent() {
        initCalendarGrid();
        initRecordView();
        initTipsView();
        initFooterView();
    }

    private void initCalendarGrid() {
        calendarGrid = new CalendarGridView(mContext);
        calendarGrid.setOnViewListener(new CalendarGridView.OnViewListener() {
            @Override
            public void onItemClick(PeriodMonthView calendarView, CalendarDayEntity day) {
                showDayDetail(day);
                EventHelper.onEvent(mContext, "Period_Page_date", "点击日期");
            }

            @Override
            public void onItemChange(PeriodMonthView calendarView) {
                // Calendar.MONTH is zero-based, so 1 is added before display; MONTH 0 shows as 1
                // between the year and month unit strings.
                Calendar calendar = calendarView.getMonthCalendar();
                if (calendar != null) {

                    setTitleText(calendar.get(Calendar.YEAR) + getString(R.string.health_menses_record_day_year)
                            + String.valueOf(calendar.get(Calendar.MONTH) + 1) + getString(R.string.health_menses_record_day_month));
                }
            }

            @Override
            public void onTodayStateChange(PeriodMonthView calendarView, CalendarDayEntity day) {

            }
        });
        addHeaderView(calendarGrid);
    }

    /**
     * Saves edits to the previous day before setData loads the new one; reversing these steps
     * would write the old edits over the new day or lose them.
     */
    private void showDayDetail(CalendarDayEntity day) {
        if (dayRecordView != null) {
            dayRecordView.onSave();
            selectedDay = day;
            dayRecordView.setData(day);
        }
        // Tips are refreshed only for a non-null day, so a null tap keeps the previous text.
        if (tipsView != null && day != null) {
            tipsView.setText(day.getDayTips(this));
        }
    }

    private void initRecordView() {
        dayRecordView = new MensesDayRecordView(this, selectedDay, new MensesDayRecordController() {
            @Override
            public void gotoTestPaperActivity(String testPaper) {
                // The test paper string goes out under "extras_test_paper" and is read back under
                // the same key in onActivityResult.
                Intent intent = new Intent(PeriodMainActivity.this, MensesTestPaperActivity.class);
                intent.putExtra("extras_test_paper", testPaper);
                startActivityForResult(intent, REQUEST_CODE_TESTPAPER_GOTO);
            }

            @Override
            public void updateCalendarView(CalendarDayEntity data, boolean needNotify) {
                // Applies the edited day to selectedDay through form, then redraws the grid for
                // that day, passing needNotify through.
                selectedDay.form(data);
                if (calendarGrid != null) {
                    calendarGrid.updateMonthView(data, needNotify);
                }
            }

            @Override
            public void gotoToday() {
                if (calendarGrid != null) {
                    calendarGrid.setTodayMonth();
                }
            }
        }, personId);

        // initRecordView runs from initViews before onCreate assigns notifyInterface, so on first
        // creation this branch makes the instance the view receives.
        if (notifyInterface == null) {
            notifyInterface = () -> requestTreasure();
        }
        dayRecordView.setPeriodMainNotifyInterface(notifyInterface);
        addHeaderView(dayRecordView);
    }

    private void initTipsView() {
        // Inflating against listView without attaching gives the view list layout params;
        // addHeaderView does the actual adding.
        tipsView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.widget_menses_tips_item, listView, false);
        addHeaderView(tipsView);
    }

    private void initFooterView() {
        addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.widget_menses_day_record_footer, listView, false));
    }

    private void addHeaderView(View view) {
        listView.addHeaderView(view);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        EventHelper.onPageStart(this, "pajk_record_menstruate_pg");
        // PeriodCalendarManager is one shared instance that other screens such as
        // PeriodSettingActivity also point at a person, so the id is set again on every return.
        PeriodCalendarManager.getInstance(this).updatePersonId(personId);
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        EventHelper.onPageEnd(this, "pajk_record_menstruate_pg");
        // Saves the open day record whenever the screen leaves the foreground, so edits survive
        // backgrounding as well as exit.
        if (dayRecordView != null) {
            dayRecordView.onSave();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results act; a cancelled init or test-paper screen leaves this screen as
        // it was.
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_CODE_TESTPAPER_GOTO == requestCode) {
                if (data == null || dayRecordView == null) {
                    return;
                }
                String testPaper = data.getStringExtra("extras_test_paper");
                if (!TextUtils.isEmpty(testPaper)) {
                    dayRecordView.updateMensesTestPaper(testPaper);
                    // A non-empty test paper result also starts the promotional box check.
                    notifyInterface.notifyTreasureCheck();
                }
            } else if (REQUEST_CODE_INIT_START_GOTO == requestCode) {
                // After the init screen, base info present means setup finished and today is
                // shown; if it is absent, this screen closes.
                if (PeriodCalendarManager.getInstance(this).getPeriodBaseInfo() != null) {
                    showToday();
                } else {
                    finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds an entity for the device's current date, with the month zero-based as Calendar
     * returns it, and redraws that month with notification on.
     */
    private void showToday() {
        CalendarDayEntity entity = new CalendarDayEntity();
        Calendar calendar = Calendar.getInstance();
        entity.year = calendar.get(Calendar.YEAR);
        entity.month = calendar.get(Calendar.MONTH);
        entity.day = calendar.get(Calendar.DAY_OF_MONTH);
        if (calendarGrid != null) {
            calendarGrid.updateMonthView(entity, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static day selection and the manager cache so this screen's state does not
        // carry into the next one.
        CalendarDayEntity.SelectStorage.clear();
        PeriodCalendarManager.getInstance(mContext).clearCache();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            //get basic info
            case 4131: {
                if (msg.obj != null) {
                    ConMensesBasicVO mensesBasic = (ConMensesBasicVO) msg.obj;
                    PeriodBaseInfo baseInfo = new PeriodBaseInfo();
                    baseInfo.userId = mensesBasic.userId;
                    baseInfo.personId = mensesBasic.personId;
                    baseInfo.periodCycle = mensesBasic.cycleLength;
                    baseInfo.lastStartDay = mensesBasic.lastStartDate;
                    baseInfo.periodLen = mensesBasic.duration;
                    baseInfo.periodSync = 1;

                    PeriodCalendarManager.getInstance(mContext).savePeriodBaseInfo(baseInfo);
                    //fetch healthRecord after base info
                    mensesController.fetchHealthRecords(personId);
                } else {
                    hideLoadingDialog();
                    startInitActivity();
                }
            }
            break;
            case 4132: {
                showErrorMessage(msg);
            }
            break;
            // Each record VO becomes a PeriodRecordEntity saved one by one, with the start and end
            // booleans stored as 1 or 0; a null list saves nothing but still shows today and hides
            // loading.
            case 4119: {
                if (msg.obj != null) {
                    ConHealthRecordVOList recordVOList = (ConHealthRecordVOList) msg.obj;
                    if (recordVOList != null && recordVOList.value != null) {
                        for (ConHealthRecordVO vo : recordVOList.value) {
                            PeriodRecordEntity entity = new PeriodRecordEntity();
                            entity.setPersonId(vo.personId);
                            entity.setUserId(vo.userId);
                            entity.setRecordDate(vo.recordDate);
                            entity.setPeriodLen(vo.duration);
                            entity.setJsonContent(vo.content);
                            entity.setMenStart(vo.start ? 1L : 0L);
                            entity.setMenEnd(vo.end ? 1L : 0L);
                            entity.setSync(1);
                            PeriodCalendarManager.getInstance(mContext).savePeriodRecordEntity(entity);
                        }
                    }
                }
                showToday();
                hideLoadingDialog();
            }
            break;
            case 4120: {
                showErrorMessage(msg);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Hides loading and shows the error page with arg1 as the code and obj's text; the retry
     * button re-runs requestBaseInfo.
     */
    private void showErrorMessage(Message msg) {
        hideLoadingDialog();
        showErrorPage(msg.arg1, msg.obj.toString(), retryListener);
    }

    private View.OnClickListener retryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, PeriodMainActivity.class);
            hideErrorPage(ERROR_PAGE_NO_VIEW);
            requestBaseInfo();
        }
    };

    /**
     * The loading dialog stays up until one of handleMessage's branches hides it.
     */
    private void requestBaseInfo() {
        showLoadingDialog("");
        mensesController.fetchMensesBasic(personId);
    }

    private void startInitActivity() {
        Intent intent = new Intent(this, PeriodInitActivity.class);
        intent.putExtra("personId", personId);
        // The result comes back to onActivityResult under REQUEST_CODE_INIT_START_GOTO.
        startActivityForResult(intent, REQUEST_CODE_INIT_START_GOTO);
    }

    /**
     * Set to false after a box is shown or a request fails with errorCode 0; after that,
     * requestTreasure does nothing for the rest of this activity instance.
     */
    private boolean treasureAllowed = true;
    /**
     * True from loadBoxData until a callback arrives; blocks overlapping requests.
     */
    private boolean treasureRequesting = false;

    private void requestTreasure() {
        if (!treasureAllowed) {
            return;
        }

        if (!treasureRequesting && !isFinishing()) {
            // TreasureRequest is built and given onCreate only once, then reused for later loads.
            if (treasureRequest == null) {
                treasureRequest = new TreasureRequest(this, new TreasureRequest.TreasureDisplayListener() {
                    @Override
                    public void onShowBox(PromotionBoxModel.Promotion_Box promotionBox) {
                        treasureRequesting = false;
                        TreasureBusinessInfo treasureBusinessInfo = new TreasureBusinessInfo();
                        // Converts between two Promotion_Box classes by serializing with GsonUtil
                        // and parsing the JSON into the treasure module's class.
                        treasureBusinessInfo.boxInfo = new Gson().fromJson(
                                GsonUtil.toJson(promotionBox), com.ixrovo.treasure.moduletreasure.model.PromotionBoxModel.Promotion_Box.class);
                        treasureBusinessInfo.autoOpen = true;
                        treasureBusinessInfo.pageId = "health_cover_girl_30";
                        TreasureUtil.showTreasureDialog(PeriodMainActivity.this, treasureBusinessInfo);
                        treasureAllowed = false;
                    }

                    @Override
                    public void onRequestFail(int errorCode, String errorMsg) {
                        treasureRequesting = false;
                        // Only errorCode 0 stops further requests; other failure codes leave the
                        // flag on so a later notification tries again.
                        if (errorCode == 0) {
                            treasureAllowed = false;
                        }
                    }
                });
                treasureRequest.onCreate();
            }

            treasureRequest.loadBoxData("health_cover_girl_30");
            treasureRequesting = true;
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    /**
     * Its row methods create and bind nothing; all visible content lives in the list's header
     * views.
     */
    private class NullAdapter extends BaseListAdapter {

        public NullAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder createViewHolder(int position, View view) {
            return null;
        }

        @Override
        public View createView(int position, LayoutInflater inflater, ViewGroup parent) {
            return null;
        }

        @Override
        public void bindView(int position, Object model, ViewHolder holder) {
        }

    }

}
