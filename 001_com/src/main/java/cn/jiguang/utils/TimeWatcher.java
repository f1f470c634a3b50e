package cn.jiguang.utils;

import cn.jiguang.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records its creation time, then logs the time elapsed since then, formatted as
 * minutes:seconds:milliseconds. Calls that took over 500 ms are logged at warn level instead of
 * info.
 */
public class TimeWatcher {
   private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss:SSS", Locale.getDefault());
   private long startTime;

   public TimeWatcher() {
      this.startTime = System.currentTimeMillis();
   }

   public void logElapsed(String tag, String message) {
      long elapsed = System.currentTimeMillis() - this.startTime;
      // The elapsed milliseconds are formatted as a Date, so the minutes field wraps every hour.
      String text = message + " | cost time:" + this.timeFormat.format(new Date(elapsed));
      if (elapsed > 500L) {
         Logger.warn(tag, text);
      } else {
         Logger.info(tag, text);
      }
   }
}
