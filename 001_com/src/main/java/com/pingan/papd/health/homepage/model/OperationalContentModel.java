/*
 * Holds operational content: picture, body and icon jump URLs, title and suffix, text, and a long
 * balance.
 */
package com.pingan.papd.health.homepage.model;

import java.io.Serializable;

public class OperationalContentModel implements Serializable {
    public String picture;
    public String jumpUrl;
    public String icon;
    public String title;
    public String titleSuffix;
    public String content;
    public String iconJumpUrl;
    public long balance;
}
