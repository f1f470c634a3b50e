/*
 * Turns server responses for the three info-flow sections into the tab lists and per-tab item
 * lists that the model caches. Every method is static and keeps no state, and each returns a new
 * list or map, never null, with unusable entries dropped; all but toHeadlineItems accept a null
 * response. The landing-page response is read twice, once for tabs and once for an item map keyed
 * by booth name followed by code, so a tab's name and code rebuild its map key. Tab builders stop
 * after the ninth accepted tab.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.model;

import android.text.TextUtils;
import android.util.Log;

import com.ixrovo.support.util.EncodeUtil;
import com.pingan.papd.health.homepage.model.HeadLineModel;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.Api_Evaluate_EvalTagResult;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.Api_Evaluate_EvaluateList;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.Api_Headline_HeadlineChannelListVO;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.Api_Octopus_LandingPageQueryResp;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.CourseListItem;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.EvaluateItemInfo;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.HeadTabItemBaseInfo;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.IInfoFlowBaseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoFlowDataHelper {

    private static final String TAG = "InfoFlowDataHelper";

    /**
     * Only booths with both a non-empty code and a non-empty name become tabs, in response order;
     * skipped booths don't count toward the limit.
     */
    public static List<HeadTabItemBaseInfo> toBoothTabs(Api_Octopus_LandingPageQueryResp boothRsp) {
        List<HeadTabItemBaseInfo> boothTabs = new ArrayList<>();
        if (boothRsp != null && boothRsp.booths != null) {  //检查booth参数，返回部分Tab列表
            for (Api_Octopus_LandingPageQueryResp.Booths booth: boothRsp.booths) {
                if (!TextUtils.isEmpty(booth.code) && !TextUtils.isEmpty(booth.name)) {
                    boothTabs.add(new HeadTabItemBaseInfo(booth.code, booth.name));
                    // The size is checked after adding, so the loop stops once a ninth tab is in:
                    // with twelve valid booths, tabs 1 to 9 are kept and 10 to 12 are dropped.
                    if (boothTabs.size() > 8) {  //Tab数量限制
                        break;
                    }
                }
            }
        }

        return boothTabs;
    }

    /**
     * Maps every booth to its parsed course items, including booths that toBoothTabs skipped or
     * cut off. The key is name then code concatenated, so a null name or code appears as the text
     * null. When two booths share a key, the first one's items are kept and later ones are
     * ignored.
     */
    public static Map<String, List<IInfoFlowBaseInfo>> toBoothItemMap(Api_Octopus_LandingPageQueryResp boothRsp) {
        Map<String, List<IInfoFlowBaseInfo>> boothMap = new HashMap<>();
        if (boothRsp != null && boothRsp.booths != null) {
            for (Api_Octopus_LandingPageQueryResp.Booths booth: boothRsp.booths) {
                String key = booth.name + booth.code;
                if (!boothMap.containsKey(key)) {
                    boothMap.put(key, parseCourseItems(booth.paramBinding));
                }
            }
        }

        return boothMap;
    }

    /**
     * paramBinding is Base64 text holding a JSON object. The item array is read from banner if
     * that key is present, otherwise from data; if neither exists, the result is empty.
     */
    private static List<IInfoFlowBaseInfo> parseCourseItems(String paramBinding) {
        List<IInfoFlowBaseInfo> courses = new ArrayList<>();
        try {
            String src = EncodeUtil.decodeBase64ToString(paramBinding);
            JSONObject root = new JSONObject(src);
            if (root != null) {
                JSONArray jsonArray = null;
                if (root.has("banner")) {
                    jsonArray = root.getJSONArray("banner");
                } else if (root.has("data")) {
                    jsonArray = root.getJSONArray("data");
                }

                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Entries lacking either imgUrl or pageUrl are skipped; title and subTitle
                        // default to empty strings when absent.
                        if (obj.has("imgUrl") && obj.has("pageUrl")) {
                            String imgUrl = obj.getString("imgUrl");
                            String jumpUrl = obj.getString("pageUrl");
                            String title = "";
                            String desc = "";
                            if(obj.has("title")) {
                                title = obj.optString("title");
                            }
                            if (obj.has("subTitle")) {
                                desc = obj.optString("subTitle");
                            }

                            courses.add(new CourseListItem(title, desc, imgUrl, jumpUrl));
                        }
                    }
                }
            }
        } catch(Exception e) {
            // Any exception, whether from decoding, JSON parsing or a malformed element, ends
            // parsing but keeps the items already added, so a bad third element still leaves the
            // first two in the result.
            Log.d(TAG, "getCourseItemList error: " + e.getMessage());
        }

        return courses;
    }

    /**
     * Uses the same filtering and nine-tab stop as toBoothTabs; the id is turned into text by
     * concatenating it with an empty string before the emptiness check.
     */
    public static List<HeadTabItemBaseInfo> toEvalTabs(Api_Evaluate_EvalTagResult evalRsp) {
        List<HeadTabItemBaseInfo> evalTabs = new ArrayList<>();
        if (evalRsp != null && evalRsp.value != null) {
            for (Api_Evaluate_EvalTagResult.EvalTag evalTag: evalRsp.value) {
                String id = evalTag.id + "";
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(evalTag.name)) {
                    evalTabs.add(new HeadTabItemBaseInfo(id, evalTag.name));
                    if (evalTabs.size() > 8) {  //Tab数量限制
                        break;
                    }
                }
            }
        }

        return evalTabs;
    }

    /**
     * Keeps only evaluations with both a photo URL and a detail URL. There is no count limit here,
     * so the result can be shorter than the response but never longer.
     */
    public static List<IInfoFlowBaseInfo> toEvaluateItems(Api_Evaluate_EvaluateList evaluateRsp) {
        List<IInfoFlowBaseInfo> evaluateItems = new ArrayList<>();
        if (evaluateRsp != null && evaluateRsp.evaluateInfos != null) {
            for (Api_Evaluate_EvaluateList.EvaluateInfo evalInfo: evaluateRsp.evaluateInfos) {
                if (!TextUtils.isEmpty(evalInfo.photo_url) && !TextUtils.isEmpty(evalInfo.detailUrl)) {

                    evaluateItems.add(new EvaluateItemInfo(evalInfo.id, evalInfo.photo_url, evalInfo.detailUrl, evalInfo.popularity));
                }
            }
        }

        return evaluateItems;
    }

    /**
     * Builds headline channel tabs with the same rules as toEvalTabs, including the stop after
     * nine tabs.
     */
    public static List<HeadTabItemBaseInfo> toHeadlineTabs(HeadLineModel.HeadLineChannelArray headlineRsp) {
        List<HeadTabItemBaseInfo> headlineTabs = new ArrayList<>();
        if (headlineRsp != null && headlineRsp.value != null) {
            for (HeadLineModel.HeadLineChannel headlineTag: headlineRsp.value) {
                String id = headlineTag.id + "";
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(headlineTag.name)) {
                    headlineTabs.add(new HeadTabItemBaseInfo(id, headlineTag.name));
                    if (headlineTabs.size() > 8) {  //Tab数量限制
                        break;
                    }
                }
            }
        }

        return headlineTabs;
    }

    /**
     * The channels are already info-flow items, so they're copied unchanged into a new list, and
     * appending later pages to it leaves the response's own list alone. datas must not be null,
     * because the loop dereferences it.
     */
    public static List<IInfoFlowBaseInfo> toHeadlineItems(List<Api_Headline_HeadlineChannelListVO.HeadlineChannel> datas) {
        List<IInfoFlowBaseInfo> headlineItems = new ArrayList<>();
        for (IInfoFlowBaseInfo data: datas) {
            headlineItems.add(data);
        }

        return headlineItems;
    }
}
