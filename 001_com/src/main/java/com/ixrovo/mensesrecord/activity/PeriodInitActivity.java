/*
 * Runs the first-time setup for period records. The user picks the last start date, the cycle
 * length and the period length in bottom-sheet pickers; each choice is written into a
 * PeriodBaseInfo and shown in its row's TextView. The save button checks those TextViews, then
 * stores the base info and one initial record through PeriodCalendarManager. A static
 * OnResultListener set through setResultListener receives 1 after a save and 2 on cancel or back,
 * and is cleared in onDestroy. When launched with the "menses_shortcut" extra, the screen logs an
 * event, hands off through openScheme and closes during onCreate.
 */
package com.ixrovo.mensesrecord.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.androidtools.DateUtil;
import com.ixrovo.androidtools.ViewUtil;
import com.pingan.activity.BaseActivity;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.mensesrecord.R;
import com.ixrovo.mensesrecord.common.MensesCallBackManager;
import com.ixrovo.mensesrecord.data.PeriodCalendarManager;
import com.ixrovo.mensesrecord.data.PeriodCalendarUtil;
import com.ixrovo.mensesrecord.data.PeriodConst;
import com.ixrovo.mensesrecord.model.PeriodBaseInfo;
import com.ixrovo.mensesrecord.model.PeriodRecordEntity;
import com.ixrovo.mensesrecord.utils.DialogUtil;
import com.ixrovo.mensesrecord.utils.EventHelper;
import com.ixrovo.mensesrecord.utils.MensesTools;
import com.ixrovo.mensesrecord.views.timepicker.SingleItemPicker;
import com.ixrovo.mensesrecord.views.timepicker.TimePicker;
import com.ixrovo.support.ui.util.ToastUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 经期记录功能初始化界面
 *
 */
@Instrumented
public class PeriodInitActivity extends BaseActivity implements OnClickListener {

    /**
     * Static, so it is shared by every instance and must be set before launch. Since onDestroy
     * nulls it, each launch that wants a callback has to register again.
     */
    private static OnResultListener listener;
    private Context context;
    /**
     * Set in handleShortcut from the "menses_shortcut" extra.
     */
    private boolean shortcutMode = false;

    private TextView startTimeText;
    private TextView cycleText;
    private TextView lenText;

    /**
     * Filled in piece by piece by the picker OK handlers; lastStartDay 0 means no date has been
     * chosen yet. validateAndSave checks the TextViews, not these fields.
     */
    private PeriodBaseInfo baseInfo;
    private ViewGroup startTimeItem;
    private ViewGroup cycleItem;
    private ViewGroup lenItem;
    /**
     * Comes from the "personId" extra and is 0 when the extra is absent; it is copied into
     * baseInfo and passed to setPeriodKey.
     */
    private long personId;

    //事件收集的Map
    private Map<String, Object> eventParams = new HashMap<String, Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_period_init);
        Intent intent = getIntent();
        if (intent != null) {
            personId = intent.getLongExtra("personId", 0);
        }
        context = this;
        // initViews also runs bindButtons and then handleShortcut, so a shortcut launch calls
        // finish here. finish only schedules the close, so baseInfo below is still created.
        initViews();
        baseInfo = new PeriodBaseInfo();
        baseInfo.userId = ConfigReader.getUid();
        baseInfo.personId = personId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume rather than once, so the shared manager from getInstance is
        // set to this personId again whenever the user comes back to this screen.
        PeriodCalendarManager.getInstance(PeriodInitActivity.this).setPeriodKey(personId);
    }

    private void initViews() {
        // The three rows share one layout, with an item_tag label and an item_content value. The
        // hint shows until a value is picked, and empty content is what validateAndSave reports as
        // missing.
        startTimeItem = (ViewGroup) ViewUtil.findView(getWindow().getDecorView(), R.id.period_item_start_time);
        ((TextView) startTimeItem.findViewById(R.id.item_tag)).setText(R.string.period_init_last_time_label);
        startTimeText = (TextView) ViewUtil.findView(startTimeItem, R.id.item_content);
        startTimeText.setHint(R.string.period_init_last_time);
        startTimeItem.setOnClickListener(this);

        cycleItem = (ViewGroup) ViewUtil.findView(getWindow().getDecorView(), R.id.period_item_cycle);
        ((TextView) cycleItem.findViewById(R.id.item_tag)).setText(R.string.period_init_cycle_label);
        cycleText = (TextView) ViewUtil.findView(cycleItem, R.id.item_content);
        cycleText.setHint(R.string.period_init_cycle);
        cycleItem.setOnClickListener(this);

        lenItem = (ViewGroup) ViewUtil.findView(getWindow().getDecorView(), R.id.period_item_len);
        ((TextView) lenItem.findViewById(R.id.item_tag)).setText(R.string.period_init_len_label);
        lenText = (TextView) ViewUtil.findView(lenItem, R.id.item_content);
        lenText.setHint(R.string.period_init_len);
        lenItem.setOnClickListener(this);
        bindButtons();
    }

    private void bindButtons() {
        findViewById(R.id.p_title_bar_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CrashTrail.getInstance().onClickEventEnter(arg0, PeriodInitActivity.class);
                // Cancel also sets RESULT_OK, so the caller can tell cancel from save only through
                // the listener code 2.
                setResult(Activity.RESULT_OK);
                if (listener != null) {
                    // 2: 取消
                    listener.onResult(2);
                }
                finish();
            }
        });

        findViewById(R.id.p_title_bar_btn_save).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CrashTrail.getInstance().onClickEventEnter(arg0, PeriodInitActivity.class);
                // Closes only when validateAndSave returns true; on false it has already shown a
                // toast, and the screen stays open for correction.
                if (validateAndSave()) {
                    setResult(Activity.RESULT_OK);
                    if (listener != null) {
                        // 1: 保存成功
                        listener.onResult(1);
                    }
                    finish();
                }
            }
        });
        handleShortcut();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up, does the same as the cancel button, and returns true to
        // consume the key so the default back handling does not also run.
        if (null != event && event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            if (listener != null) {
                listener.onResult(2);
            }
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 处理快捷方式的初始化
     */
    private void handleShortcut() {
        shortcutMode = this.getIntent().getBooleanExtra("menses_shortcut", false);
        if (shortcutMode) {
            //设置事件统计
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("点击月经管理快捷方式", "是");
            EventHelper.onEventWithParams(context, "Period_Shortcut_Click", param);
            // Logs the shortcut click before handing off through PeriodCalendarManager.openScheme(this),
            // then this screen closes.
            PeriodCalendarManager.openScheme(this);
            finish();
        }
    }

    /**
     * 验证并且保存经期记录
     *
     * @return boolean true-是，前端直接关闭
     */
    public boolean validateAndSave() {
        // Checks run in a fixed order (start, cycle, length) and only the first missing one is
        // reported. For example, with a date picked but no cycle, the null-cycle toast shows and
        // the length is not checked.
        String error = "";
        if (TextUtils.isEmpty(startTimeText.getText())) {
            error = context.getString(R.string.period_init_null_start_day);
        } else if (TextUtils.isEmpty(cycleText.getText())) {
            error = context.getString(R.string.period_init_null_cycle);
        } else if (TextUtils.isEmpty(lenText.getText())) {
            error = context.getString(R.string.period_init_null_len);
        }

        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(context, error);
            return false;
        }
        boolean save = saveRecord();
        // The change notifications and the save event fire only after saveRecord returns true; a
        // failed save only shows a toast.
        if (save) {
            MensesTools.onRecordChanged(context);
            MensesCallBackManager.notifyUpdate();
            EventHelper.onEventWithLabel(context, "Period_data_save", "点击保存按钮");
            return true;
        } else {
            ToastUtil.showToast(context, context.getString(R.string.period_init_error_save));
            return false;
        }
    }

    private boolean saveRecord() {
        boolean flag = true;
        // Writes only when getBaseInfo() returns null; otherwise nothing is stored and true is returned, so
        // saving again is a no-op that still reports success.
        if (null == PeriodCalendarManager.getInstance(context).getBaseInfo()) {
            // On booleans &= does not short-circuit, so the record save below still runs when
            // saveBaseInfo fails, and flag ends false if either call fails.
            flag &= PeriodCalendarManager.getInstance(context).saveBaseInfo(baseInfo);
            // The one initial record uses the chosen lastStartDay as its date and periodLen as its
            // length, with menStart set to 1.
            PeriodRecordEntity entity = new PeriodRecordEntity();
            entity.setRecordDate(baseInfo.lastStartDay);
            entity.setUserId(baseInfo.userId);
            entity.setPersonId(baseInfo.personId);
            entity.setPeriodLen(baseInfo.periodLen);
            entity.setMenStart(1L);
            flag &= PeriodCalendarManager.getInstance(context).saveRecord(entity);
        }
        return flag;
    }

    @Override
    public void onClick(View arg0) {
        CrashTrail.getInstance().onClickEventEnter(arg0, PeriodInitActivity.class);
        // Only the three picker rows use this listener; the title-bar buttons have their own
        // anonymous listeners.
        int id = arg0.getId();
        if (id == R.id.period_item_start_time) {
            showStartTimePicker();
        } else if (id == R.id.period_item_cycle) {
            showCyclePicker();
        } else if (id == R.id.period_item_len) {
            showLenPicker();
        }
    }

    /**
     * 月经开始日期
     */
    private void showStartTimePicker() {
        // A new dialog and picker are built on each tap, so nothing from an earlier dialog carries
        // over except what baseInfo holds.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout ll = (LinearLayout) inflater.inflate(
                R.layout.view_base_time_picker_layout, null);
        final Dialog dialog = DialogUtil.createBottomDialog(context, ll);
        final TimePicker timePicker = (TimePicker) ll.findViewById(R.id.tpDate);
        TextView okTv = (TextView) ll.findViewById(R.id.tvOk);
        TextView cancelTv = (TextView) ll.findViewById(R.id.tvCancel);

        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The first time, the picker opens on today; after that, it opens on the last accepted
        // date.
        timePicker.setCurrentDate(baseInfo.lastStartDay == 0 ? currentTime : baseInfo.lastStartDay);

        okTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CrashTrail.getInstance().onClickEventEnter(arg0, PeriodInitActivity.class);
                Calendar calendar = timePicker.getDateTime();
                // A rejected date leaves both baseInfo and the row text unchanged. The dialog
                // closes either way, so the user has to tap the row again to retry.
                if (isValidStartDate(calendar)) {
                    baseInfo.lastStartDay = calendar.getTimeInMillis();
                    startTimeText.setText(DateUtil.formatTime(baseInfo.lastStartDay, "yyyy-MM-dd"));
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.period_error_start_time));
                }
                dialog.dismiss();
            }
        });

        cancelTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CrashTrail.getInstance().onClickEventEnter(arg0, PeriodInitActivity.class);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * 判断开始日期是否合法（晚于最早允许日期且不晚于今天）
     *
     * @param calendar 开始日期
     * @return boolean
     */
    private boolean isValidStartDate(Calendar calendar) {
        // Strictly after PeriodConst.baseDate and no later than now; PeriodCalendarUtil compares using
        // the operator strings given.
        return PeriodCalendarUtil.compareDays(calendar, PeriodConst.baseDate, ">")
                && PeriodCalendarUtil.compareDays(calendar, Calendar.getInstance(), "<=");
    }

    /**
     * 显示间隔picker
     */
    private void showCyclePicker() {
        // The picker offers 15 to 90 with the day suffix and opens at 28.
        SingleItemPicker.DataItem dataItem = new SingleItemPicker.DataItem(
                15, 90, 1, "天");
        showSinglePicker(dataItem, 28, PickerType.PERIOD_CYCLE);
    }

    /**
     * 显示经期picker
     */
    private void showLenPicker() {
        // The picker offers 2 to 14 days and opens at 5.
        SingleItemPicker.DataItem dataItem = new SingleItemPicker.DataItem(
                2, 14, 1, "天");
        showSinglePicker(dataItem, 5, PickerType.PERIOD_LEN);
    }

    /**
     * 显示单值picker
     *
     * @param dataItem     可选数值区间
     * @param defaultValue 默认值
     * @param type         picker类型
     */
    private void showSinglePicker(SingleItemPicker.DataItem dataItem, int defaultValue, final PickerType type) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout ll = (LinearLayout) inflater.inflate(
                R.layout.view_base_single_picker_layout, null);
        final Dialog dialog = DialogUtil.createBottomDialog(context, ll);
        final SingleItemPicker picker = (SingleItemPicker) ll.findViewById(R.id.tpDate);
        TextView okTv = (TextView) ll.findViewById(R.id.tvOk);
        TextView cancelTv = (TextView) ll.findViewById(R.id.tvCancel);

        // The default sets where the picker starts each time it opens, even after a value was
        // already chosen.
        picker.setDataItem(dataItem, defaultValue);

        okTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CrashTrail.getInstance().onClickEventEnter(arg0, PeriodInitActivity.class);
                // The value is stored in baseInfo and shown as a bare number; the day unit appears
                // only inside the picker.
                int value = picker.getCurrentVal();
                // type selects which field to write. Any other type only closes the dialog.
                if (PickerType.PERIOD_CYCLE == type) {
                    baseInfo.periodCycle = (value);
                    cycleText.setText(baseInfo.periodCycle + "");
                } else if (PickerType.PERIOD_LEN == type) {
                    baseInfo.periodLen = (value);
                    lenText.setText(baseInfo.periodLen + "");
                }
                dialog.dismiss();
            }
        });

        cancelTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CrashTrail.getInstance().onClickEventEnter(arg0, PeriodInitActivity.class);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public static void setResultListener(OnResultListener aListener) {
        // A null argument is ignored, so this cannot clear a registered listener; only onDestroy
        // does.
        if (null != aListener) {
            listener = aListener;
        }
    }

    /**
     * resultCode 1 follows a successful save, and 2 follows the cancel button or the back key.
     */
    public interface OnResultListener {
        // resultCode: 1 保存成功, 2 取消
        void onResult(int resultCode);
    }

    //Picker的类型
    enum PickerType {
        PERIOD_DATE,
        PERIOD_CYCLE,
        PERIOD_LEN
    }
    @Override
    protected void onDestroy() {
        // Clearing the static field stops a listener registered for this launch from being called
        // by a later instance.
        if (listener != null) {
            listener = null;
        }
        super.onDestroy();
    }
}
