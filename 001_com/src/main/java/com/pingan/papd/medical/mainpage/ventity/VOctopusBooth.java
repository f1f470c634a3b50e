/*
 * One booth whose paramBinding holds Base64 text; parseParamBinding decodes it into mJsonData.
 */
package com.pingan.papd.medical.mainpage.ventity;

import android.text.TextUtils;

import com.ixrovo.support.util.EncodeUtil;

public class VOctopusBooth {
    public String name;
    public String code;
    public String paramBinding;
    public String mJsonData;

    /**
     * Leaves mJsonData unchanged when paramBinding is null or empty, so an earlier value remains.
     */
    public void parseParamBinding() {
        if (!TextUtils.isEmpty(paramBinding)) {
            mJsonData = EncodeUtil.decodeBase64ToString(paramBinding);
        }
    }
}
