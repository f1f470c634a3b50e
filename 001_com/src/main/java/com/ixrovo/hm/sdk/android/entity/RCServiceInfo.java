package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * Holds the purchased service items read from the "purchasedServices" array.
 */
public class RCServiceInfo
implements Serializable {
    private static final long serialVersionUID = -7019798517056081578L;
    public List<RCServiceItem> purchasedServices;

    public static RCServiceInfo deserialize(String string) throws b_2 {
        // A null or empty string returns null before any parsing is attempted.
        if (string == null || string.isEmpty()) return null;
        c_2 json = new c_2(string);
        return RCServiceInfo.deserialize(json);
    }

    public static RCServiceInfo deserialize(c_2 json) throws b_2 {
        RCServiceInfo info = null;
        // Besides null and c_2.a, any object whose b() is zero or less also yields null.
        if (json == null || json == c_2.a || json.length() <= 0) return info;
        info = new RCServiceInfo();
        a_2 array = json.o("purchasedServices");
        // A missing array leaves purchasedServices null while still returning a non-null
        // RCServiceInfo.
        if (array == null) return info;
        int count = array.length();
        info.purchasedServices = new ArrayList<RCServiceItem>(count);
        for (int i = 0; i < count; ++i) {
            c_2 element = array.o(i);
            // Each element passes the same three checks as the outer object. Rejected elements are
            // skipped, so positions are not preserved.
            if (element == null || element == c_2.a || element.length() <= 0) continue;
            info.purchasedServices.add(RCServiceItem.deserialize(element));
        }
        return info;
    }

    public c_2 serialize() throws b_2 {
        c_2 json = new c_2();
        if (this.purchasedServices != null) {
            a_2 array = new a_2();
            for (RCServiceItem item : this.purchasedServices) {
                if (item == null) continue;
                array.a(item.serialize());
            }
            json.a("purchasedServices", array);
        }
        return json;
    }
}
