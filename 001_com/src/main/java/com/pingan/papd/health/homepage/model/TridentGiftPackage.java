/*
 * Holds a gift package for a user type: titles, its gift list, an icon with its action link and
 * text, and whether it was already received.
 */
package com.pingan.papd.health.homepage.model;

import java.io.Serializable;
import java.util.List;

public class TridentGiftPackage implements Serializable {

    public String userType;
    public String title;
    public String subTitle;
    public List<TridentGift> gifts;
    public String desc;
    public String iconUrl;
    public String iconActionUrl;
    public String iconActionDesc;
    public boolean isReceived;
}
