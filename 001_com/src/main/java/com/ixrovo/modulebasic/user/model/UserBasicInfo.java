package com.ixrovo.modulebasic.user.model;

/**
 * The basic profile the onboarding screens ask for: age and gender.
 */
public class UserBasicInfo {
    public int age;
    public String gender;
}
