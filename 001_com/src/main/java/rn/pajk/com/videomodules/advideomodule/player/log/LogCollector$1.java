package rn.pajk.com.videomodules.advideomodule.player.log;

import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

/**
 * Codes 0 and 1 start the logger and the tracker with obj as the game id. 2 writes obj as a line,
 * 3 stops, 4 dumps the record tables and 5 flushes. 6 to 8 save the video, audio and speed
 * buffers. 9 to 14 log slowness events stamped with the message's send time.
 */
final class LogCollector$1 implements Handler.Callback {
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                LogCollector.startLogger4Thread((String) msg.obj);
                break;
            case 1:
                LogCollector.startTracker4Thread((String) msg.obj);
                break;


            case 2:
                LogCollector.log4Thread((String) msg.obj);
                break;

            case 3:
                LogCollector.stop4Thread();
                break;


            case 4:
                StringBuilder sb = new StringBuilder(LogCollector.audioRecords.length);
                sb.append("\r\n=================================收集信息================================\r\n");
                LogCollector.appendTimeSizeTable("音频:", sb, LogCollector.audioRecords, LogCollector.audioIdx);
                LogCollector.appendTimeSizeTable("\r\n视频:", sb, LogCollector.videoRecords, LogCollector.videoIdx);
                LogCollector.appendSpeedTable("\r\n速度:", sb, LogCollector.speedRecords, LogCollector.speedIdx);
                LogCollector.log4Thread(sb.toString());
                // dumping is cleared only after the tables have been written.
                LogCollector.dumping = false;
                break;
            case 5:
                LogCollector.flush();
                break;


            case 6:
                if (LogCollector.trackVideo4Thread(LogCollector.videoBufferFlag, LogCollector.videoBuffer, LogCollector.videoTempBuffer)) {
                    // SaveDone returns to true only when a tracker exists; otherwise it keeps the
                    // value the sender left.
                    LogCollector.postLog("track video save finish");
                    LogCollector.videoSaveDone = true;
                }
                break;
            case 7:
                if (LogCollector.trackAudio4Thread(LogCollector.audioBufferFlag, LogCollector.audioBuffer, LogCollector.audioTempBuffer)) {
                    LogCollector.postLog("track audio save finish");
                    LogCollector.audioSaveDone = true;
                }
                break;
            case 8:
                if (LogCollector.trackSpeed4Thread(LogCollector.speedBufferFlag, LogCollector. speedBuffer, LogCollector.speedTempBuffer)) {
                    LogCollector.postLog("track speed save finish");
                    LogCollector.speedSaveDone = true;
                }
                break;


            case 9:
            case 10:
                int dropNum = msg.arg1;
                int soonNum = msg.arg2;
                String timeStr = (String) msg.obj;
                // arg2 is shown as a byte size by Formatter, which reads AppCfg's context.
                LogCollector.log4Thread(LogCollector.getDateFormat().format(msg.getWhen()) + timeStr + " 来得太慢 idx:" + dropNum + " " + Formatter.formatFileSize(AppCfg.getContext(), soonNum));
                break;
            case 11:
                LogCollector.log4Thread(LogCollector.getDateFormat().format(msg.getWhen()) + "RTMP 连接过久");
                break;
            case 12:
                Object maxSize = msg.obj;
                LogCollector.log4Thread(LogCollector.getDateFormat().format(msg.getWhen()) + "发送数据过慢 PN:" + maxSize);
                break;
            case 13:
                LogCollector.log4Thread(LogCollector.getDateFormat().format(msg.getWhen()) + "视频编码数据过慢");
                break;
            case 14:
                LogCollector.log4Thread(LogCollector.getDateFormat().format(msg.getWhen()) + "音频编码数据过慢");
                break;


        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
