/*
 * Formats epoch milliseconds as text with a new SimpleDateFormat on each call, in the default
 * locale. The one-argument form uses an eight-digit date, an underscore, then
 * hours:minutes:seconds.
 */
package rn.pajk.com.videomodules.advideomodule.player.log;

import java.text.SimpleDateFormat;
import java.util.Date;

class TimeUtil {

    /**
     * 格式化时间
     * @param pattern 生成指定格式的日期
     */
    public static String formatTime(long time , String pattern){
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * 格式化时间
     * @param time 默认的格式为 : yyyyMMdd_HH:mm:ss
     */
    public static String formatTime(long time){
        return formatTime(time , "yyyyMMdd_HH:mm:ss");
    }
}
