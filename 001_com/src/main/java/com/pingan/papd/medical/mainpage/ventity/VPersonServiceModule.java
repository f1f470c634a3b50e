/*
 * Health steward module data: a widget module, per-person details and an add link. The title and
 * rights link are read by casting the widget's real content to the top-service content type.
 */
package com.pingan.papd.medical.mainpage.ventity;

import com.pingan.papd.medical.mainpage.base.IEmptyEntity;

import java.util.List;

/**
 * 我的健康管家: 主页
 *
 */
public class VPersonServiceModule implements IEmptyEntity {
    public DCWidgetModuleInfo widgetModuleInfo;
    public List<VPersonServiceDetail> personServiceDetailList;
    public String addUrl;

    /**
     * Any exception, such as a null link in the widget chain or content of another type, gives
     * null.
     */
    public String getRightUrl() {
        try {
            DCWidgetContentPdTopService content = ((DCWidgetContentPdTopService) widgetModuleInfo.realWidgetContent.toRealDCWidgetContent());
            return content.pdsRightsUrl;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Falls back to an empty string rather than null on any exception, unlike getRightUrl.
     */
    public String getTitle() {
        try {
            DCWidgetContentPdTopService content = ((DCWidgetContentPdTopService) widgetModuleInfo.realWidgetContent.toRealDCWidgetContent());
            return content.pdsTitle;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public boolean isEmpty() {
        return personServiceDetailList == null || personServiceDetailList.isEmpty();
    }
}
