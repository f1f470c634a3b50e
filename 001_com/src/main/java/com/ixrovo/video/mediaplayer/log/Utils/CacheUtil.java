/*
 * Single in-memory queue of pending log strings, bounded at 100, saved to and restored from disk
 * through FileCacheUtil. writeCache2File saves the queue without clearing it; readCacheFromFile
 * merges saved entries back and then deletes the file.
 */
package com.ixrovo.video.mediaplayer.log.Utils;

import com.ixrovo.video.mediaplayer.log.LogCenter.LogUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class CacheUtil {

    private BlockingQueue<String> queue;
    private static final String TAG = "CacheUtil";

    private static CacheUtil single=new CacheUtil();

    private CacheUtil(){
        queue = new LinkedBlockingQueue<>(100);
    }

    public static synchronized CacheUtil getInstance(){
        return  single;
    }

    public boolean addLog2Queue(String log ){
        LogUtils.i(TAG,"添加日志："+log+"，当前日志队列长度："+queue.size());
        // Accepts a log only while the queue holds fewer than 99 items: at size 98 the test 100 >
        // 99 passes, at size 99 the test 100 > 100 fails, so this method never grows the queue
        // past 99.
        if (queue != null && 100 > queue.size() + 1){
            return queue.offer(log);
        }else {
            return false;
        }
    }

    public BlockingQueue<String> getLogQueue(){
        if (queue == null){
            queue = new LinkedBlockingQueue<>(100);
        }
        return  queue;
    }

    public void clearQueue(){
        if (queue != null){
            queue.clear();
        }
    }

    public void writeCache2File(){
        FileCacheUtil.write2Data(queue);
    }

    public synchronized void readCacheFromFile(){
        BlockingQueue<String> temp = FileCacheUtil.read2Data();
        // Only a file holding 1 to 99 entries is merged and deleted; a file with 100 or more is
        // left untouched. Merging stops at the first offer the queue refuses, and any remaining
        // entries are lost when the file is deleted.
        if (temp.size() > 0 &&  100 > temp.size()) {
            LogUtils.i(TAG,"文件中含有未上传数据:"+ temp.size());
            if (queue != null){
                for (String item : temp) {
                    if (!queue.offer(item)) {
                        break;
                    }
                }
            } else {
                queue = temp;
            }
            FileCacheUtil.deleteLogFile();
        }
    }
}
