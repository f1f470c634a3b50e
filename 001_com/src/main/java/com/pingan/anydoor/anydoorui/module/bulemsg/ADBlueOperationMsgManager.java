/*
 * Keeps the in-memory list of blue-bar operation messages and refreshes it from the server when a
 * supplied update time differs from the stored one. The list is loaded from table t_oprmsg and
 * sorted by msgIndex. init loads the table, then posts event 35 on the main looper 200 ms later.
 * upDateBlueOperationInit leads to updateBlueOperationMsg, whose success task stores the time and
 * calls saveDataToDB. That method writes rows only for code "0" and a changed dataVersion, and
 * only then is the list reloaded and event 4 posted. getBlueBarPlayMsgs turns the cached entries
 * into OperationMsg objects for display.
 */
package com.pingan.anydoor.anydoorui.module.bulemsg;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pingan.anydoor.anydoorui.UINetApi;
import com.pingan.anydoor.anydoorui.module.bulemsg.model.BlueOperationMassage;
import com.pingan.anydoor.anydoorui.module.bulemsg.model.BlueOperationMsgBody;
import com.pingan.anydoor.anydoorui.module.bulemsg.model.BlueOperationMsgVo;
import com.pingan.anydoor.anydoorui.module.bulemsg.model.OperationMsg;
import com.pingan.anydoor.library.RymThreadPoolUtil;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.INetCallback;
import com.pingan.anydoor.library.http.NetAPI;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.db.DBManager;
import com.pingan.anydoor.sdk.common.db.DBUtil;
import com.pingan.anydoor.sdk.common.http.utils.HttpConstants;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.common.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ADBlueOperationMsgManager {

	/**
	 * Volatile because it is written from network callbacks and read by callers on other threads;
	 * it is set just before sending and cleared in both callbacks.
	 */
	private volatile boolean isBuleMessageRequesting = false;

	/**
	 * Only ever replaced by a fully built and sorted list in initBuleMessageData, never changed in
	 * place.
	 */
	private List<BlueOperationMsgVo> mBlueOperationMsgVos;

	/**
	 * Type tag given to every message from getBlueBarPlayMsgs; MSG_CENTER_MSG is the other type
	 * value.
	 */
	private static final int OPERATE_MSG = 1;
	/** 消息中心消息 */
	public static final int MSG_CENTER_MSG = 2;

	/**
	 * 单例获取自己的类对象
	 * @return
     */
	public static ADBlueOperationMsgManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * 单例类只有私有的构造函数
	 */
	private ADBlueOperationMsgManager() {

	}

	/**
	 * The database load runs synchronously on the calling thread; event 35 is posted 200 ms later
	 * whether or not any rows were found.
	 */
	public void init(){
		// init blue operation message data
		initBuleMessageData();

		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				EventBus.getDefault().post(new PluginBusEvent(35, null));
			}
		}, 200);
	}

	private static final String GET_BLUE_OPERATION_MSG_PRD = "https://prd.service.example/maam/blueopr/getBlueOperationMsg.do";
	private static final String GET_BLUE_OPERATION_MSG_STG = "https://stg.service.example:9041/maam/blueopr/getBlueOperationMsg.do";

	/** 缓存的运营消息请求的时间 */
	private String mUpdateTextMsgTime;

	private static final String TAG = "ADBlueOperationMsgManager";

	private static final class SingletonHolder {
		private static final ADBlueOperationMsgManager INSTANCE = new ADBlueOperationMsgManager();
	}

	/**
	 * Called from init and again from the pool task after a successful save, so the cache always
	 * reflects what was last written to t_oprmsg.
	 */
	private void initBuleMessageData() {

		Logger.i(TAG, "initDat");
		List<BlueOperationMsgVo> blueOperationMsgVos = new ArrayList<BlueOperationMsgVo>();
		Cursor c = DBManager.getInstance().rawQuery("select * from t_oprmsg");
		BlueOperationMsgVo operationMsg;
		if (c != null) {
			if (c.getCount() > 0) {
				// The current row is read before moveToNext, so this depends on rawQuery returning
				// a cursor already positioned on the first row.
				do {
					operationMsg = new BlueOperationMsgVo();
					operationMsg.setContent(DBUtil.getDBColumStringValue(c,
							"content"));
					operationMsg.setId(DBUtil.getDBColumStringValue(c, "id"));
					operationMsg.setIndex(DBUtil.getDBColumStringValue(c,
							"msgIndex"));
					operationMsg.setUrl(DBUtil.getDBColumStringValue(c, "url"));
					operationMsg.setStartColor(DBUtil.getDBColumStringValue(c,
							"startColor"));
					operationMsg.setEndColor(DBUtil.getDBColumStringValue(c,
							"endColor"));
					operationMsg.setFontColor(DBUtil.getDBColumStringValue(c,
							"fontColor"));
					operationMsg.setScrollSwitch(DBUtil.getDBColumStringValue(
							c, "scrollSwitch"));
					operationMsg.setPluginId(DBUtil.getDBColumStringValue(c,
							"pluginId"));
					blueOperationMsgVos.add(operationMsg);
				} while (c.moveToNext());
			}
			// A null cursor skips this block and leaves an empty list, so the field becomes empty
			// rather than null.
			c.close();
		}
		// 集合排序
		Collections.sort(blueOperationMsgVos,
				new Comparator<BlueOperationMsgVo>() {
					@Override
					public int compare(BlueOperationMsgVo op1,
							BlueOperationMsgVo op2) {
						int result = 0;
						if (op1 != null && op2 != null) {
							try {
								result = Integer.parseInt(op1.getIndex())
										- Integer.parseInt(op2.getIndex());
							} catch (Exception e) {
								Logger.e(TAG, e);
							}
						}
						return result;
					}
				});
		mBlueOperationMsgVos = blueOperationMsgVos;
		Logger.i(TAG, "size = " + mBlueOperationMsgVos.size());
	}

	/**
	 * 获取蓝条滚动消息
	 * 
	 * @return
	 */
	public List<OperationMsg> getBlueBarPlayMsgs() {
		// Builds a fresh list on each call and skips entries with empty content; all results are
		// marked read and tagged OPERATE_MSG, and a null or empty cache yields an empty list.
		OperationMsg operationMsg;
		List<OperationMsg> blueBarList = new ArrayList<OperationMsg>();
		if (mBlueOperationMsgVos != null && mBlueOperationMsgVos.size() > 0) {
			for (BlueOperationMsgVo operationInfo : mBlueOperationMsgVos) {
				operationMsg = new OperationMsg();
				if (TextUtils.isEmpty(operationInfo.getContent())) {
					continue;
				}
				operationMsg.setTitle(operationInfo.getContent());
				operationMsg.setUrl(operationInfo.getUrl());
				operationMsg.setStartColor(operationInfo.getStartColor());
				operationMsg.setEndColor(operationInfo.getEndColor());
				operationMsg.setUnreadMsg(false);
				operationMsg.setFontColor(operationInfo.getFontColor());
				operationMsg.setScrollSwitch(operationInfo.getScrollSwitch());
				operationMsg.setType(OPERATE_MSG);
				operationMsg.setPluginId(operationInfo.getPluginId());
				operationMsg.setId(operationInfo.getId());
				blueBarList.add(operationMsg);
			}
		}
		return blueBarList;
	}

	/**
	 * 比较是否需要更新蓝条运营消息
	 */
	public void upDateBlueOperationInit(String updateTextMsgTime) {

		// Returns while a request is pending; otherwise the time is stored and compared with
		// preference "buleMessageReq_Time", where an empty stored value counts as a mismatch, so
		// the first call always requests.
		if (isBuleMessageRequesting) {
			return;
		}

		mUpdateTextMsgTime = updateTextMsgTime;
		// 检查本地存储的蓝条运营消息数据更新时间戳和服务器时间戳是否相同
		String localLastReuqestTimeStr = PreferencesUtils.getString(
				PAAnydoorInternal.getInstance().getContext(),
				"buleMessageReq_Time", "");
		if (!TextUtils.isEmpty(localLastReuqestTimeStr)
				&& localLastReuqestTimeStr.equals(mUpdateTextMsgTime)) {
			// 服务器时间与本地缓存时间一样，不需要更新
			Logger.i(TAG,
					"updateBlueOperationMsg   缓存时间和服务器更新时间一致");
		} else {
			Logger.i(TAG,
					"updateBlueOperationMsg   缓存时间和服务器更新时间不一致，需要请求");
			updateBlueOperationMsg();
		}
	}

	/**
	 * 
	 * saveDataToDB:运营消息数据保存到数据库
	 * 
	 * @param result
	 */
	private boolean saveDataToDB(BlueOperationMassage result) {
		// Returns true only when the code is exactly "0", the body is non-null and dataVersion
		// differs from the stored one; stored "5" against response "5" returns false and writes
		// nothing. The new version is saved before the rows, and the result decides whether the
		// cache is reloaded and listeners notified.
		String errorCode = result.getCode();
		if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
			BlueOperationMsgBody body = result.getBody();
			if (body == null) {
				return false;
			}

			String dataVersion = body.getDataVersion();
			if (isNewVersionData(dataVersion, "dataVersion")) {
				PreferencesUtils.putString(PAAnydoorInternal.getInstance()
						.getContext(), "dataVersion", dataVersion);
				List<BlueOperationMsgVo> operationMsgList = body.getData();
				List<ContentValues> valuesList = operationMsg2ContentValues(operationMsgList);
				Logger.i(TAG,
						"Save the operation message to database---------->");
				// A null or empty data list produces an empty values list here.
				DBManager.getInstance().saveValArrToDB(valuesList,
						"t_oprmsg");
				return true;
			}
		}
		return false;
	}

	/**
	 * 
	 * notifyDataChanged:通知运营消息数据的更新
	 */
	private void notifyDataChanged() {
		// Posted only after the reload, so subscribers that call getBlueBarPlayMsgs see the new
		// list.
		EventBus.getDefault().post(new PluginBusEvent(4, null));
	}

	/**
	 * 
	 * operationMsg2ContentValues:将接收到的jSON数据转换为能存取到数据库的ContentValues类型
	 */
	private List<ContentValues> operationMsg2ContentValues(
			List<BlueOperationMsgVo> operationMsgList) {
		// Each message becomes one ContentValues, with every field passed through DBUtil.encrypt.
		// Content is cut to its first 100 characters, so 150 characters keep indexes 0 to 99. An
		// exception ends the loop and returns the rows converted so far.
		List<ContentValues> valuesList = new ArrayList<ContentValues>();
		if (operationMsgList != null && operationMsgList.size() > 0) {
			try {
				int size = operationMsgList.size();
				for (int i = 0; i < size; i++) {
					BlueOperationMsgVo operationMsg = operationMsgList.get(i);
					ContentValues values = new ContentValues();
					String content = operationMsg.getContent();
					if (!TextUtils.isEmpty(content) && content.length() > 100) {
						content = content.substring(0, 100);
					}
					values.put("content", DBUtil.encrypt(content));
					values.put("id", DBUtil.encrypt(operationMsg.getId()));
					values.put("msgIndex",
							DBUtil.encrypt(operationMsg.getIndex()));
					values.put("url", DBUtil.encrypt(operationMsg.getUrl()));
					values.put("startColor",
							DBUtil.encrypt(operationMsg.getStartColor()));
					values.put("endColor",
							DBUtil.encrypt(operationMsg.getEndColor()));
					values.put("fontColor",
							DBUtil.encrypt(operationMsg.getFontColor()));
					values.put("scrollSwitch",
							DBUtil.encrypt(operationMsg.getScrollSwitch()));
					values.put("pluginId",
							DBUtil.encrypt(operationMsg.getPluginId()));
					valuesList.add(values);
				}
			} catch (Exception e) {
				Logger.e(TAG, e);
			}
		}
		return valuesList;
	}

	private String getBuleMessageURL() {
		if ("prd".equals(AnydoorInfoInternal.getInstance().environment)) {
			return GET_BLUE_OPERATION_MSG_PRD;
		} else {
			return GET_BLUE_OPERATION_MSG_STG;
		}
	}

	/**
	 * 
	 * updateBlueOperationMsg:更新蓝条运营消息
	 */
	private void updateBlueOperationMsg() {
		// 判断网络是否可用
		if ("INVALID".equals(NetworkUtil.getNetWorkStr(PAAnydoorInternal.getInstance().getContext()))) {
			// Returns without setting the flag or storing the time, so a later call with the same
			// time tries again.
			return;
		}

		Map<String, String> params = HttpConstants.getAnydoorInfoRequestParams();
		// Set only after the network check, so a skipped request never leaves the flag stuck at
		// true.
		isBuleMessageRequesting = true;
		NetAPI.getInstance().sendRequest(
				NetAPI.getInstance().create(UINetApi.class)
						.getBlueOperation(getBuleMessageURL(), params),
				new INetCallback<BlueOperationMassage>() {
					@Override
					public void onSuccess(final BlueOperationMassage result) {
						Logger.i(TAG,
								"Request BlueOperationMsg Success-------> "
										+ result);
						// Cleared before the pool task runs, so a new check is not blocked by the
						// database work.
						isBuleMessageRequesting = false;
						RymThreadPoolUtil.getThreadPool().execute(
								new Runnable() {
									@Override
									public void run() {
										// The time is stored first, even when the result is null
										// or saveDataToDB finds no change, so a later call with
										// the same time sends no request.
										PreferencesUtils.putString(PAAnydoorInternal
														.getInstance()
														.getContext(),
												"buleMessageReq_Time",
												mUpdateTextMsgTime);
										if (result == null) {
											return;
										}

										// 消息数据存储到数据库
										boolean isUpdateViewData = saveDataToDB(result);

										// Reloads the cache and notifies only when rows were
										// actually written.
										if (isUpdateViewData) {
											initBuleMessageData();
											notifyDataChanged();
										}
									}
								});
					}

					@Override
					public void onFailed(int errorCode, String msg) {
						isBuleMessageRequesting = false;
						Logger.i(TAG,
								"Request BlueOperationMsg failed-------> errorCode"
										+ errorCode + ":" + msg);
					}
				});
	}

	/**
	 * 
	 * isNewVersionData:检查本地存储的参数和更新过来的参数是否一致
	 * 
	 * @param newVersion
	 *            ,oldVersionKey
	 * @return boolean 只要存在一个数据版本不一样的情况就进行数据刷新
	 */
	private boolean isNewVersionData(String newVersion, String oldVersionKey) {
		// Returns true whenever the stored value differs from newVersion. That includes first run,
		// where "" differs from "3", and a null newVersion, since "" does not equal null. Equal
		// values return false.
		String oldVersion = PreferencesUtils.getString(PAAnydoorInternal
				.getInstance().getContext(), oldVersionKey, "");
		if (oldVersion != null && !oldVersion.equals(newVersion)) {
			return true;
		}
		return false;
	}
}
