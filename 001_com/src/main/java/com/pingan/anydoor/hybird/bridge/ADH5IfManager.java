/*
 * Registers the bridge classes whose static methods web pages can call, and turns native results
 * into HFHybridEvent callbacks posted on the EventBus. postEvent chooses between a quoted string
 * wrapper and a raw object wrapper. Both wrappers map result codes to 1001 for success and 1002
 * for everything else.
 */
package com.pingan.anydoor.hybird.bridge;

import android.text.TextUtils;

import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hybrid.HFHybridEvent;
import com.pingan.anydoor.library.hybrid.HFJsCallbackParam;
import com.pingan.anydoor.library.hybrid.HFNativeFunManager;

public class ADH5IfManager {
	public static final String ERROR_VALUE = "value";			// {'error':'value'}格式为json
	public static final String ERROR_KEY = "error";			// {'error':'value'}格式为json
	public static final String RETURN_TYPE_JSON = "Json";		// {'error':'value'}格式为json
	public static final String RETURN_TYPE_OBJECT = "Object";	// {error:'value'}格式为object

	/**
	 * Classes are registered only while the method map is empty, so repeated calls do not register
	 * them twice; synchronized keeps two threads from both seeing an empty map.
	 */
	public static synchronized void initNativeFun() {
		if (isEmptyNativeFun()) {
			HFNativeFunManager.initNativeFun(ADH5IfCommon.class);
			HFNativeFunManager.initNativeFun(ADH5IfApp.class);
			HFNativeFunManager.initNativeFun(ADH5IfShare.class);
			HFNativeFunManager.initNativeFun(ADH5IfLogin.class);
			HFNativeFunManager.initNativeFun(ADH5IfVoice.class);
			HFNativeFunManager.initNativeFun(ADH5IfCrop.class);
			HFNativeFunManager.initNativeFun(ADH5IfLocation.class);
			HFNativeFunManager.initNativeFun(ADH5ifShake.class);
			HFNativeFunManager.initNativeFun(ADH5AllWebViewInterface.class);
		}
	}

	public static boolean isEmptyNativeFun() {
		return HFNativeFunManager.isEmptyMethodHashMap();
	}

	public static void postEventJson(HFJsCallbackParam param, int event_id, String content) {
		// A null parameter drops the result silently, and no event is posted.
		if (null == param || null == content)
			return;
		// Wraps the text as a quoted argument; for example, success becomes ('success').
		content = "('" + content + "')";
		HFHybridEvent event = null;
		// Any id other than 1001 is posted as 1002.
		if (event_id == 1001) {
			com.pingan.anydoor.library.hflog.Logger.i("PLUGIN_ID_ZED", "PLUGIN_postEventJson33=" + content);
	        event = new HFHybridEvent(param, 1001, content);
		} else {
			event = new HFHybridEvent(param, 1002, content);
		}
		EventBus.getDefault().post(event);
		com.pingan.anydoor.library.hflog.Logger.i("PLUGIN_ID_ZED", "PLUGIN_event444=" + event);
	}
	public static void postEventObject(HFJsCallbackParam param, int event_id, String content) {
		if (null == param || null == content)
			return;
		// No quotes are added, so content must already be a valid JS expression; for example,
		// {"a":1} becomes ({"a":1}).
		content = "(" + content + ")";
		HFHybridEvent event = null;
		if (event_id == 1001) {
	        event = new HFHybridEvent(param, 1001, content);
		} else {
			event = new HFHybridEvent(param, 1002, content);
		}
		EventBus.getDefault().post(event);
	}
	/**
	 * 回调入口，如果没有定制回调参数，需要包装一层{'error':错误码},则returnType 传Json，如果已定制回调参数，直接传Object即可
	 * @param param
	 * @param event_id 事件id，1001 成功，其余为失败
	 * @param content
	 * 		returnType is Json  content = Json string | returnType is Ojbect as Jsonobject
	 * @param returnType      value: Json  value:Object
	 */
	public static void postEvent(HFJsCallbackParam param, int event_id, String content, String returnType) {
		if (null == param || null == content)
			return;
		// An empty returnType defaults to Json; any value other than Json or Object posts nothing.
		if (TextUtils.isEmpty(returnType))
			returnType = RETURN_TYPE_JSON;
		if (RETURN_TYPE_OBJECT.equals(returnType)){
			postEventObject(param, event_id, content);
		}else if (RETURN_TYPE_JSON.equals(returnType)) {
			postEventJson(param, event_id, content);
		}
	}
}
