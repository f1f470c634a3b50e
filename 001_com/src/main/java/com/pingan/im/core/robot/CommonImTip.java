/*
 * Plain public-field holders for a tip message with highlighted spans, in two shapes. In
 * CommonImTip, each HighLight entry marks its span by a range string. In the Api_DOLPHIN_ classes,
 * ver is a String and each highlight is wrapped in a message object whose content marks its span
 * by start and length.
 */
package com.pingan.im.core.robot;

import java.util.List;

/**
 * 公共吊顶文案
 *
 */
public class CommonImTip {
    public String content;
    public HighLight[] highlights;
    public List<String> platforms;
    public String icon;
    public int ver;

    public static class HighLight {
        public String range;
        public String color;
        public String actionH5;
        public String actionDoctor;
        public String action;
    }

    public static class Api_DOLPHIN_IMTIP {
        public String content;
        public List<String> platforms;
        public String icon;
        public String ver;
        public List<Api_DOLPHIN_IMTipMsg> highlights;
    }

    public static class Api_DOLPHIN_IMTipMsg {
        public Api_DOLPHIN_Highlight content;
        public long entranceDoctorId;
        public String fromName;
        public String fromAvatar;
        public long told;
    }

    public static class Api_DOLPHIN_Highlight {
        public int start;
        public int length;

        public String action;

        public String actionDoctor;

        public String actionH5;

        public String color;
    }
}
