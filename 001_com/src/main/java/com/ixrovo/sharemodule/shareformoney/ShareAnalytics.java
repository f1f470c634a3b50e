/*
 * Sends share-for-money analytics events. Each method builds a fresh map with the spu id as a
 * string, adds a source in one case, and passes it with a fixed event name to the analysis service
 * from ServiceManager. None of the methods keeps state, so they can be called in any order.
 */
package com.ixrovo.sharemodule.shareformoney;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.healthmodulebridge.ServiceManager;

import java.util.HashMap;

public class ShareAnalytics {
	/**
	 * Called by the share-link click handler of ShareForMoneySelectActivity, and only when that
	 * activity parsed item info with a non-zero spu id.
	 */
	public static void trackShareLinkClick(final Context context, long spuId) {
		HashMap<String, Object> analysisMap = new HashMap<>();
		// The long id is sent as its decimal string, so 42 is recorded as "42", the same in every
		// event here.
		analysisMap.put("spu_id", String.valueOf(spuId));
		// The third argument is always an empty string; the event name and the map carry all the
		// data.
		ServiceManager.get().getAnalysisService().onEventMap(context, "pajk_share_link_click", "", analysisMap);
	}

	/**
	 * The only method that sends a second field besides the spu id.
	 */
	public static void trackForwardTuwenClick(final Context context, long spuId, String source) {
		HashMap<String, Object> analysisMap = new HashMap<>();
		analysisMap.put("spu_id", String.valueOf(spuId));
		// A null or empty source is sent as "", so the key is always present in the map.
		analysisMap.put("source", TextUtils.isEmpty(source) ? "" : source);
		ServiceManager.get().getAnalysisService().onEventMap(context, "pajk_earnomeny_fwd_tuwen_click", "", analysisMap);
	}
	/**
	 * Called by the material click handler of ShareForMoneySelectActivity before it finishes,
	 * again only when parsed item info exists.
	 */
	public static void trackShareTuwenClick(final Context context, long spuId) {
		HashMap<String, Object> analysisMap = new HashMap<>();
		analysisMap.put("spu_id", String.valueOf(spuId));
		ServiceManager.get().getAnalysisService().onEventMap(context, "pajk_share_tuwen_click", "", analysisMap);
	}

	public static void trackShareChangeClick(final Context context, long spuId) {
		HashMap<String, Object> analysisMap = new HashMap<>();
		analysisMap.put("spu_id", String.valueOf(spuId));
		ServiceManager.get().getAnalysisService().onEventMap(context, "pajk_share_change_click", "", analysisMap);
	}

	/**
	 * An onload event, not a click; it carries the same single spu_id field.
	 */
	public static void trackForwardOnload(final Context context, long spuId) {
		HashMap<String, Object> analysisMap = new HashMap<>();
		analysisMap.put("spu_id", String.valueOf(spuId));
		ServiceManager.get().getAnalysisService().onEventMap(context, "pajk_earnmoney_fwd_onload", "", analysisMap);
	}

	public static void trackForwardChangeClick(final Context context, long spuId) {
		HashMap<String, Object> analysisMap = new HashMap<>();
		analysisMap.put("spu_id", String.valueOf(spuId));
		ServiceManager.get().getAnalysisService().onEventMap(context, "pajk_earnomeny_fwd_change_click", "", analysisMap);
	}

	public static void trackForwardCopyClick(final Context context, long spuId) {
		HashMap<String, Object> analysisMap = new HashMap<>();
		analysisMap.put("spu_id", String.valueOf(spuId));
		ServiceManager.get().getAnalysisService().onEventMap(context, "pajk_earnomeny_fwd_copy_click", "", analysisMap);
	}

	public static void trackGoodSelectAllClick(final Context context, long spuId) {
		HashMap<String, Object> analysisMap = new HashMap<>();
		analysisMap.put("spu_id", String.valueOf(spuId));
		ServiceManager.get().getAnalysisService().onEventMap(context, "pajk_earnomeny_fwd_good_select_all_click", "", analysisMap);
	}

	public static void trackGoodCancelAllClick(final Context context, long spuId) {
		HashMap<String, Object> analysisMap = new HashMap<>();
		analysisMap.put("spu_id", String.valueOf(spuId));
		ServiceManager.get().getAnalysisService().onEventMap(context, "pajk_earnomeny_fwd_good_cancel_all_click", "", analysisMap);
	}

	public static void trackSellSelectAllClick(final Context context, long spuId) {
		HashMap<String, Object> analysisMap = new HashMap<>();
		analysisMap.put("spu_id", String.valueOf(spuId));
		ServiceManager.get().getAnalysisService().onEventMap(context, "pajk_earnomeny_fwd_sell_select_all_click", "", analysisMap);
	}

	public static void trackSellCancelAllClick(final Context context, long spuId) {
		HashMap<String, Object> analysisMap = new HashMap<>();
		analysisMap.put("spu_id", String.valueOf(spuId));
		ServiceManager.get().getAnalysisService().onEventMap(context, "pajk_earnomeny_fwd_sell_cancel_all_click", "", analysisMap);
	}

	/**
	 * Like the other pop events below, it records only the spu id and not the chosen channel
	 * beyond its event name.
	 */
	public static void trackPopOnload(final Context context, long spuId) {
		HashMap<String, Object> analysisMap = new HashMap<>();
		analysisMap.put("spu_id", String.valueOf(spuId));
		ServiceManager.get().getAnalysisService().onEventMap(context, "pajk_earnomeny_pop_onload", "", analysisMap);
	}

	public static void trackPopWeixinClick(final Context context, long spuId) {
		HashMap<String, Object> analysisMap = new HashMap<>();
		analysisMap.put("spu_id", String.valueOf(spuId));
		ServiceManager.get().getAnalysisService().onEventMap(context, "pajk_earnomeny_pop_weixin_click", "", analysisMap);
	}

	public static void trackPopWeiboClick(final Context context, long spuId) {
		HashMap<String, Object> analysisMap = new HashMap<>();
		analysisMap.put("spu_id", String.valueOf(spuId));
		ServiceManager.get().getAnalysisService().onEventMap(context, "pajk_earnomeny_pop_weibo_click", "", analysisMap);
	}

	public static void trackShareCopyword(final Context context, long spuId) {
		HashMap<String, Object> analysisMap = new HashMap<>();
		analysisMap.put("spu_id", String.valueOf(spuId));
		ServiceManager.get().getAnalysisService().onEventMap(context, "pajk_share_copyword", "", analysisMap);
	}
}
