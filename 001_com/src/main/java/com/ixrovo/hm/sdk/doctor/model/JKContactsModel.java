package com.ixrovo.hm.sdk.doctor.model;

/**
 * Contact models of the friends API.
 */
public class JKContactsModel {

    /** One contact of the phone book as the friends API knows it. */
    public static class Api_FRIENDS_Contact {
        public long userId;
        public String nick;
        public String contactNick;
        public String avator;
        public String mobile;
        public int opType;
    }
}
