/*
 * Holds one gift entry: id, titles, an action type with its content, description, image, count and
 * type.
 */
package com.pingan.papd.health.homepage.model;

import java.io.Serializable;

public class TridentGift implements Serializable {

    public long id;
    public String title;
    public String subTitle;
    public long content;
    public int actionType;
    public String actionContent;
    public String desc;
    public String img;
    public int count;
    public int type;
}
