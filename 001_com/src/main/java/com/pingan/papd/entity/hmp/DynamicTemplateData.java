/*
 * Extends the main-page operation info with a TemplateData holder. copyOf copies six fields from a
 * plain OPMMainPageInfo and leaves templateData as the new, empty instance made by the
 * constructor.
 */
package com.pingan.papd.entity.hmp;

import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;

public class DynamicTemplateData extends OPMMainPageInfo {
    public TemplateData templateData;

    public DynamicTemplateData() {

        templateData = new TemplateData();

    }

    public static DynamicTemplateData copyOf(OPMMainPageInfo origin) {
        DynamicTemplateData copied = new DynamicTemplateData();
        copied.title = origin.title;
        copied.code = origin.code;
        copied.summary = origin.summary;
        copied.imgUrl = origin.imgUrl;
        copied.operationContent = origin.operationContent;
        copied.booths = origin.booths;

        return copied;
    }
}
