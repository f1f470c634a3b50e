package com.ixrovo.modulebasic.user.model;

/**
 * One tag of the user's profile, such as "kids-info" or "privacy_agreement".
 */
public class UserTagInfo {
    public String tagKey;
    public String tagValue;
}
