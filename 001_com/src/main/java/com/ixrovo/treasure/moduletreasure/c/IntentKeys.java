/*
 * Intent action and extra-key strings shared across the module; the fields are static but not
 * final, so any assignment changes them for all readers.
 */
package com.ixrovo.treasure.moduletreasure.c;

public class IntentKeys {
    public static String actionFinishTreasureDialog = "com.ixrovo.treasure.action_finish_treasure_dialog";
    public static String needRequest = "need_request";
    public static String extraBoxInfo = "extra_box_info";
    public static String businessCode = "business_code";
    public static String extraVibrate = "extra_vibrate";
    public static String extraAutoOpen = "extra_auto_open";
}
