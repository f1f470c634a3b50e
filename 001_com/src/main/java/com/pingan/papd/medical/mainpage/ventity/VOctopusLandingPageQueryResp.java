/*
 * Landing page query response holding a code, a name and the booths on that page.
 */
package com.pingan.papd.medical.mainpage.ventity;

import java.util.List;

/**
 * 巴士接口请求的返回数据;
 */
public class VOctopusLandingPageQueryResp {
    public String code;
    public String name;
    public List<VOctopusBooth> booths;

    /**
     * Run this before reading any booth's mJsonData; a null booth list does nothing.
     */
    public void boothDecode() {
        if (booths != null) {
            for (VOctopusBooth booth : booths) {
                booth.parseParamBinding();
            }
        }
    }
}
