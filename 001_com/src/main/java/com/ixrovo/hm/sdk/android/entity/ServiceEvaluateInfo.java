package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

/**
 * An evaluation score with a rate string.
 */
public class ServiceEvaluateInfo {
    public int evaluate;
    public String rate;

    public static ServiceEvaluateInfo deserialize(String string) throws b_2 {
        if (string == null || string.isEmpty()) return null;
        c_2 json = new c_2(string);
        return ServiceEvaluateInfo.deserialize(json);
    }

    public static ServiceEvaluateInfo deserialize(c_2 json) throws b_2 {
        ServiceEvaluateInfo info = null;
        // Null is returned for null, for c_2.a, or when b() is zero or less.
        if (json == null || json == c_2.a || json.length() <= 0) return info;
        info = new ServiceEvaluateInfo();
        info.evaluate = json.optInt("evaluate");
        // rate stays null when json.j("rate") is true.
        if (!json.isNull("rate")) {
            info.rate = json.optString("rate", null);
        }
        return info;
    }

    public c_2 serialize() throws b_2 {
        c_2 json = new c_2();
        json.b("evaluate", this.evaluate);
        // evaluate is always written. rate is added only when it is non-null.
        if (this.rate == null) return json;
        json.a("rate", (Object)this.rate);
        return json;
    }
}
