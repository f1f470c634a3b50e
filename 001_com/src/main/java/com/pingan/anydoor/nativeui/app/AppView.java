/*
 * Lays out app tiles in a scrolling grid of three or four columns, chosen by screen width when the
 * view is built. setAppData clears the columns and creates a large or small tile for each AppInfo,
 * numbering them from 1. Each tile goes through the overridden addView(View, int), which reduces
 * the number modulo the page capacity and looks it up in the column and large-tile tables. After
 * the grid is filled it posts bus event 53 to its owner, and it ignores touches while it sits past
 * the window's left edge.
 */
package com.pingan.anydoor.nativeui.app;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.CommonUtils;
import com.pingan.anydoor.common.utils.JarUtils;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.module.app.model.AppInfo;
import com.pingan.anydoor.module.app.model.Appdata;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 底部安装应用区 View
 *
 */
public class AppView extends ScrollView {

	private String TAG = "AppView";
	/**
	 * 缩放
	 */
	public static final int REDUCE_SCALE = 0;
	/**
	 * Scale types 0 to 3 carried by bus event 54; ParentLeftView maps them, in this order, to
	 * reduceScale, enlargeScale, reducePading and enlargePading.
	 */
	public static final int ENLARGE_SCALE = 1;
	/**
	 * 上下垫动
	 */
	public static final int REDUCE_PADING = 2;
	public static final int ENLARGE_PADING = 3;
	
	
	public static final int CARDAUTOPLAY = 0;

	/**
	 * 第一列LinearLayout 的 id
	 */
	private final int COL1LINEARLAYOUT_ID = 100000;
	/**
	 * 第二列LinearLayout 的 id
	 */
	private final int COL2LINEARLAYOUT_ID = 100001;
	/**
	 * 第三列LinearLayout 的 id
	 */
	private final int COL3LINEARLAYOUT_ID = 100002;
	/**
	 * 一页 banner 大小的 3 列 的容量
	 */
	private final int mTotalappFor3Col = 13;
	/**
	 * 一页 banner 大小的 4 列 的容量（更大分辨率）
	 */
	private final int mTotalappFor4Col = 18;
	/**
	 * 是否更大分辨率，使用4列图标
	 */
	private boolean mIsFourCol = false;
	/**
	 * True when PAAnydoor's position is "top": columns then align to the top and append tiles
	 * downward; otherwise they align to the bottom and grow upward.
	 */
	private boolean mIsTop;

	/**
	 * 记录resources 中 应用巡览中间小图标的大小
	 */
	private int mMiddlewidth;
	/**
	 * 一页最大可容纳的图标数
	 */
	private int mNumber = mTotalappFor3Col;

	/**
	 * 第 1 列 游标
	 */
	private int mCol1[];
	/**
	 * 第 2 列 游标
	 */
	private int mCol2[];
	/**
	 * 第 3 列 游标
	 */
	private int mCol3[];
	/**
	 * 第 4 列 游标
	 */
	private int mCol4[];

	/**
	 * 大图标,双列的 游标
	 */
	private int mBigItem_Col[];

	/**
	 * The column containers are built here, so setAppData and addView work right after
	 * construction.
	 */
	public AppView(Activity context) {
		super(context);
		intView(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * 设置默认加载图,当还没有加载是显示该图片
	 * 
	 * @param item
	 * @param appinfos
	 */
	private void setUnInstalledInitImage(UninstallItem item, AppInfo appinfos) {
		// Only the first background image is loaded; a null AppInfo leaves the tile unchanged.
		if (null != appinfos) {
			item.setBackgroundColor(CommonUtils.parseColor(appinfos.bgColor));
			if (appinfos.bgImgs != null && appinfos.bgImgs.size() > 0) {
				String imgUrl = appinfos.bgImgs.get(0).imgUrl;
				item.loadImage(imgUrl);
			}
		}

	}

	/**
	 * Here index is the 1-based tile position from setAppData, not a child index as in the
	 * platform method.
	 */
	@Override
	public void addView(View child, int index) {
		// 当前index % 一页的容量，得到在当前页中的位置
		int run = index % mNumber;
		// Example with three columns (13 per page): index 14 gives run 1, which is in mCol3 and in
		// mBigItem_Col, so a square tile goes to the third column.
		int mwh[] = getWidthAndHeight(run);
		// 用于保存容器
		LinearLayout mLinearLayout;

		// The RelativeLayout built in intView holds the columns in creation order, so child i is
		// column i+1.
		RelativeLayout base = (RelativeLayout) getChildAt(0);
		// 根据位置选择所在的列
		if (isContainInArray(mCol1, run) != -1) {
			mLinearLayout = (AddFromBottomLinearLayout) base.getChildAt(0);
		} else if (isContainInArray(mCol2, run) != -1) {
			mLinearLayout = (AddFromBottomLinearLayout) base.getChildAt(1);
		} else if (isContainInArray(mCol3, run) != -1) {
			mLinearLayout = (AddFromBottomLinearLayout) base.getChildAt(2);
		} else {
			// Positions missing from the first three tables go to the fourth column only in
			// four-column mode; otherwise the tile is not added.
			if (mIsFourCol) {
				mLinearLayout = (AddFromBottomLinearLayout) base.getChildAt(3);
			} else {
				mLinearLayout = null;
			}
		}
		if (null != mLinearLayout) {
			mLinearLayout.addView(child, mwh[0], mwh[1]);
		}
	}

	/**
	 * 设置应用数据，添加安装应用视图
	 * 
	 * @param appdata
	 *            安装应用信息
	 */
	public void setAppData(Appdata appdata) {

		// Null data or a hidden app module does nothing; a null list returns before the old tiles
		// are cleared.
		if (null != appdata && PAAnydoor.getInstance().isModuleViewVisible("moduleAppview", true)) {
			List<AppInfo> allappinfo = appdata.getData();
			if (null == allappinfo) {
				return;
			}

			// Old tiles are cleared first, so each call replaces the grid instead of appending to
			// it.
			removeAllSons();
			int sonscount = allappinfo.size();
			// 位置从 1 开始计数
			int count = 0;
			for (int i = 0; i < sonscount; i++) {
				AppInfo appinfo = allappinfo.get(i);
				// The pre-increment makes the first position 1; that value sets tile size, column
				// and display index.
				View appuUninstallApp = newUninstalledAppUI(appinfo, ++count);
				addView(appuUninstallApp, count);
			}
			// Event 53 lets ParentLeftView size its shade to the filled grid and scroll to the
			// anchored edge.
			EventBus.getDefault().post(new BusEvent(53, null));
		}
	}

	/**
	 * Empties every column but keeps the columns, so the grid can be refilled without rebuilding
	 * the layout.
	 */
	public void removeAllSons() {
		RelativeLayout base = (RelativeLayout) getChildAt(0);
		if (null != base) {
			int sonscount = base.getChildCount();

			for (int i = 0; i < sonscount; i++) {
				AddFromBottomLinearLayout mLinearLayout = (AddFromBottomLinearLayout) base.getChildAt(i);
				mLinearLayout.setOnClickListener(null);
				mLinearLayout.clearAnimation();
				mLinearLayout.clearFocus();
				mLinearLayout.removeCallbacks(null);
				mLinearLayout.removeAllViews();
			}
		}
	}

	/**
	 * ParentLeftView uses this total across all columns as the autoplay length.
	 */
	public int getSonCount() {
		// 统计各列中的图标总数
		RelativeLayout base = (RelativeLayout) getChildAt(0);
		if (null == base) {
			return 0;
		}
		int total = 0;
		for (int i = 0; i < base.getChildCount(); i++) {
			AddFromBottomLinearLayout line = (AddFromBottomLinearLayout) base.getChildAt(i);
			total += line.getChildCount();
		}
		return total;
	}

	/**
	 * 通过位置，创建对应大小图标视图
	 * 
	 * @param appinfos
	 *            应用信息
	 * @return
	 */
	private View newUninstalledAppUI(AppInfo appinfos, int index) {
		// Status is 2 when isInstalled is "Y", 1 when the app exists locally, otherwise 0. Status
		// 0 keeps the original tile state; the others switch it to the rotated state.
		UninstallItem uninstallBigItem;
		int appstatus;
		if (null == appinfos) {
			return null;
		}

		if ("Y".equals(appinfos.isInstalled)) {
			// 显示已安装图标的打开应用状态
			appstatus = 2;
		} else {
			if (appinfos.localExists) {
				// 显示安装应用状态
				appstatus = 1;
			} else {
				// 显示下载应用状态
				appstatus = 0;
			}
		}

		// 显示大图标
		if (isContainInArray(mBigItem_Col, index % mNumber) != -1) {
			// Size is decided by the same position modulo mNumber that getWidthAndHeight uses, so
			// tile type and layout size agree.
			uninstallBigItem = new UninstallBigItem(getContext(), appstatus);
		} else {
			// 显示小图标
			uninstallBigItem = new UninstallSmallItem(getContext(), appstatus);
		}

		setUnInstalledInitImage(uninstallBigItem, appinfos);
		LogUtils.i(TAG, "应用" + appinfos.appName + "有id:" + appinfos.appId);
		// The 1-based position is stored on the AppInfo, and the AppInfo becomes the tile's tag.
		appinfos.setFrontDisplayIndex(index + "");
		uninstallBigItem.setTag(appinfos);

		uninstallBigItem.setAppIcon(appinfos);
		if (appstatus == 0) {
			uninstallBigItem.changeToOriginal();
		} else {
			uninstallBigItem.changeRotatedState();
		}

		return uninstallBigItem;
	}

	/**
	 * 判断本项，是否在屏幕中
	 */
	public boolean isInScreen() {
		// Only the x position counts: x = -21 gives false, while x = -20 still gives true.
		int[] locations = new int[2];
		this.getLocationInWindow(locations);
		if (locations[0] < -20) {
			LogUtils.i(TAG, "isInScreen() : false");
			return false;
		} else {
			LogUtils.i(TAG, "isInScreen() : true");
			return true;
		}
	}

	/**
	 * 不在屏幕中时不处理触摸事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning false drops the whole gesture, so scrolling and tile taps stop while the view
		// is off screen.
		if (!isInScreen()) {
			return false;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	/**
	 * 判断value是否在数组内
	 * 
	 * @param dataarray
	 *            数组
	 * @param value
	 *            是否存在于数组
	 * @return 若在返回非 -1,在第几位。若不在，-1
	 */
	private int isContainInArray(int dataarray[], int value) {
		// Linear scan that returns the first matching index; an empty array yields -1.
		int i = 0;
		for (i = 0; i < dataarray.length; i++) {
			if (dataarray[i] == value) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 获取图标的宽高
	 * 
	 * @param index
	 * @return 宽，高
	 */
	private int[] getWidthAndHeight(int index) {
		// Large tiles are square, small ones half as tall: with mMiddlewidth 200 they are 200x200
		// or 200x100.
		int wh[] = null;

		if (isContainInArray(mBigItem_Col, index) != -1) {
			wh = new int[] { mMiddlewidth, mMiddlewidth };
		} else {
			wh = new int[] { mMiddlewidth, mMiddlewidth / 2 };
		}

		return wh;
	}

	/**
	 * Screens at least 720 px wide get four columns, 18 positions per page and the four-column
	 * tile size; narrower screens keep 13 per page.
	 */
	private void intView(Activity mActivity) {
		// 应用巡览适配
		if (720 <= CommonUtils.getScreenWidth(mActivity)) {
			// The four column tables split positions 0 to 17, each position exactly once.
			mIsFourCol = true;
			mNumber = mTotalappFor4Col;
			mMiddlewidth = (int) JarUtils.getResources().getDimension(R.dimen.rym_middle_size);
			LogUtils.i(TAG,"more than 720p ,磁贴宽度:" + mMiddlewidth);
			// HD分辨率或以上
			mBigItem_Col = new int[] { 1, 3, 5, 6, 9, 11, 13, 14, 15, 17 };
			// ------------------------------------应用巡览项目数据---------------------start
			// 四列
			mCol1 = new int[] { 4, 6, 12, 14, 0 };
			mCol2 = new int[] { 3, 8, 11, 17 };
			mCol3 = new int[] { 2, 5, 10, 13, 16 };
			mCol4 = new int[] { 1, 7, 9, 15 };
			// ------------------------------------应用巡览项目数据---------------------end
		} else {
			mMiddlewidth = (int) JarUtils.getResources().getDimension(R.dimen.rym_middle_size_three_col);
			LogUtils.i(TAG, "less than 720p ,磁贴宽度:" + mMiddlewidth);
		
			// The three column tables split positions 0 to 12, each position exactly once.
			mIsFourCol = false;
			mBigItem_Col = new int[] { 0, 1, 3, 4, 7, 9, 10, 11, 13 };
			// ------------------------------------应用巡览项目数据---------------------start
			// 三列
			mCol1 = new int[] { 0, 3, 6, 9 };
			mCol2 = new int[] { 2, 4, 8, 10, 12 };
			mCol3 = new int[] { 1, 5, 7, 11 };
			// ------------------------------------应用巡览项目数据---------------------end
		}
		// Sets each column's alignment rule and insertion order below.
		mIsTop = "top".equals(PAAnydoor.getInstance().getPosition());
		final int pading = (int) JarUtils.getResources().getDimension(R.dimen.rym_app_gap);
		int RULETYPE = mIsTop ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM;
		// 容纳各列的baseview
		RelativeLayout base = (RelativeLayout) JarUtils.inflate(mActivity, R.layout.rym_app_view, null);
		// 将 baseview 添加到viewGroup
		addView(base, -1, -1);

		// ======创建第一列LinearLayout
		// 参数
		RelativeLayout.LayoutParams params = null;
		// Each column is mMiddlewidth wide, wraps its content height and aligns to the same edge
		// of the base.
		AddFromBottomLinearLayout col1linear = new AddFromBottomLinearLayout(mActivity, mIsTop);
		params = new RelativeLayout.LayoutParams(mMiddlewidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RULETYPE, RelativeLayout.TRUE);
		col1linear.setId(COL1LINEARLAYOUT_ID);

		base.addView(col1linear, params);
		// ======创建第二列LinearLayout
		AddFromBottomLinearLayout col2linear = new AddFromBottomLinearLayout(mActivity, mIsTop);
		params = new RelativeLayout.LayoutParams(mMiddlewidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RULETYPE, RelativeLayout.TRUE);
		// Columns chain left to right through RIGHT_OF on the previous column's id, each spaced by
		// the rym_app_gap margin.
		params.addRule(RelativeLayout.RIGHT_OF, COL1LINEARLAYOUT_ID);// 位于第一列右侧
		params.leftMargin = pading;// 左边距

		col2linear.setId(COL2LINEARLAYOUT_ID);
		base.addView(col2linear, params);
		// ======创建第三列LinearLayout
		AddFromBottomLinearLayout col3linear = new AddFromBottomLinearLayout(mActivity, mIsTop);
		params = new RelativeLayout.LayoutParams(mMiddlewidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RULETYPE, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.RIGHT_OF, COL2LINEARLAYOUT_ID);
		params.leftMargin = pading;
		col3linear.setId(COL3LINEARLAYOUT_ID);
		base.addView(col3linear, params);

		// The fourth column gets no id because nothing is placed to its right.
		if (mIsFourCol) {
			// ======创建第四列LinearLayout
			AddFromBottomLinearLayout col4linear = new AddFromBottomLinearLayout(mActivity, mIsTop);
			params = new RelativeLayout.LayoutParams(mMiddlewidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RULETYPE, RelativeLayout.TRUE);
			params.leftMargin = pading;
			params.addRule(RelativeLayout.RIGHT_OF, COL3LINEARLAYOUT_ID);
			base.addView(col4linear, params);
		}
	}

}
