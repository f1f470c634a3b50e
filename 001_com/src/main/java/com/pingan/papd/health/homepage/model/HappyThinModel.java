/*
 * Groups two plain data holders for a slimming floor. One is the floor itself, with titles,
 * images, button, purchase flag and description lists; the other is a key/value pair used for its
 * dynamic descriptions and links.
 */
package com.pingan.papd.health.homepage.model;

import java.util.List;

public class HappyThinModel {
    public static class Api_APATE_SlimmingFloor {
        public String title;
        public String headTitle;
        public String summary;
        public String floorUrl;
        public String titleImg;
        public int status;
        public String btnName;
        public String btnUrl;
        public String bgImg;
        public boolean isBuy;
        public List<String> rightDesc;
        public List<Api_APATE_Emp> dynamicDesc;
        public List<Api_APATE_Emp> links;
    }
    public static class Api_APATE_Emp {
        public String key;
        public String value;
    }
}
