/*
 * Data holder for user profile fields: age, names, title, image URL, city, signature and gender.
 */
package com.pingan.papd.entity;

public class Api_SIMS_UserInfo{

    public int age;

    /**
     * sims-name
     */
    public String name;
    public String nick;
    public String title;
    public String imgUrl;
    public String city;
    public String signature;
    public String gender;
}
