/*
 * Process-wide singleton that receives EventBus events and routes them. JSON strings and
 * api_request maps that carry a cmd are handed to a lazily made QuestionApiHelper. add_photo maps
 * set up a QuestionImgCamera against a supplied root view, and camera_and_gallery_callback maps
 * forward activity results to that same camera object. Because the camera object is shared between
 * these two paths, an add_photo event must arrive before its callback, or the callback is dropped.
 * Events flow only while the instance is registered.
 */
package com.pingan.papd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.papd.plugin.QuestionApiHelper;
import com.pingan.papd.plugin.ReflectionUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.fentanex.util.JsonMapper;

public class DLHostEventManager {
	private static final String TAG = "DLHostEventManager";
	private static DLHostEventManager mInstance;
	private QuestionApiHelper mQuestionApiHelper;
	private QuestionImgCamera mQuestionImgCamera;
	/**
	 * One listener instance, given to every QuestionImgCamera this manager creates.
	 */
	private ImageUploadListener mOnImageUploadLisenter = new ImageUploadListenerImpl(
			this);
	private Context mContext;
	/**
	 * Set from the question_activity entry of an add_photo map and kept across later events.
	 */
	Activity mQuestionActivity;

	private DLHostEventManager(Context context) {
		this.mContext = context;
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance. Only the application
	 * context is kept, so the singleton holds no Activity, and a null context yields an instance
	 * with a null context. Later calls ignore their context argument.
	 */
	public static synchronized DLHostEventManager getInstance(Context context) {
		if (mInstance == null) {
			if (context == null) {
				mInstance = new DLHostEventManager(null);
			} else {
				Context applicationContext = context.getApplicationContext();
				mInstance = new DLHostEventManager(applicationContext);
			}
		}
		// Registered at creation, and registered again on the next call after onDestroy
		// unregisters it.
		if (!EventBus.getDefault().isRegistered(mInstance)) {
			EventBus.getDefault().register(mInstance);
		}
		return mInstance;
	}

	/**
	 * Unregisters only if registered, so a second call does nothing. mInstance is not cleared.
	 */
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * EventBus delivers HashMap events here by the onEvent name and parameter type.
	 */
	public void onEvent(HashMap map) {
		Log.d(TAG, "onEvent()----> map=" + map);
		processEventMap(map);
	}

	/**
	 * String events are parsed as JSON. Only a string cmd field triggers a call, and the whole
	 * parsed map goes along with it; the helper is created on first use and reused.
	 */
	public void onEvent(String json) {
		Log.d(TAG, "onEvent()----> json=" + json);
		Map map = JsonMapper.json2map(json);
		Object objCmd = map.get("cmd");
		if (objCmd instanceof String) {
			String cmd = (String) objCmd;
			mQuestionApiHelper = (mQuestionApiHelper == null) ? new QuestionApiHelper(
					mContext) : mQuestionApiHelper;
			ReflectionUtil.invokeMethod(mQuestionApiHelper, cmd, map);
		}
	}

	// 只处理size=1的情况
	private void processEventMap(HashMap<Object, Map<Object, Object>> map) {
		Log.d(TAG, "process()----> map=" + map);
		int size = (map == null) ? 0 : map.size();
		Log.d(TAG, "process()----> size=" + size);
		if (size == 1) {
			// With one entry the loop runs once, the key picks the handler, and a value that is
			// not a HashMap is ignored; e.g. {"add_photo": {...}} goes to popCameraOrGallery.
			for (Map.Entry<Object, Map<Object, Object>> e : map.entrySet()) {
				if (e != null) {
					if ("add_photo".equals(e.getKey())) {
						Object value = e.getValue();
						if (value instanceof HashMap) {
							popCameraOrGallery((Map) value);
						}
						break;
					} else if ("camera_and_gallery_callback".equals(e.getKey())) {
						Object value = e.getValue();
						if (value instanceof HashMap) {
							HashMap hashMap = (HashMap) value;
							processCameraAndGalleryCallback(hashMap);
						}
						break;
					} else if ("api_request".equals(e.getKey())) {
						Object value = e.getValue();
						if (value instanceof HashMap) {
							HashMap hashMap = (HashMap) value;
							processApiRequest(hashMap);
						}
					}
				}
			}

		} else {
			Log.w(TAG, "process()----> size != 1!");
		}
	}

	private void processApiRequest(HashMap<Object, Object> map) {
		int size = (map == null) ? 0 : map.size();
		Log.d(TAG, "processApiRequest()--->size=" + size);
		// An empty or null map is skipped. With a string cmd, the helper gets the cmd and the full
		// map, with the cmd entry still in it.
		if (size >= 1) {
			Object objCmd = map.get("cmd");
			if (objCmd instanceof String) {
				mQuestionApiHelper = (mQuestionApiHelper == null) ? new QuestionApiHelper(
						mContext) : mQuestionApiHelper;
				ReflectionUtil.invokeMethod(mQuestionApiHelper, (String) objCmd, map);
			}
		}
	}
	
	private void popCameraOrGallery(Map<Object, Object> map) {
		int size = (map == null) ? 0 : map.size();
		Log.d(TAG, "popCameraOrGallery()--->size=" + size);
		if (size >= 1) {
			Activity activity = null;
			View rootView = null;
			View currentFocus = null;
			// Values of the wrong type leave the matching local unset.
			for (Map.Entry<Object, Object> e : map.entrySet()) {
				if (e != null) {
					if ("activity".equals(e.getKey())) {
						Object value = e.getValue();
						if (value instanceof Activity) {
							activity = (Activity) value;
						}
					} else if ("rootView".equals(e.getKey())) {
						Object value = e.getValue();
						if (value instanceof View) {
							rootView = (View) value;
						}
					} else if ("question_activity".equals(e.getKey())) {
						Object value = e.getValue();
						if (value instanceof Activity) {
							// Stored during the scan, so it is kept even when rootView turns out
							// to be null.
							mQuestionActivity = (Activity) value;
						}
					}
				}
			}
			Log.d(TAG, "popCameraOrGallery()--->activity=" + activity
					+ ", rootView=" + rootView);
			if (rootView != null) {
				// May be null if no view carries that tag; it is passed on as is.
				currentFocus = rootView
						.findViewWithTag("tv_question_medical_upload");
				// Replaces any previous camera object, so later callbacks reach only the newest
				// one. activity may still be null here.
				mQuestionImgCamera = new QuestionImgCamera(activity, mContext,
						rootView);
				mQuestionImgCamera.initCamreaPopListener();
				mQuestionImgCamera.initUpdateListener(currentFocus);
				mQuestionImgCamera.setOnImageUploadLisenter(mOnImageUploadLisenter);
			} else {
				Log.w(TAG, "popCameraOrGallery()---> rootView is null!");
			}
		}
	}

	private void processCameraAndGalleryCallback(HashMap<Object, Object> map) {
		int size = (map == null) ? 0 : map.size();
		Log.d(TAG, "processCameraAndGalleryCallback()--->size=" + size);
		if (size >= 1) {
			Intent data = null;
			int requestCode = 0;
			int resultCode = 0;
			// Missing or non-Integer codes become 0; e.g. {requestCode: 5, resultCode: -1} with no
			// intent calls callback(5, -1, null).
			Object objRequestCode = map.get("requestCode");
			requestCode = (objRequestCode instanceof Integer) ? (Integer) objRequestCode
					: 0;
			Object objResultCode = map.get("resultCode");
			resultCode = (objResultCode instanceof Integer) ? (Integer) objResultCode
					: 0;
			Object data2 = map.get("intent");
			data = (data2 instanceof Intent) ? (Intent) data2 : null;
			// Dropped silently when no add_photo event has created the camera yet.
			if (mQuestionImgCamera != null) {
				mQuestionImgCamera.callback(requestCode, resultCode, data);
			}
		}
	}
}
