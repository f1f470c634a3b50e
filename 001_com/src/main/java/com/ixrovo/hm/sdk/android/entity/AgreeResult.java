package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

/**
 * Unlike the list holders above, an empty string or an object with b() <= 0 yields null rather
 * than an empty instance.
 */
public class AgreeResult {


    public boolean isSuccess;

    public CheckResult checkResult;


    public AgreeResult() {
    }

    public static AgreeResult deserialize(String jsonString) throws b_2 {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }

        c_2 jsonObject = new c_2(jsonString);
        return deserialize(jsonObject);
    }

    public static AgreeResult deserialize(c_2 jsonObject) throws b_2 {
        if (jsonObject == null || jsonObject == c_2.a || jsonObject.length() <= 0) {
            return null;
        }

        AgreeResult object = new AgreeResult();
        object.isSuccess = jsonObject.optBoolean("isSuccess");

        // checkResult is set to whatever CheckResult.deserialize returns for the nested object,
        // including null.
        c_2 jsonObject0 = jsonObject.p("checkResult");
        object.checkResult = CheckResult.deserialize(jsonObject0);

        return object;
    }

    public c_2 serialize() throws b_2 {
        c_2 jsonObject = new c_2();
        jsonObject.b("isSuccess", isSuccess);
        // checkResult is omitted from the output when it is null.
        if (checkResult != null) {
            c_2 jsonObject0 = checkResult.serialize();
            jsonObject.a("checkResult", jsonObject0);
        }

        return jsonObject;
    }
}
