package com.pingan.papd.data.period;

import com.pingan.papd.entity.CalendarDayEntity;

/**
 * 描述：特殊需求的控制器
 */
public interface MensesDayRecordController {

    /**
     * 在刷新日历之前，是否需要对这个日历的数据进行操作
     */
    void updateCalendarView(CalendarDayEntity entity, boolean showAnimation);

    /**
     * 前往测试页面
     */
    void gotoTestPaperActivity(String url);

    /**
     * 返回今天
     */
    void gotoToday();
}
