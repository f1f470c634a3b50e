/*
 * Shows the period length and cycle length for the person in the intent and lets the user change
 * them with bottom-sheet pickers. A picker's OK only rewrites the matching text view and then
 * calls saveChanges. saveChanges goes through hasChanged, which reads the numbers back out of both
 * text views and compares them with the stored base info. When they differ, the info is saved with
 * periodSync 0, local sync starts and update listeners are notified. The same check also runs in
 * onStop, so a change is never written twice.
 */
package com.ixrovo.mensesrecord.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pingan.activity.BaseActivity;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.mensesrecord.R;
import com.ixrovo.mensesrecord.common.MensesCallBackManager;
import com.ixrovo.mensesrecord.data.PeriodCalendarManager;
import com.ixrovo.mensesrecord.model.PeriodBaseInfo;
import com.ixrovo.mensesrecord.utils.DialogUtil;
import com.ixrovo.mensesrecord.utils.EventHelper;
import com.ixrovo.mensesrecord.utils.MensesTools;
import com.ixrovo.mensesrecord.views.timepicker.SingleItemPicker;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 经期设置
 */

@Instrumented
public class PeriodSettingActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private RelativeLayout periodLengthLayout;
	private RelativeLayout cycleLayout;
	private RelativeLayout helpLayout;
	private TextView periodLengthView;
	private TextView cycleView;

	private PeriodBaseInfo periodInfo;
	/**
	 * Holds the values parsed by hasChanged, for saveChanges to copy into periodInfo.
	 */
	private PeriodBaseInfo pendingInfo;

	private long personId;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.period_settings_layout);

		initViews();
		loadData();

		// Assigned after initViews and loadData; it is read only from click handlers and
		// saveChanges, which run after onCreate.
		context = this;
	}

	private void loadData() {
		Intent intent = getIntent();

		if (intent != null) {
			personId = intent.getLongExtra("personId", 0);
		}

		// Reads through this screen's key, set here before the read and again in onResume.
		PeriodCalendarManager.getInstance(this).setPeriodKey(personId);
		// With no base info the text views keep their layout text, and the pickers open at the
		// defaults of 5 and 28.
		periodInfo = PeriodCalendarManager.getInstance(this).getBaseInfo();
		if (periodInfo != null) {
			periodLengthView.setText(periodInfo.periodLen + "天");
			cycleView.setText(periodInfo.periodCycle + "天");
		}
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.p_title_bar_left_icon);
		periodLengthLayout = (RelativeLayout) findViewById(R.id.rl_period_length);
		cycleLayout = (RelativeLayout) findViewById(R.id.rl_period_cycle);
		helpLayout = (RelativeLayout) findViewById(R.id.rl_period_help_feedback);
		periodLengthView = (TextView) findViewById(R.id.tv_length_select);
		cycleView = (TextView) findViewById(R.id.tv_circle_select);

		backButton.setOnClickListener(this);
		periodLengthLayout.setOnClickListener(this);
		cycleLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PeriodCalendarManager.getInstance(this).setPeriodKey(personId);
	}

	@Override
	protected void onStop() {
		super.onStop();
		saveChanges();
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, PeriodSettingActivity.class);
		int id = v.getId();
		if (id == R.id.p_title_bar_left_icon) {
			finish();

		} else if (id == R.id.rl_period_length) {
			// The length picker opens at the stored length, or at 5 days when there is no base
			// info.
			if (periodInfo != null) {
				showLengthPicker(periodInfo.periodLen);
			} else {
				showLengthPicker(5);
			}
			EventHelper.onEventWithLabel(getApplicationContext(), "pajk_hth_women_period_length_click", "点击设置月经长度");


		} else if (id == R.id.rl_period_cycle) {
			// The cycle picker opens at the stored cycle, or at 28 days when there is no base
			// info.
			if (periodInfo != null) {
				showCyclePicker(periodInfo.periodCycle);
			} else {
				showCyclePicker(28);
			}
			EventHelper.onEventWithLabel(getApplicationContext(), "pajk_hth_women_period_cycle_click", "点击设置月经周期");


		} else if (id == R.id.rl_period_help_feedback) {
			openFeedback();
			EventHelper.onEventWithLabel(getApplicationContext(), "pajk_hth_women_helpandfeedback_click", "点击帮助与反馈");


		}
	}

	private void openFeedback() {
		try {
			JSONObject itemObject = new JSONObject();
			itemObject.put("id", 12);
			itemObject.put("name", "记经期");


			StringBuilder url = new StringBuilder();
			url.append("pajk://global_feedback_id?content=");
			url.append(JSONObjectInstrumentation.toString(itemObject));
			// The feedback scheme carries the JSON object, with id 12 and the module name, as its
			// content parameter; any failure is only printed.
			ServiceManager.get().getSchemeService().operateScheme(this, url.toString());
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	private void showCyclePicker(int last) {
		showPicker(new SingleItemPicker.DataItem(15, 90, 1, "天"), last, MensesRecordActivity.PickerType.PERIOD_CYCLE);
	}

	private void showLengthPicker(int last) {
		showPicker(new SingleItemPicker.DataItem(2, 14, 1, "天"), last, MensesRecordActivity.PickerType.PERIOD_LEN);
	}

	private void showPicker(SingleItemPicker.DataItem dataItem, int last, final MensesRecordActivity.PickerType pickerType) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout contentView = (LinearLayout) inflater.inflate(R.layout.view_base_single_picker_layout, null);
		final Dialog dialog = DialogUtil.createBottomDialog(context, contentView);
		final SingleItemPicker picker = (SingleItemPicker) contentView.findViewById(R.id.tpDate);
		TextView okView = (TextView) contentView.findViewById(R.id.tvOk);
		TextView cancelView = (TextView) contentView.findViewById(R.id.tvCancel);

		// last is the value the picker starts on.
		picker.setDataItem(dataItem, last);

		okView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, PeriodSettingActivity.class);
				int value = picker.getCurrentVal();
				// The picker type decides which text view gets the chosen value; the text views
				// are the only place the new value is kept until saveChanges reads it back.
				if (MensesRecordActivity.PickerType.PERIOD_CYCLE == pickerType) {
					cycleView.setText(value + "天");
				} else if (MensesRecordActivity.PickerType.PERIOD_LEN == pickerType) {
					periodLengthView.setText(value + "天");
				}
				// Saving right away makes each confirmed choice persist, without waiting for
				// onStop.
				saveChanges();
				dialog.dismiss();
			}
		});
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, PeriodSettingActivity.class);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private boolean hasChanged() {
		// Views not yet bound, or an empty text, count as no change.
		if (cycleView == null || periodLengthView == null) {
			return false;
		}

		if (TextUtils.isEmpty(cycleView.getText()) || TextUtils.isEmpty(periodLengthView.getText())) {
			return false;
		}

		// Every non-digit is stripped, so "28天" becomes "28". For example, stored cycle 28 and
		// length 5 with texts "30天" and "5天" differ on cycle, so pendingInfo becomes length 5 and
		// cycle 30 and the method returns true.
		Pattern p = Pattern.compile("[^0-9]");
		String c = p.matcher(cycleView.getText().toString()).replaceAll("").trim();
		String length = p.matcher(periodLengthView.getText().toString()).replaceAll("").trim();

		// When periodInfo is null, any parsable texts count as a change.
		if (periodInfo != null && periodInfo.periodCycle == Integer.parseInt(c)
				&& periodInfo.periodLen == Integer.parseInt(length)) {
			return false;
		}

		if (pendingInfo == null) {
			pendingInfo = new PeriodBaseInfo();
		}
		pendingInfo.periodLen = Integer.parseInt(length);
		pendingInfo.periodCycle = Integer.parseInt(c);
		return true;
	}

	private void saveChanges() {
		if (hasChanged()) {
			// A screen opened without base info looks it up again before saving; if there is still
			// none, nothing is stored, but sync and the update notice still run.
			periodInfo = periodInfo == null ? PeriodCalendarManager.getInstance(this).getBaseInfo() : periodInfo;
			if (periodInfo != null) {
				periodInfo.periodLen = pendingInfo.periodLen;
				periodInfo.periodCycle = pendingInfo.periodCycle;
				// periodSync 0 marks the info as changed locally, unlike the value 1 the main
				// screen gives to data from the server.
				periodInfo.periodSync = 0;
				PeriodCalendarManager.getInstance(this).saveBaseInfo(periodInfo);
			}
			MensesTools.startSyncLocal(context); // 同步状态
			// Listeners are notified only after a real change; an unchanged stop does nothing.
			MensesCallBackManager.notifyUpdate();
		}
	}

}
