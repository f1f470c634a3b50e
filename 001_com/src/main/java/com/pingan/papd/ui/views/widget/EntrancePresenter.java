/*
 * Loads the home-page booth list once per startLoading call and fans it out to every registered
 * entrance. Each entrance's setData then picks out the booth whose code it handles. A successful
 * response is also stored in a JSON cache under ENTRANCE_KEY. Reading that cache at the start only
 * triggers the parse listener, which logs the outcome.
 */
package com.pingan.papd.ui.views.widget;

import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.cache.JsonCache;

import java.util.ArrayList;

public class EntrancePresenter implements WidgetInterface {
	private Context mContext;
	/**
	 * Starts with the constructor's callback; addCallback appends more without removing
	 * duplicates, so a callback added twice is notified twice.
	 */
	ArrayList<IFuncEntrance> mFuncCallbacks = new ArrayList<IFuncEntrance>();
	private FuncEntranceView mFuncCallback;
	private AdEntranceView mAdCallback;
	JsonCache<RCBoothList> mJsonCache;
	public static final String ENTRANCE_KEY = "entranceKey";

	public EntrancePresenter(Context context, IFuncEntrance callback) {
		mContext = context;
		mFuncCallbacks.add(callback);
		mJsonCache = new JsonCache<RCBoothList>(context);
		mJsonCache.setListener(new JsonCache.JsonCacheListener<RCBoothList>() {

			@Override
			public void onSave(String key) {

			}

			@Override
			public void onParse(String key, RCBoothList result) {
				if (result != null) {
					LogUtils.d("onParse result !=null");
				} else {
					LogUtils.d("onParse result ==null");
				}
			}

		});
	}

	public void addCallback(IFuncEntrance callback){
		mFuncCallbacks.add(callback);
	}
	
	@Override
	public void startLoading(Context mContext) {
		// The cached list reaches only the listener's onParse, not the entrances.
		mJsonCache.get(ENTRANCE_KEY, RCBoothList.class);
		NetManager mNetManager = NetManager.getInstance(mContext);
		// The three booth codes are fetched in one request.
		ArrayList<String> codeList = new ArrayList<String>(3);
		codeList.add("APP_MAINPAGE_ENTRANCE");
		codeList.add("APP_MAINPAGE_AD1");
		codeList.add("APP_MAINPAGE_AD2");
		mNetManager.doGetMultiBooths(codeList,
				new OnResponseListener<RCBoothList>() {

					@Override
					public void onComplete(boolean isOK, RCBoothList result,
							int totalPage, String backinfo) {
						LogUtils.e("isOK " + isOK);
						// Only a non-empty list counts as success; anything else sends null, which
						// the entrances log and ignore.
						if (isOK && result != null && result.value != null
								&& result.value.size() > 0) {
							mJsonCache.put(ENTRANCE_KEY, result);
							for (IFuncEntrance callback : mFuncCallbacks) {
								callback.setData(result.value);
							}
							LogUtils.d(result.value.toString());
						} else {
							LogUtils.e("isOK not!");
							for (IFuncEntrance callback : mFuncCallbacks) {
								callback.setData(null);
							}
						}
					}

					@Override
					public void onInernError(int statecode, String responseString) {
						LogUtils.e(responseString);
					}
				});

	}
}
