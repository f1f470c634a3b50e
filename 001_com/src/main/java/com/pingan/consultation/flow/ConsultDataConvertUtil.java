/*
 * Turns a list of RCExtendFieldInfo key/value entries into a HashMap keyed by each entry's key.
 */
package com.pingan.consultation.flow;

import com.ixrovo.hm.sdk.android.entity.RCExtendFieldInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsultDataConvertUtil {
    /**
     * 将回传的ExtendField转换为Map
     */
    public static Map<String, String> convertToMap(List<RCExtendFieldInfo> mExtendFieldInfos) {
        int count = mExtendFieldInfos == null ? 0 : mExtendFieldInfos.size();

        // A null or empty list yields null, not an empty map, so callers must null-check.
        if (count < 1) {
            return null;
        }
        Map<String, String> extendField = new HashMap<String, String>();
        for (RCExtendFieldInfo field : mExtendFieldInfos) {
            if (field == null) {
                continue;
            }
            // Null entries are skipped, and a repeated key keeps the last value: [a=1, a=2] gives
            // a=2.
            extendField.put(field.key, field.value);
        }

        return extendField;
    }

}
