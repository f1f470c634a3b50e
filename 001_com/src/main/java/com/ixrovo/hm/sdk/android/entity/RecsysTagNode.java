/*
 * Plain holder of four string fields for one recommended tag, with no JSON conversion; weight is
 * kept as text, not a number.
 */
package com.ixrovo.hm.sdk.android.entity;

public class RecsysTagNode {
    public String tag;
    public String type;
    public String category;
    public String weight;

    @Override
    public String toString() {
        return "RecsysTagNode{" +
                "tag='" + tag + '\'' +
                ", type='" + type + '\'' +
                ", category='" + category + '\'' +
                ", weight='" + weight + '\'' +
                '}';
    }
}
