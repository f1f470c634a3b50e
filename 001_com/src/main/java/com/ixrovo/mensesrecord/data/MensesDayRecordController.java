/*
 * Interface with three methods: refresh, mark whether a CalendarDayEntity has a record, select a
 * date string.
 */
package com.ixrovo.mensesrecord.data;

import com.ixrovo.mensesrecord.entity.CalendarDayEntity;

public interface MensesDayRecordController {
    void refresh();

    void setDayRecord(CalendarDayEntity dayEntity, boolean hasRecord);

    void selectDate(String entity);
}
