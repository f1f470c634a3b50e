/*
 * Shows a three-page full-screen onboarding pager. Each page holds an image decoded to the display
 * size, and a row of dot indicators follows the selected page. Both buttons, ignoreBtn and
 * goButton, log an event carrying the 1-based page number and then go through enterApp, which
 * opens login and finishes the activity. The first page's shown event is logged in onCreate and
 * later pages' events in onPageSelected. The bitmaps, page views and indicators live in parallel
 * arrays of length 3 filled by initViews, and the bitmaps are recycled in onDestroy; the lifecycle
 * overrides wrap the framework calls in tracing calls.
 */
package com.pingan.papd.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.appstartinfo.AppStaticUtils;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lidroid.xutils.bitmap.core.BitmapDecoder;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.adapter.ViewPagerAdapter;
import com.pingan.papd.ui.activities.login.PrivacyProtocolActivity;
import com.pingan.papd.utils.ExecuteSchemeUtil;

import java.util.HashMap;

@Instrumented
public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener{

	private static final String TAG = "GuideActivity";

	/**
	 * Indexed by page position 0 to 2, like bitmaps and pageViews; the size 3 must match the
	 * hard-coded loop bounds in initViews and updateIndicator.
	 */
	private ImageView[] indicatorViews = new ImageView[3];
	private Bitmap[] bitmaps = new Bitmap[3];
	private View[] pageViews = new View[3];
	private Button goButton;
	private LinearLayout indicatorLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		// Lets the layout extend under the status bar so the guide images fill the screen.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

		setContentView(R.layout.guide_page);
		initViews();
		// The first page is logged here because ViewPager does not call onPageSelected for the
		// page it starts on.
		EventHelper.onEvent(this, "pajk_newhand_swap_page1_onload");
		PrivacyProtocolActivity.launch(this);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	protected void onDestroy() {
		// Frees the decoded page images before the base teardown; recycleBitmaps skips null
		// entries left by failed decodes and bitmaps already recycled.
		recycleBitmaps();
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		AppStaticUtils.onAppLoadEnded(hasFocus, getClass().getName());
		super.onWindowFocusChanged(hasFocus);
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
	public void onStart(){
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}

	private void initViews() {
		final GuideViewPager viewPager = (GuideViewPager)this.findViewById(R.id.viewpager);
		Button ignoreBtn = (Button)findViewById(R.id.iv_ignore);
		ignoreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, GuideActivity.class);
				HashMap<String, Object> eventMap = new HashMap<String, Object>();
				// getCurrentItem is 0-based, so leaving from the third page sends sequence 3.
				eventMap.put("sequence", viewPager.getCurrentItem() + 1);
				EventHelper.onEvent(view.getContext(), "pajk_newuser_follow_screen", eventMap);
				enterApp();
			}
		});
		indicatorLayout = (LinearLayout)findViewById(R.id.ll_indicate);
		goButton = (Button)findViewById(R.id.go_btn);
		goButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, GuideActivity.class);
				// Sends the same event shape as ignoreBtn but under a different event name; both
				// paths end in enterApp.
				onGoButtonClicked(viewPager, view);
			}
		});
		LayoutInflater inflater = LayoutInflater.from(this);
		final WindowManager wm = getWindowManager();
		final Display display = wm.getDefaultDisplay();

		final Point size = new Point();
		display.getSize(size);
		// The decode target is the display size in pixels, taken from the default display.
		final BitmapSize bitmapSize = new BitmapSize(size.x, size.y);
		for (int i = 0; i < 3; i++) {
			pageViews[i] = inflater.inflate(R.layout.new_guide_page, null, false);
			ImageView imageView = (ImageView)pageViews[i].findViewById(R.id.iv_guide);
			bitmaps[i] = BitmapDecoder.decodeSampledBitmapFromResource(getResources(), getGuideImageRes(i), bitmapSize, null);
			// A failed decode leaves that page's image empty instead of failing the whole setup.
			if (null != bitmaps[i])
				imageView.setImageBitmap(bitmaps[i]);
			indicatorViews[i] = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// A 10 dp right margin spaces the dots apart.
			lp.setMargins(0, 0, DisplayUtil.dpToPx(this, 10.0F), 0);
			indicatorLayout.addView(indicatorViews[i], lp);
		}
		// Marks the first dot selected before the adapter is attached, matching the page the pager
		// starts on.
		updateIndicator(0);
		ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(this);
	}

	final void onGoButtonClicked(GuideViewPager viewPager, View view) {
		HashMap<String, Object> eventMap = new HashMap<String, Object>();
		eventMap.put("sequence", viewPager.getCurrentItem() + 1);
		EventHelper.onEvent(view.getContext(), "pajk_newuser_follow_screen_now", eventMap);
		enterApp();
	}

	/**
	 * Maps pages 0 to 2 to their drawables; any other position returns -1, which initViews never
	 * passes.
	 */
	private int getGuideImageRes(int position) {
		int resId = -1;
		switch (position) {
		case 0:
			resId = R.drawable.guide_1;
			break;
		case 1:
			resId = R.drawable.guide_2;
			break;
		case 2:
			resId = R.drawable.guide_3;
			break;
		default:
			break;
		}
		return resId;
	}

	private void recycleBitmaps() {
		for (Bitmap bm : bitmaps) {
			if (null != bm && !bm.isRecycled()) {
				bm.recycle();
			}
		}
	}

	/**
	 * The dot at position gets the selected drawable and the rest get the normal one; a position
	 * outside 0 to 2 leaves all three normal.
	 */
	private void updateIndicator(int position) {
		for (int i = 0; i < 3; i++) {
			if (i == position) {
				indicatorViews[i].setImageResource(R.drawable.guide_page_point_selected);
			} else {
				indicatorViews[i].setImageResource(R.drawable.guide_page_point_normal);
			}
		}
	}

	private void enterApp() {
		// Login is opened first, then this activity finishes so going back does not return to the
		// guide.
		ExecuteSchemeUtil.gotoLogin(this, false, false);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a non-OK result for request code 10000 closes the guide; every other result is
		// ignored.
		if (requestCode == 10000 && resultCode != RESULT_OK) {
			finish();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Logs the per-page shown event, then moves the selected dot to the new page.
		CrashTrail.getInstance().onPageSelectedEnter(position, this);
		switch (position) {
		case 0:
			EventHelper.onEvent(this, "pajk_newhand_swap_page1_onload");
			break;
		case 1:
			EventHelper.onEvent(this, "pajk_newhand_swap_page2_onload");
			break;
		case 2:
			EventHelper.onEvent(this, "pajk_newhand_swap_page3_onload");
			break;
		default:
			break;
		}
		updateIndicator(position);
	}
}
