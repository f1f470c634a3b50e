/*
 * Shared static, non-final settings for the period module: an entry link, a history length in
 * months and a base calendar date.
 */
package com.ixrovo.mensesrecord.data;

import java.util.GregorianCalendar;

public class PeriodConst {
    /**
     * 女性中心入口URL
     */
    public static String womenCenterUrl = "pajk://global_rn_opennewpage?content={\"pluginid\":\"women-center\",\"moduleid\":\"index\",\"componentname\":\"App\"}";

    /**
     * 历史数据个数
     */
    public static int historyMonths = 12;

    /**
     * 2014.2.1 GregorianCalendar
     */
    public static GregorianCalendar baseDate = new GregorianCalendar(2014, 1, 1);
}
