package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

/**
 * A renewal outcome flag together with a nested CheckResult.
 */
public class RenewResult {
    public boolean isSuccess;
    public CheckResult checkResult;

    public static RenewResult deserialize(String string) throws b_2 {
        if (string == null || string.isEmpty()) return null;
        c_2 json = new c_2(string);
        return RenewResult.deserialize(json);
    }

    public static RenewResult deserialize(c_2 json) throws b_2 {
        RenewResult result = null;
        // Null is returned for null, for c_2.a, or when b() is zero or less.
        if (json == null || json == c_2.a || json.length() <= 0) return result;
        result = new RenewResult();
        result.isSuccess = json.optBoolean("isSuccess");
        // The nested value is passed to CheckResult.deserialize without a local guard. Any null
        // handling is left to that method.
        result.checkResult = CheckResult.deserialize(json.p("checkResult"));
        return result;
    }

    public c_2 serialize() throws b_2 {
        c_2 json = new c_2();
        json.b("isSuccess", this.isSuccess);
        // checkResult is omitted entirely when it is null.
        if (this.checkResult != null) {
            json.a("checkResult", this.checkResult.serialize());
        }
        return json;
    }
}
