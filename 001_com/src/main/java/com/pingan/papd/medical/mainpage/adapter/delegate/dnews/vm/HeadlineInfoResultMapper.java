/*
 * Converts one HeadlineInfoResult into a PDoctorNews list. EntiyMapper copies each
 * HeadlineInfoResp into a VHeadlineInfo, which keeps the source as original and takes a doctorId
 * from the params JSON of its accountUrl. An item with no images is dropped. Kept items are typed
 * 1 for video, 2 for a multi-image card or 3 otherwise. hasNext is copied whenever the result
 * carries a list.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews.vm;

import android.text.TextUtils;

import com.pingan.papd.medical.mainpage.entity.HeadlineInfoResp;
import com.pingan.papd.medical.mainpage.entity.api.resp.HeadlineInfoResult;
import com.pingan.papd.medical.mainpage.mapper.EntiyMapper;
import com.pingan.papd.medical.mainpage.ventity.dnews.HeadLineItemInfo;
import com.pingan.papd.medical.mainpage.ventity.dnews.PDoctorNews;
import com.pingan.papd.medical.mainpage.ventity.dnews.VHeadlineInfo;
import com.pingan.papd.utils.SchemeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadlineInfoResultMapper implements DataMapper<HeadlineInfoResult, PDoctorNews> {

    public PDoctorNews mapResult(HeadlineInfoResult result) {
        PDoctorNews news = new PDoctorNews();
        if (result != null) {
            // The loop is skipped for an empty result, but hasNext below is still copied if a list
            // is present.
            if (!result.isEmpty()) {
                for (HeadlineInfoResp info : result.headlineInfoList.headlineInfos) {
                    if (toItemInfo(info) != null) {
                        news.headlineInfos.add(toItemInfo(info));
                    }
                }
            }

            if (result.headlineInfoList != null) {
                news.hasNext = result.headlineInfoList.hasNext;
            }

        }

        return news;
    }

    private HeadLineItemInfo toItemInfo(HeadlineInfoResp info) {
        VHeadlineInfo vHeadlineInfo = toVHeadlineInfo(info);
        if (vHeadlineInfo == null || vHeadlineInfo.images == null
                || vHeadlineInfo.images.isEmpty()) {
            // Items without images never reach the list, video items included.
            return null;
        }
        int type = itemTypeOf(vHeadlineInfo);
        return new HeadLineItemInfo(type, vHeadlineInfo);
    }

    private VHeadlineInfo toVHeadlineInfo(HeadlineInfoResp original) {
        VHeadlineInfo info = EntiyMapper.convert(original, VHeadlineInfo.class);
        info.original = original;
        fillDoctorId(info);
        return info;
    }

    /**
     * VIDEO is checked first and wins. A type not named here with three images and a null showType
     * gives 2, a TOPIC with four images gives 3, and any item with two images gives 3.
     */
    private int itemTypeOf(VHeadlineInfo info) {
        if ("VIDEO".equalsIgnoreCase(info.headlineType)) {
            return 1;
        }

        if ((info.images != null && info.images.size() >= 3)
                && !"MORNING_PAPER".equalsIgnoreCase(info.headlineType)
                && !"TOPIC".equalsIgnoreCase(info.headlineType)
                && !"ONE_IMAGE".equalsIgnoreCase(info.showType)) {
            return 2;
        }

        return 3;
    }

    private void fillDoctorId(VHeadlineInfo info) {
        if (info == null) {
            return;
        }
        try {
            info.doctorId = extractDoctorId(info.accountUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String extractDoctorId(String urlPath) throws JSONException {
        String paramsJson = SchemeUtil.getParamsJson(urlPath);
        if (TextUtils.isEmpty(paramsJson)) {
            // Missing params, or a params object without doctorId, both yield the empty string.
            return "";
        }
        JSONObject json = new JSONObject(paramsJson);
        if (json == null) {
            return "";
        }
        if (json.has("doctorId")) {
            return json.getString("doctorId");
        }
        return "";
    }

}
