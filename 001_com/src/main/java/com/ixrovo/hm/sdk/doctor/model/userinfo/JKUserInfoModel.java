package com.ixrovo.hm.sdk.doctor.model.userinfo;

/**
 * Answers of the gateway's user-profile calls (sims.getUserProfile, sims.putUserProfile,
 * user.hasVendorFlag), read from the JSON by field name.
 */
public class JKUserInfoModel {

    /**
     * The signed-in user's profile. Its fields carry the names of UserProfile's, which is read
     * from this one's JSON.
     */
    public static class Api_SIMS_UserProfile {
        public long userId;
        public String name;
        public String nick;
        public String title;
        public String imgUrl;
        public String gender;
        public int age;
        public long birthday;
        public String mobile;
        public String city;
    }

    public static class Api_BoolResp extends com.ixrovo.hm.sdk.doctor.model.JKModel {
        public boolean value;
    }
}
