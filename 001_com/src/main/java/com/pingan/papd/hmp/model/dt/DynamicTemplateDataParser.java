/*
 * Converts a network page module into a DynamicTemplateData whose title and items come from
 * Base64-encoded JSON summaries. parse first decodes the module's own summary into a TitleInfo. It
 * then decodes each showcase summary of the first booth into an ItemInfo and files it into a
 * numbered slot of templateData. Decoding failures are logged and skipped, so parse returns a
 * wrapper even when no items are added.
 */
package com.pingan.papd.hmp.model.dt;

import android.text.TextUtils;
import android.util.Base64;

import com.ixrovo.hm.sdk.android.entity.OPMBooth;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.ixrovo.hm.sdk.android.entity.OPMShowcase;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.GsonUtil;
import com.pingan.papd.entity.PageModuleInfoWrapper;
import com.pingan.papd.entity.hmp.DynamicTemplateData;
import com.pingan.papd.entity.hmp.TemplateData.ItemInfo;
import com.pingan.papd.entity.hmp.TemplateData.TitleInfo;

import java.util.List;

/**
 * 动态模版数据解析: 1030, 1031
 */
public class DynamicTemplateDataParser implements IDataParse<OPMMainPageInfo, PageModuleInfoWrapper> {

    @Override
    public PageModuleInfoWrapper parse(OPMMainPageInfo networkData) {
        // The title is added before the booth checks, so it is kept even when there are no booths
        // or showcases.
        DynamicTemplateData data = DynamicTemplateData.copyOf(networkData);
        addTitleInfo(data);
        if (data.booths == null || data.booths.isEmpty()) {
            return new PageModuleInfoWrapper(data);
        }

        OPMBooth boothInfo = data.getFirstOPMBooth();
        if (boothInfo == null) {
            return new PageModuleInfoWrapper(data);
        }
        List<OPMShowcase> showcases = boothInfo.showcases;
        if (showcases == null) {
            return new PageModuleInfoWrapper(data);
        }
        // i counts positions in the whole showcase list, null entries included, so a showcase
        // after a null entry still records its real list index, for example 2.
        for (int i = 0; i < showcases.size(); i++) {
            OPMShowcase opmShowcase = showcases.get(i);
            if(opmShowcase == null) {
                continue;
            }
            addShowcaseItem(data, opmShowcase, i);
        }
        return new PageModuleInfoWrapper(data);
    }

    /**
     * Skips showcases whose summary is empty or cannot be decoded; a decoded item records its
     * showcase and list position before it is filed.
     */
    private void addShowcaseItem(DynamicTemplateData data, OPMShowcase opmShowcase, int posInItems) {
        if (TextUtils.isEmpty(opmShowcase.summary)) {
            return;
        }
        ItemInfo info = parseItemInfo(opmShowcase.summary);
        if (info == null) {
            PajkLogger.logError(DynamicTemplateDataParser.class.getSimpleName(), "parse info:" + opmShowcase.summary);
            return;
        }
        // Requires data.code to be non-null. For the H1 template bIndex is forced to 1, so all of
        // its items go to slot 0.
        if(data.code.startsWith("DOCTOR_MAINPAGE_TEMPLET_H1_")) {
            info.bIndex = 1;
        }
        // bIndex is one-based, so bIndex 3 goes to slot 2, and a bIndex of 0 or less drops the
        // item.
        if (info.bIndex-1 < 0) {
            return;
        }
        info.opmShowcase = opmShowcase;
        info.posInItems = posInItems;
        data.templateData.addItemInfo(info.bIndex - 1, info);
    }

    /**
     * Any exception from Base64 or Gson, such as malformed input, is swallowed and yields null.
     */
    private ItemInfo parseItemInfo(final String encodeInfo) {
        ItemInfo result = null;
        try {
            final String realTitle = decodeBase64(encodeInfo);
            result = GsonUtil.fromJson2(realTitle, ItemInfo.class);
        } catch (Exception e) {
            // 解析失败时返回null
        }
        return result;
    }

    private void addTitleInfo(DynamicTemplateData data) {
        if (TextUtils.isEmpty(data.summary)) {
            return;
        }
        final TitleInfo titleInfo = parseTitleInfo(data.summary);
        // withTitleInfo receives the parse result even when it is null; the check below reads the
        // stored field to log the failure.
        data.templateData.withTitleInfo(titleInfo);
        if (data.templateData.titleInfo == null) {
            PajkLogger.logError(DynamicTemplateDataParser.class.getSimpleName(), "parse info:" + data.summary);
        }
    }

    private TitleInfo parseTitleInfo(final String encodeInfo) {
        TitleInfo result = null;
        try {
            final String realTitle = decodeBase64(encodeInfo);
            result = GsonUtil.fromJson2(realTitle, TitleInfo.class);
        } catch (Exception e) {
            // 解析失败时返回null
        }
        return result;
    }

    private String decodeBase64(String encodeInfo) {
        if (!TextUtils.isEmpty(encodeInfo)) {
            // Decodes with Base64.DEFAULT and builds the string with the platform default charset;
            // empty input returns "" without decoding.
            return new String(Base64.decode(encodeInfo, Base64.DEFAULT));
        }
        return "";
    }
}
