/*
 * Fills a home-page block of up to three function entries, each with a title, summary, icon and a
 * click that opens the showcase through JigSawController. setData uses the first booth coded
 * APP_MAINPAGE_ENTRANCE that has at least two showcases, and shows the third slot only when a
 * third showcase exists. A null list shows three built-in defaults instead. The third slot and its
 * divider are looked up and toggled together in prepareItemView3. startLoading does nothing, so
 * content arrives only through setData.
 */
package com.pingan.papd.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.display.ImageLoader2;
import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.entity.DMServiceList;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCExtendFieldInfo;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.cache.JsonCache;
import com.pingan.common.EventTracker;
import com.pingan.papd.R;
import com.pingan.papd.jigsaw.JigSawController;

import java.util.List;

public class FuncEntranceView extends LinearLayout implements
		IFuncEntrance, WidgetInterface {
	Context mContext;
	private RelativeLayout mFuncItem1;
	private RelativeLayout mFuncItem2;
	private RelativeLayout mFuncItem3;

	public static final String OPCODE_YAO = "pharmacy";
	public static final String OPCODE_CONSULT = "consult";
	private JsonCache<DMServiceList> mJsonCache;
	private JigSawController mJiaSawController;

	public FuncEntranceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public FuncEntranceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FuncEntranceView(Context context) {
		super(context, null);
		init(context);
	}

	/**
	 * Item three is not looked up here; prepareItemView3 fetches it before any use.
	 */
	private void init(Context context) {
		mContext = context;
		mJsonCache = new JsonCache<DMServiceList>(mContext);

		View rootView = LayoutInflater.from(context).inflate(
				R.layout.widget_func_entrance, this, true);
		mFuncItem1 = (RelativeLayout) rootView
				.findViewById(R.id.func_entrance_item1);
		mFuncItem2 = (RelativeLayout) rootView
				.findViewById(R.id.func_entrance_item2);
		LogUtils.d(rootView.toString() + " height = " + rootView.getHeight());
	}

	@Override
	public void setData(List<RCBooth> booths) {
		// A non-null list with no matching booth, or an empty one, leaves the entries as they are.
		if (booths != null) {
			for (RCBooth booth : booths) {
				if (booth.code.equals("APP_MAINPAGE_ENTRANCE")
						&& booth.showcases != null
						&& booth.showcases.size() > 1) {
					setView(mFuncItem1, booth.showcases.get(0));
					setView(mFuncItem2, booth.showcases.get(1));
					if (booth.showcases.size() > 2) {
						prepareItemView3(true);
						mFuncItem3 = (RelativeLayout) findViewById(R.id.func_entrance_item3);
						setView(mFuncItem3, booth.showcases.get(2));
					} else {
						prepareItemView3(false);
					}
					// Stops at the first matching booth, so later ones are ignored.
					break;
				}
			}
		} else {
			// Must run before item three is filled, since it is what assigns mFuncItem3.
			prepareItemView3(true);
			RCShowcase showcase1 = generateDefaultRC(1);
			setView(mFuncItem1, showcase1);

			RCShowcase showcase2 = generateDefaultRC(2);
			setView(mFuncItem2, showcase2);

			RCShowcase showcase3 = generateDefaultRC(3);
			setView(mFuncItem3, showcase3);
		}
	}

	private void prepareItemView3(boolean isShow) {
		View divideLine = findViewById(R.id.divider_line);
		mFuncItem3 = (RelativeLayout) findViewById(R.id.func_entrance_item3);

		if (isShow) {
			divideLine.setVisibility(View.VISIBLE);
			mFuncItem3.setVisibility(View.VISIBLE);
		} else {
			divideLine.setVisibility(View.GONE);
			mFuncItem3.setVisibility(View.GONE);
		}
	}

	/**
	 * Registers this view with the controller, so the controller passed in must be non-null.
	 */
	public void setJigSawController(JigSawController controller) {
		mJiaSawController = controller;
		mJiaSawController.register(this);
	}

	/**
	 * Types 1 to 3 give the built-in entries, and any other type returns an empty showcase.
	 * serialNo holds a drawable resource id, which setView uses as the icon when imgUrl is null.
	 */
	private RCShowcase generateDefaultRC(int type) {
		RCShowcase showcase = new RCShowcase();
		switch (type) {
		case 1:
			showcase.title = "免费问诊";
			showcase.summary = "全职医生，在线义诊，全年无休";
			showcase.serialNo = R.drawable.sy_mfwz_icon;
			showcase.operation = "DEPARTMENT_LIST";
			break;
		case 2:
			showcase.title = "找名医";
			showcase.summary = "5000名三甲医院权威专家任你约";
			showcase.serialNo = R.drawable.sy_zmy_icon;
			showcase.operation = "FAMOUS_DOC_LIST";
			break;
		case 3:
			showcase.title = "健康商城";
			showcase.summary = "足不出户，购尽专业好药";
			showcase.serialNo = R.drawable.sy_my_icon;
			showcase.operation = "PHARMACY";
			break;
		}
		return showcase;
	}

	private void setView(View itemView, final RCShowcase showcase) {
		final TextView bigTilte = (TextView) itemView
				.findViewById(R.id.func_big_title);
		TextView samllTilte = (TextView) itemView
				.findViewById(R.id.func_small_tile);

		bigTilte.setText(showcase.title);
		samllTilte.setText(showcase.summary);

		if (showcase.extendFieldInfos != null
				&& showcase.extendFieldInfos.size() > 0) {
			for (RCExtendFieldInfo extendFieldInfo : showcase.extendFieldInfos) {
				// Only the first HOT_TAG adds the hot badge to the right of the title, padded by
				// 20 px.
				if ("HOT_TAG".equals(extendFieldInfo.key)) {
					bigTilte.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.sy_rm, 0);
					bigTilte.setCompoundDrawablePadding(20);
					break;
				}
			}
		}
		itemView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap is tracked with the showcase title first, then the whole showcase,
				// including its operation, is handed to JigSawController.open.
				EventTracker.track(mContext, "Home_Page_main", showcase.title);
				handlerFuncItemClick(showcase);
			}
		});

		ImageView img = (ImageView) itemView
				.findViewById(R.id.func_entrance_image);
		// A non-null URL wins and loads an 80x80 thumbnail. Otherwise a positive serialNo is shown
		// as a local drawable, and with neither the image is left unchanged.
		if (showcase.imgUrl != null) {
			String imageUrl = ImageUtils.getThumbnailFullPath(showcase.imgUrl,
					"80x80");
			LogUtils.d("PaidView:  imageUrl = " + imageUrl);
			ImageLoader2.load(mContext, img, imageUrl, R.drawable.news_qunliao);
		} else if (showcase.serialNo > 0) {
			img.setImageResource(showcase.serialNo);
		}
	}

	@Override
	public void startLoading(Context context) {
		// Data is pushed in through setData, so there is nothing to load here.
		LogUtils.d(" Empty startLoading");
	}

	final void handlerFuncItemClick(RCShowcase showcase) {
		LogUtils.e("handlerFuncItemClick " + showcase.operation);
		JigSawController.open(mContext, showcase);
	}
}
