/*
 * Fills a row of function entries. The first entry is a fixed slot in the layout; further entries
 * are inflated from an item layout and added to a container in order. setData with null shows
 * three built-in defaults; otherwise it takes the showcases of the booth coded
 * APP_MAINPAGE_ENTRANCE, up to five. Each entry shows a title, summary, optional hot tag and
 * image. A click logs an event and opens the entry's showcase through JigSawController.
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

import com.image.loader.core.ImageLoader2;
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

import java.util.ArrayList;
import java.util.List;

public class MultiFuncEntranceView extends LinearLayout implements
		IFuncEntrance, WidgetInterface {
	Context mContext;
	private RelativeLayout mFuncItem1;
	private RelativeLayout mFuncItem2;
	private RelativeLayout mFuncItem3;

	private JsonCache<DMServiceList> mJsonCache;
	private JigSawController mJiaSawController;
	private LinearLayout mFuncContainer;
	public static final String OPCODE_CONSULT = "consult";
	public static final String OPCODE_YAO = "pharmacy";

	/**
	 * Item layouts from the booth path in display order, the first slot included; cleared whenever
	 * a matching booth is applied, and left untouched by the null path.
	 */
	private ArrayList<RelativeLayout> mFuncItemList;
	/**
	 * Upper bound on the entries taken from one booth.
	 */
	private int mMaxCount = 5;

	public MultiFuncEntranceView(Context context) {
		super(context, null);
		init(context);
	}

	public MultiFuncEntranceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MultiFuncEntranceView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context c) {
		mContext = c;
		mJsonCache = new JsonCache<DMServiceList>(mContext);
		mFuncItemList = new ArrayList<RelativeLayout>();

		LayoutInflater mInflater = LayoutInflater.from(mContext);
		View v = mInflater.inflate(R.layout.widget_func_entrance, this, true);
		mFuncItem1 = (RelativeLayout) v.findViewById(R.id.func_entrance_item1);
		mFuncItem2 = (RelativeLayout) v.findViewById(R.id.func_entrance_item2);
		mFuncItem3 = (RelativeLayout) v.findViewById(R.id.func_entrance_item3);
		mFuncContainer = (LinearLayout)v.findViewById(R.id.ll_container);
		
	}

	public void setData(List<RCBooth> booths) {
		// Only a null list shows the defaults; an empty list, or one with no matching booth,
		// leaves the current entries as they are.
		if (booths == null) {
			if (mFuncContainer != null) {
				mFuncContainer.removeAllViews();
			}
			
			RCShowcase item1 = generateDefaultRC(1);
			RCShowcase item2 = generateDefaultRC(2);
			RCShowcase item3 = generateDefaultRC(3);
			setView(mFuncItem1, item1);
			
			View plus2 = View.inflate(mContext, R.layout.item_func_entrance_plus, null);
			// After the container is cleared, defaults two and three go to indices 0 and 1, so
			// they appear in order after the first slot.
			mFuncContainer.addView(plus2, 0);
			RelativeLayout v2 = (RelativeLayout)plus2.findViewById(R.id.func_entrance_item);
			setView(v2, item2);
			
			View plus3 = View.inflate(mContext, R.layout.item_func_entrance_plus, null);
			mFuncContainer.addView(plus3, 1);
			RelativeLayout v3 = (RelativeLayout)plus3.findViewById(R.id.func_entrance_item);
			setView(v3,item3);
			return;
		}

		for (RCBooth booth : booths) {
			if (booth.code.equals("APP_MAINPAGE_ENTRANCE")) {
				if (booth.showcases == null) {
					continue;
				}
				int actualMax = booth.showcases.size();
				if (mFuncContainer != null) {
					mFuncContainer.removeAllViews();
				}
				if (mFuncItemList != null) {
					mFuncItemList.clear();
				}
				
				// With zero showcases the container has just been emptied, while mFuncItem1 keeps
				// whatever it showed before.
				if (actualMax > 0) {
					// Worked: 7 showcases give finalMax 5, so showcase 0 fills mFuncItem1 and
					// showcases 1 to 4 go into inflated items at container indices 0 to 3; 3
					// showcases give finalMax 3 and indices 0 and 1.
					int finalMax = actualMax >= mMaxCount?mMaxCount:actualMax;
					for (int i = 1;i <= finalMax;++i) {
						if (i == 1) {
							mFuncItemList.add(mFuncItem1);
							setView(mFuncItem1, booth.showcases.get(0));
						} else {
							View v = View.inflate(mContext, R.layout.item_func_entrance_plus, null);
							// i - 2 equals the number of items already added to the container, so
							// each new item is appended at the end.
							mFuncContainer.addView(v, i - 2);
							RelativeLayout r = (RelativeLayout)v.findViewById(R.id.func_entrance_item);
							mFuncItemList.add(r);
							setView(r, booth.showcases.get(i-1));
						}
					}
				}
			}
		}

	}

	public void setJigSawController(JigSawController controller) {
		// Stores the controller that item clicks use and registers this view with it.
		mJiaSawController = controller;
		mJiaSawController.attachWidget(this);
	}

	private RCShowcase generateDefaultRC(int pos) {

		RCShowcase item = new RCShowcase();
		if (pos == 1) {
			item.title = "免费问诊";
			item.summary = "全职医生，在线义诊，全年无休";
			// serialNo carries a drawable id here, which setView shows when imgUrl is null.
			item.serialNo = R.drawable.sy_mfwz_icon;
			item.operation = "DEPARTMENT_LIST";
		} else if (pos == 2) {
			item.title = "找名医";
			item.summary = "5000名三甲医院权威专家任你约";
			item.serialNo = R.drawable.sy_zmy_icon;
			item.operation = "FAMOUS_DOC_LIST";
		} else if (pos >= 3) {
			item.title = "健康商城";
			item.summary = "足不出户，购尽专业好药";
			item.serialNo = R.drawable.sy_my_icon;
			item.operation = "PHARMACY";
		}

		return item;
	}

	private void setView(View view,final RCShowcase showcase) {
		TextView tvFuncBurst = (TextView) view.findViewById(R.id.func_big_title);
		TextView tvTitle = (TextView) view.findViewById(R.id.func_small_tile);
		tvFuncBurst.setText(showcase.title);
		tvTitle.setText(showcase.summary);

		if (showcase.extendFieldInfos != null) {
			if (showcase.extendFieldInfos.size() > 0) {
				// 显示标签
				for (RCExtendFieldInfo info : showcase.extendFieldInfos) {
					if ("HOT_TAG".equals(info.key)) {
						tvFuncBurst.setCompoundDrawablesWithIntrinsicBounds(
								0, 0, R.drawable.sy_rm, 0);
						tvFuncBurst
								.setCompoundDrawablePadding(20);
						break;
					}
				}
			}
		}
		
		// The listener captures this showcase; a later setData that reuses the same view replaces
		// the listener with one for the new showcase.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EventTracker.trackEvent(mContext, "Home_Page_main", showcase.title);
				handlerFuncItemClick(showcase);
			}
		});
		
		ImageView img = (ImageView) view.findViewById(R.id.func_entrance_image);
		// A remote image wins over serialNo: the URL becomes an 80x80 thumbnail path, which is
		// handed to ImageLoader2 along with the news_qunliao drawable. With neither an image URL
		// nor a serialNo, the image view keeps what it had.
		if (showcase.imgUrl != null) {
			String imgUrl = ImageUtils.getThumbnailFullPath(showcase.imgUrl,
					"80x80");
			ImageLoader2.display(mContext, img, imgUrl, R.drawable.news_qunliao);
		} else {
			if (showcase.serialNo > 0) {
				img.setImageResource(showcase.serialNo);
			}
		}
		
	}

	public void startLoading(Context context) {
		LogUtils.d(" Empty startLoading");
	}

	/**
	 * Logs the operation of the clicked item, then opens its showcase.
	 */
	final void handlerFuncItemClick(RCShowcase item) {
		LogUtils.e("handlerFuncItemClick " + item.operation);
		mJiaSawController.openShowcase(mContext, item);
	}
}
