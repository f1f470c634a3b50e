/*
 * Routes incoming events of apiType 4 to a writer, first merging global parameters and the event's
 * own map into one sorted map. `handleEvent` normalizes the parameters, and `trackEvent` and
 * `recordEvent` then log and save them under the current session key. With no session while the
 * app is in the background, `recordEvent` buffers events in `pendingEvents` instead.
 * `flushPendingEvents` later writes them under the session key current at that time and empties
 * the buffer. A single instance subscribes to the `EventBus` when the class loads.
 */
package com.tendcloud.tenddata.sdkcore;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

class EventCache extends Subscriber<SkyEyeAgent.EventParams> {
	/**
	 * The field is volatile so that the double-checked locking in `getInstance` never returns a
	 * partly built instance.
	 */
	private static volatile EventCache instance = null;
	private EventWriter writer = null;
	/**
	 * Each entry holds the keys id, label, time and map, and only `flushPendingEvents` empties the
	 * list.
	 */
	private ArrayList<HashMap<String, Object>> pendingEvents = new ArrayList();

	private EventCache() {
		writer = ((SkyEyeAgent.ProviderFactory) null).create(1);
	}

	public static EventCache getInstance() {
		if (instance == null) {
			synchronized (EventCache.class) {
				if (instance == null) {
					instance = new EventCache();
				}
			}
		}
		return instance;
	}

	private final void handleEvent(SkyEyeAgent.EventParams eventParams) {
		if (eventParams != null && eventParams.values != null) {
			// A missing apiType becomes the string "null", which makes `parseInt` throw.
			if (Integer.parseInt(String.valueOf(eventParams.values.get("apiType"))) != 4) {
				return;
			}

			// 如果没有init，则选择用context进行初始化
			if (!SkyEyeAgent.initialized) {
				Object contextObj = eventParams.values.get("context");
				if (contextObj != null && contextObj instanceof Context) {
					SkyEyeAgent.init((Context) contextObj, null, null);
				} else {
					return;
				}
			}

			// Global parameters go in first, so an event key with the same name overrides them:
			// global {a=1} plus event {a=2} gives {a=2}.
			Map<String, Object> eventMap = new TreeMap<String, Object>();
			// 对非内部事件（不以"__"开头）添加全局参数
			String eventId = String.valueOf(eventParams.values.get("eventId"));
			// `String.valueOf` never returns null, so a missing eventId becomes "null", which
			// lacks the "__" prefix and still receives global parameters.
			if (SdkConfig.pendingParams.size() > 0 && eventId != null
					&& !eventId.startsWith("__")) {
				for (Map.Entry<String, Object> m : SdkConfig.pendingParams
						.entrySet()) {
					String k = m.getKey();
					Object v = m.getValue();
					if (k != null && !"".equals(k)) {
						if (v == null) {
							v = "";
						}
						eventMap.put(k, v);
					}
				}
			}
			Object mapObj = eventParams.values.get("map");
			if (mapObj != null && mapObj instanceof Map) {
				Map innerMap = (Map) mapObj;
				for (Object obj : innerMap.entrySet()) {
					Map.Entry entry = (Map.Entry) obj;
					String k = (String) entry.getKey();
					Object v = entry.getValue();
					if (k != null && !"".equals(k)) {
						if (v == null) {
							v = "";
						}
						eventMap.put(k, v);
					}
				}
			}

			// The caller's values map is changed in place, with its map replaced by the merged
			// map.
			eventParams.values.put("controller", EventCache.getInstance());
			eventParams.values.put("map", eventMap);

			trackEvent(eventParams.values);
		}
	}

	private final void recordEvent(String eventId, String eventLable,
			String occurTime, Map<String, Object> map) {
		String sessionKey = SkyPrefs.getSessionKey();
		if ((sessionKey == null || sessionKey.isEmpty())) {
			// session不存在且app的状态为后台
			if (!SkyEyeAgent.inForeground) {
				// 对于后台时间，存入缓存，待session存入数据库后再存事件
				HashMap<String, Object> map2 = new HashMap<String, Object>();
				map2.put("id", eventId);
				map2.put("label", eventLable);
				map2.put("time", occurTime);
				map2.put("map", map);
				pendingEvents.add(map2);
				SkyLog.info(String.format(
						"session not exist, firstly event[%s,%s] save into memory cache",eventId,eventLable));
				return;
			} else {
				// session不存在，但是app的状态为前台
				sessionKey = "Id123456789";
			}
		}

		StringBuilder sb = new StringBuilder();
		// The same text is built in `flushPendingEvents`, so both paths produce matching log
		// lines.
		sb.append(FileUtils.formatMillis(occurTime));
		sb.append(" event # ");
		sb.append("eventId: ").append(eventId);
		sb.append(", eventLabel: ").append(eventLable);
		sb.append(", eventMap: ").append(map == null ? "null" : map.toString());
		FileUtils.logAsync(SdkConfig.appContext, sb.toString());
		// `occurTime` must be a numeric string; "null" or other text throws
		// `NumberFormatException`.
		writer.saveEvent(sessionKey, eventId, eventLable,
				Long.valueOf(occurTime).longValue(), map);
	}

	void trackEvent(HashMap<String, Object> values) {
		if (values.containsKey("map") && values.get("map") instanceof Map) {
			recordEvent(String.valueOf(values.get("eventId")),
					String.valueOf(values.get("eventLabel")),
					String.valueOf(values.get("occurTime")),
					(Map) values.get("map"));
		} else {
			recordEvent(String.valueOf(values.get("eventId")),
					String.valueOf(values.get("eventLabel")),
					String.valueOf(values.get("occurTime")), null);
		}
	}

	/**
	 * This should run only after a session key exists, because every buffered event is saved under
	 * `getSessionKey()` as read during the flush.
	 */
	void flushPendingEvents() {
		if (pendingEvents.isEmpty()) {
			return;
		}
		HashMap<String, Object> map;
		Iterator<HashMap<String, Object>> iterator = pendingEvents.iterator();
		while (iterator.hasNext()) {
			map = iterator.next();
			String id = (String) map.get("id");
			String label = (String) map.get("label");
			String time = (String) map.get("time");
			Map map2 = (Map) map.get("map");
			StringBuilder sb = new StringBuilder();
			sb.append(FileUtils.formatMillis(time));
			sb.append(" event # ");
			sb.append("eventId: ").append(id);
			sb.append(", eventLabel: ").append(label);
			sb.append(", eventMap: ")
					.append(map2 == null ? "null" : map2.toString());
			SkyLog.info(String.format("cache event[%s,%s] save into DB", id,label));
			FileUtils.logAsync(SdkConfig.appContext, sb.toString());

			writer.saveEvent(SkyPrefs.getSessionKey(), id, label,
					Long.valueOf(time).longValue(),
					(Map) map.get("map"));
		}
		// The list is cleared only after every entry is saved, so an exception midway leaves all
		// entries in place.
		pendingEvents.clear();
	}

	@Override
	public void onEvent(SkyEyeAgent.EventParams eventParams) {
		handleEvent(eventParams);
	}

	static {
		try {
			// Any failure here is swallowed, leaving the instance unsubscribed without notice.
			EventBus.getInstance().register(EventCache.getInstance());
		} catch (Throwable t) {
		}
	}
}
