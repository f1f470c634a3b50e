/*
 * Holds a list of member records, each with nickname, certificate id, gender, birthday and
 * relation. The nested Empty subclass leaves the list null.
 */
package com.pingan.papd.mpd.entity;

import java.util.List;

public class PdServiceInfo {

    public static class Empty extends PdServiceInfo {

    }

    public List<MemberInfo> mMemberInfoList;


    @Override
    public String toString() {
        return "PdServiceInfo{" +
                "mMemberInfoList=" + mMemberInfoList +
                '}';
    }

    public static class MemberInfo {

        public String nickName;
        public String certId;
        public int gender;
        public String birthday;
        public String relation;
    }
}
