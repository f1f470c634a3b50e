/*
 * Holds one row read from a step content provider together with the summed step count of the query
 * that produced it. The constructor derives the walk date once from the end time. The fields have
 * no setters; only the date, the sum and the end time are readable besides toString.
 */
package com.ixrovo.pedometer.coremodule.stepcore.stepcount.xiaomi;

import com.ixrovo.pedometer.coremodule.util.TimeUtil;

public class Step {
    private int rowId; //在数据库中的ID
    private long beginTime; // 开始时间
    private long endTime; // 结束时间
    private int mode; // 运动模式
    private int steps; //计步值
    private String walkDate; //结束时间对应的日期
    private int sumSteps; //查询范围内的总步数


    /**
     * An end time of 0 gives an empty walk date instead of a formatted one. queryFirstStep treats
     * an empty walk date as an unusable row and moves on to the next one.
     */
    public Step(int rowId, long beginTime, long endTime, int mode, int steps,  int sumSteps) {
        this.rowId = rowId;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.mode = mode;
        this.steps = steps;
        if (0 == endTime) {
            this.walkDate = "";
        } else {
            this.walkDate = TimeUtil.formatDate(endTime);
        }
        this.sumSteps = sumSteps;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // Writes every field on one line ending in a semicolon; this is the text logged for each
        // queried row.
        builder.append("id=").append(rowId)
                .append(",mBeginTime=").append(beginTime)
                .append(",mEndTime=").append(endTime)
                .append(",mMode=").append(mode)
                .append(",mSteps=").append(steps)
                .append(",walkDate=").append(walkDate)
                .append(",sumSteps=").append(sumSteps)
                .append(";");

        return builder.toString();
    }

    public String getWalkDate() {
        return walkDate;
    }

    public int getSumSteps() {
        return sumSteps;
    }

    public long getEndTime() {
        return endTime;
    }


}
