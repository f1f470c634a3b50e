package com.ixrovo.pedometer.coremodule;

public final class R {
    public static final class drawable {
        public static final int logo_notification_small = 0x7f080339;
    }
    public static final class string {
        /**
         * The application name
         */
        public static final int app_name = 0x7f0e0095;
        /**
         * 通知栏 热量
         */
        public static final int pedometer_notice_calories = 0x7f0e04bb;
        public static final int pedometer_notice_time_incorrect_content = 0x7f0e04bc;
        public static final int pedometer_notice_time_incorrect_title = 0x7f0e04bd;
        public static final int pedometer_notice_today_walk = 0x7f0e04be;
    }
    public static final class style {
        // 定义Activity样式
        public static final int PedoSetting = 0x7f0f00dd;
    }
}
