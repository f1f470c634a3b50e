package com.pingan.papd.health.homepage.widget.healthcommunity;

/**
 * One page of the community pager: two showcases side by side, the first a topic card, the second
 * an author's post.
 */
public class HealthCommunityInfo {
    /** first showcase: title */
    public String a;
    /** first showcase: picture URL */
    public String b;
    /** first showcase: scheme opened on a tap */
    public String c;
    /** second showcase: head photo URL */
    public String d;
    /** first showcase: summary (shown as the nick name) */
    public String e;
    /** second showcase: summary (shown as the title) */
    public String f;
    /** second showcase: booth content */
    public String g;
    /** second showcase: scheme opened on a tap */
    public String h;
    /** first showcase: business code */
    public String i;
    /** first showcase: booth content */
    public String j;
}
