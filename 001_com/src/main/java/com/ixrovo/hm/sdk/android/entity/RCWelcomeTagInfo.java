package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * Two independent tag lists. Either list may be null when its key yields no array.
 */
public class RCWelcomeTagInfo
implements Serializable {
    private static final long serialVersionUID = -2135302945329960585L;
    public List<RCTagInfo> manTags;
    public List<RCTagInfo> womanTags;

    public static RCWelcomeTagInfo deserialize(String string) throws b_2 {
        if (string == null || string.isEmpty()) return null;
        c_2 json = new c_2(string);
        return RCWelcomeTagInfo.deserialize(json);
    }

    public static RCWelcomeTagInfo deserialize(c_2 json) throws b_2 {
        RCWelcomeTagInfo info = null;
        if (json == null || json == c_2.a || json.length() <= 0) return info;
        info = new RCWelcomeTagInfo();
        // manTags is parsed inside a guarded block rather than by an early return, so womanTags is
        // still read when manTags is absent.
        a_2 array = json.o("manTags");
        if (array != null) {
            int count = array.length();
            info.manTags = new ArrayList<RCTagInfo>(count);
            for (int i = 0; i < count; ++i) {
                c_2 element = array.o(i);
                // Rejected elements are skipped, so the list may be shorter than the source array.
                if (element == null || element == c_2.a || element.length() <= 0) continue;
                info.manTags.add(RCTagInfo.deserialize(element));
            }
        }
        array = json.o("womanTags");
        // An early return is acceptable here because womanTags is the last field read.
        if (array == null) return info;
        int count = array.length();
        info.womanTags = new ArrayList<RCTagInfo>(count);
        for (int i = 0; i < count; ++i) {
            c_2 element = array.o(i);
            if (element == null || element == c_2.a || element.length() <= 0) continue;
            info.womanTags.add(RCTagInfo.deserialize(element));
        }
        return info;
    }

    /**
     * Each list is written only when non-null. Null entries inside a list are skipped.
     */
    public c_2 serialize() throws b_2 {
        c_2 json = new c_2();
        if (this.manTags != null) {
            a_2 array = new a_2();
            for (RCTagInfo tagInfo : this.manTags) {
                if (tagInfo == null) continue;
                array.a(tagInfo.serialize());
            }
            json.a("manTags", array);
        }
        if (this.womanTags != null) {
            a_2 array = new a_2();
            for (RCTagInfo tagInfo : this.womanTags) {
                if (tagInfo == null) continue;
                array.a(tagInfo.serialize());
            }
            json.a("womanTags", array);
        }
        return json;
    }
}
