/*
 * Fixed limits and defaults for cycle and period lengths, measured in days: cycles run from 15 to
 * 90 with a default of 28, and periods from 2 to 14 with a default of 5. MAX_PERIOD_LEN and
 * MIN_NEXT_PERIOD_DAY_LEN also pad the date windows used in PeriodCalendarUtil and
 * PeriodDBProvider.
 */
package com.pingan.papd.data.period;

import java.util.GregorianCalendar;

public class PeriodConst {
    public static final int DEFAULT_PERIOD_CYCLE = 28;
    public static final int MIN_PERIOD_CYCLE = 15;
    public static final int MAX_PERIOD_CYCLE = 90;

    public static final int DEFAULT_PERIOD_LEN = 5;
    public static final int MIN_PERIOD_LEN = 2;
    public static final int MAX_PERIOD_LEN = 14;

    public static int BIG_MONTH_OFFSET = 12;
    public static final int MAX_NEXT_PERIOD_YEAR = 12;
    public static final int MIN_NEXT_PERIOD_DAY_LEN = 19;

    public static final int DEFAULT_OVULATION_DAY_BEFORE = 5;

    /**
     * 排卵期时间，向后四天
     */
    public static final int DEFAULT_OVULATION_AFTER = 4;

    /**
     * 排卵期天数
     */
    public static final int DEFAULT_OVULATION_LEN = 10;

    /**
     * 卵巢安全时间
     */
    public static final int DEFAULT_OVULATION_DAY_LEN = 14;

    public static String SCHEME_WOMEN_CENTER_RN_ACTIVITY = "pajk://global_rn_opennewpage?content={\"pluginid\":\"women-center\",\"moduleid\":\"index\",\"componentname\":\"App\"}";

    /**
     * GregorianCalendar months are zero-based, so the month argument 1 is the second month.
     */
    public static GregorianCalendar MIN_DATE = new GregorianCalendar(2014, 1, 1);
}
