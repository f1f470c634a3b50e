/*
 * Lays out a horizontally scrolling timing histogram. A vertical container holds a row of
 * ColumnView bars, which takes the spare height, and a row of text labels below it; both are sized
 * to one column width. setData merges request and response TimeRecord lists, shifts their times
 * against the earliest start, rebuilds both rows and starts a handler-driven play pass. While that
 * pass runs, setData and setCheck are ignored. When the pass ends, the last column is selected,
 * which highlights it, may open its image dialog and informs the OnSelectListener.
 */
package com.ixrovo.hm.sdk.android.util.monitor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.R;
import com.ixrovo.hm.sdk.android.util.monitor.TimeLineActivity;
import com.ixrovo.hm.sdk.android.util.monitor.tools.TimeRecord;
import com.ixrovo.support.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HistogramViewNew extends HorizontalScrollView {

	private static final int PLAY = 0;
	/**
	 * Also the upper bound accepted by setColumnPerScreen.
	 */
	private static final int DEFAULT_COLUMN_PER_SCREEN = 12;
	private static final int DEFAULT_COLOR = 0xff3f51b5;
	private static final int DEFAULT_TEXT_SIZE = 8;

	private LinearLayout parent;
	private LinearLayout llTime;
	private LinearLayout llHistogram;

	private String[] mDefaultDateText;
	private int mColumnPerScreen = DEFAULT_COLUMN_PER_SCREEN;
	private int mColumnWid = 0;
	private int mDateTextColor = DEFAULT_COLOR;
	private int mHistogramColor = DEFAULT_COLOR;
	private int mDateTextSize = DEFAULT_TEXT_SIZE;
	private OnSelectListener mSelectListener;
	private AnimationListener mAnimationListener;
	private int mIndex = 0;
	private boolean isPlaying = false;
	private int mLastSelected = 0;
	private List<TimeRecord> mData;
	private FragmentManager supportFragmentManager;

	public HistogramViewNew(Context context) {
		super(context);
		init(context, null);
	}

	public HistogramViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * Both rows are created later, in onSizeChanged or setData, because their column width depends
	 * on the measured width.
	 */
	private void init(Context context, AttributeSet attrs) {
		mDefaultDateText = context.getResources().getStringArray(
				R.array.week_items);
		setHorizontalScrollBarEnabled(false);
		parent = new LinearLayout(context);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		parent.setLayoutParams(layoutParams);
		parent.setOrientation(LinearLayout.VERTICAL);
		addView(parent);

		if (null != attrs) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.HistogramView);
			int columnPerScreen = a.getInteger(
					R.styleable.HistogramView_column_per_screen,
					DEFAULT_COLUMN_PER_SCREEN);
			mDateTextColor = a.getColor(
					R.styleable.HistogramView_date_text_color, DEFAULT_COLOR);
			mHistogramColor = a.getColor(
					R.styleable.HistogramView_histogram_color, DEFAULT_COLOR);
			// The default of -1 fails the range check in setDateTextSize, so a missing attribute
			// keeps the size of 8.
			int dateTextSize = a.getDimensionPixelSize(
					R.styleable.HistogramView_date_text_size, -1);
			setColumnPerScreen(columnPerScreen);
			setDateTextColor(mDateTextColor);
			setDateTextSize(dateTextSize);
			a.recycle();
		}

	}

	public void setData(List<TimeRecord> req, List<TimeRecord> rsp) {
		// A call arriving during playback is dropped, not queued.
		if (isPlaying) {
			return;
		}
		List<TimeRecord> data = new ArrayList<>();
		if (req != null) {
			data.addAll(req);
		}
		if (rsp != null) {
			data.addAll(rsp);
		}
		// Records before reqLen become request columns and the rest become image columns, which
		// changes their color, label and click behaviour.
		int reqLen = req == null ? 0 : req.size();
		int rspLen = rsp == null ? 0 : rsp.size();
		if (data == null || data.size() == 0) {
			return;
		}

		mData = data;
		isPlaying = true;
		// With a measured width of 720 and 12 columns per screen, each column is 60px wide; if the
		// view has not been measured yet, the width is 0.
		mColumnWid = getMeasuredWidth() / mColumnPerScreen;
		mLastSelected = 0;
		long[] endTime = new long[data.size()];
		long[] startTime = new long[data.size()];
		for (int i = 0; i < endTime.length; i++) {
			endTime[i] = data.get(i).getEndTimes();
			startTime[i] = data.get(i).getStartTimes();
		}
		// Both arrays are sorted separately only to read the latest end and the earliest start, so
		// their pairing is lost. For records (100,150) and (120,300), the span becomes 300 - 100 =
		// 200.
		Arrays.sort(endTime);
		Arrays.sort(startTime);
		int divide = (int) (endTime[endTime.length - 1] - startTime[0]);
		// Rows are normally built by onSizeChanged; this covers data arriving before the first
		// size change.
		if (llHistogram == null) {
			initHistogram();
			initTime();
		}
		llHistogram.removeAllViews();
		llTime.removeAllViews();
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				mColumnWid, LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < data.size(); i++) {
			TimeRecord rec = data.get(i);
			// Times are shifted so the earliest start is 0, matching the 0..divide range that
			// setNums expects.
			long end = (rec.getEndTimes() - startTime[0]);
			long start = rec.getStartTimes() - startTime[0];
			long delay = 0;
			// The URL is parsed as a timestamp, and the delay is how far it lies before the latest
			// end. A URL that is not a number leaves the delay at 0 and only prints the stack
			// trace.
			try {
				String url = rec.getUrl();
				delay = endTime[endTime.length - 1]
						- Long.parseLong(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ColumnView column = new ColumnView(getContext(), i >= reqLen);
			column.setImgUrl(rec.getDesc());
			column.setFm(supportFragmentManager);
			column.setLayoutParams(param);
			// A zero span, as when every record starts and ends at the same instant, gets no label
			// text.
			if (divide != 0) {
				column.setNums(start, end, divide, delay);
				column.setShowText(String.valueOf(rec.getEndTimes()
						- rec.getStartTimes()));
			} else {
				column.setNums(0, 0, 0, 0);
			}
			// The index doubles as the view id, which the click listener passes to setCheck. The
			// labels below get the same ids, so clicking a label selects its column.
			column.setId(i);
			column.setOnClickListener(mColumnListener);
			llHistogram.addView(column);
		}
		for (int i = 0; i < data.size(); i++) {
			TextView tv = new TextView(getContext());
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(mDateTextSize);
			tv.setTextColor(mDateTextColor);
			tv.setLayoutParams(param);
			// Request labels show the description as is, while image labels show the name
			// TimeLineActivity.getFileName derives from it.
			tv.setText(i < reqLen ? data.get(i).getDesc() : TimeLineActivity
					.getFileName(data.get(i).getDesc()));
			tv.setMaxEms(100);
			tv.setId(i);
			tv.setOnClickListener(mColumnListener);
			llTime.addView(tv);
		}
		requestLayout();
		play();
	}

	private void play() {
		mPlayHandler.sendEmptyMessage(PLAY);
	}

	/**
	 * Each click is reported to CrashTrail before the selection changes.
	 */
	private OnClickListener mColumnListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			CrashTrail.getInstance().onClickEventEnter(v, HistogramViewNew.class);
			setCheck(v.getId());
		}

	};

	/**
	 * Bound to the looper of the thread that builds the view. Each PLAY advances one column every
	 * 50ms, so 10 columns take about 500ms. Past the last one it scrolls to the end, clears
	 * isPlaying and mIndex so setData works again, clicks the last column, and notifies the listener.
	 */
	private Handler mPlayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PLAY:
				if (mIndex < llHistogram.getChildCount()) {
					ColumnView column = (ColumnView) llHistogram
							.getChildAt(mIndex);
					mIndex++;
					sendEmptyMessageDelayed(PLAY, 50);
				} else {
					fullScroll(View.FOCUS_RIGHT);
					// isPlaying is cleared before performClick so that setCheck, reached through
					// the click listener, does not ignore this final selection.
					isPlaying = false;
					mIndex = 0;
					((ColumnView) llHistogram.getChildAt(llHistogram.getChildCount() - 1))
							.performClick();
					if (mAnimationListener != null) {
						mAnimationListener.onAnimationDone();
					}
				}
				break;
			}
		}
	};

	/**
	 * A repeated call only reapplies orientation and layout params. Zero height with weight 1 lets
	 * the bar row take whatever height the label row leaves.
	 */
	private void initHistogram() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				0);
		params.weight = 1;
		if (llHistogram == null) {
			llHistogram = new LinearLayout(getContext());
			llHistogram.setOrientation(LinearLayout.HORIZONTAL);
			llHistogram.setLayoutParams(params);
			parent.addView(llHistogram);
		} else {
			llHistogram.setOrientation(LinearLayout.HORIZONTAL);
			llHistogram.setLayoutParams(params);
		}
	}

	private void initTime() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = dp2px(5);
		// Only the first call fills the row with default labels from mDefaultDateText; later calls
		// just refresh the layout params. So setDefaultDateTextArray changes these labels only if
		// it runs before that first call.
		if (llTime != null) {
			llTime.setLayoutParams(params);
			return;
		}
		llTime = new LinearLayout(getContext());
		llTime.setOrientation(LinearLayout.HORIZONTAL);
		llTime.setLayoutParams(params);
		parent.addView(llTime);

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				mColumnWid, LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < mDefaultDateText.length; i++) {
			TextView tv = new TextView(getContext());
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(mDateTextSize);
			tv.setTextColor(mDateTextColor);
			tv.setLayoutParams(param);
			tv.setText(mDefaultDateText[i]);
			llTime.addView(tv);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

	}

	@Override
	protected void onSizeChanged(int w, int h, int old_w, int old_h) {
		super.onSizeChanged(w, h, old_w, old_h);
		// The column width is the view width divided by columns per screen, for example 720 / 12 =
		// 60px; the default labels built here use this width.
		mColumnWid = w / mColumnPerScreen;
		initHistogram();
		initTime();
	}

	protected int dp2px(int dp) {
		// In a layout editor preview, the density helper is bypassed and a fixed 20 is returned.
		if (!isInEditMode()) {
			return DisplayUtil.dpToPx(getContext(), dp);
		}
		return 20;
	}

	protected int px2dp(int px) {
		if (!isInEditMode()) {
			return DisplayUtil.pxToDp(getContext(), px);
		}
		return 20;
	}

	public void setDefaultDateTextArray(String[] array) {
		if (array == null || array.length == 0) {
			return;
		}
		mDefaultDateText = array;
	}

	/**
	 * 某一列被选中
	 * 
	 * @param indexParam
	 *            从0开始
	 * 
	 */
	public void setCheck(int indexParam) {
		// Selection is ignored during playback, before the bar row exists, and for an index
		// outside the current columns.
		if ((!isPlaying) && null != llHistogram) {
			if (indexParam >= 0 && indexParam < llHistogram.getChildCount()) {
				// The previous highlight is cleared before the new column is highlighted and, for
				// an image column, its dialog is opened. setData resets mLastSelected to 0, so the
				// first selection after new data clears column 0.
				ColumnView last = (ColumnView) llHistogram
						.getChildAt(mLastSelected);
				last.setSelect(false);
				ColumnView column = (ColumnView) llHistogram
						.getChildAt(indexParam);
				column.setSelect(true);
				column.showImg();
				mLastSelected = indexParam;
				if (null != mSelectListener) {
					mSelectListener.onSelected(indexParam);
				}
			}
		}
	}

	/**
	 * 设置每屏可以显示多少个柱，1-12
	 * 
	 * @param count
	 */
	public void setColumnPerScreen(int count) {
		// Out-of-range values are ignored and the current count is kept.
		if (count < 1 || count > DEFAULT_COLUMN_PER_SCREEN) {
			return;
		}
		mColumnPerScreen = count;
	}

	/**
	 * 设置日期显示的颜色，默认和柱子颜色一样
	 * 
	 * @param color
	 */
	public void setDateTextColor(int color) {
		mDateTextColor = color;
	}

	/**
	 * 设置日期字体的大小，默认是8，不能小于0也不能大于20
	 * 
	 * @param size
	 */
	public void setDateTextSize(int size) {
		if (size < 0 || size > 20) {
			return;
		}
		mDateTextSize = size;
	}

	public void setSelectListener(OnSelectListener listener) {
		mSelectListener = listener;
	}

	public void setAnimationListener(AnimationListener listener) {
		mAnimationListener = listener;
	}

	public interface OnSelectListener {
		public void onSelected(int index);
	}

	public interface AnimationListener {
		public void onAnimationDone();
	}

	/**
	 * Returns the merged list from the last accepted setData, or null before any.
	 */
	public List<TimeRecord> getData() {
		return mData;
	}

	/**
	 * The manager must be set before setData, because each column receives it when the column is
	 * created.
	 */
	public void setFm(FragmentManager supportFragmentManager) {
		this.supportFragmentManager = supportFragmentManager;
	}

}
