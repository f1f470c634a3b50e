package com.ixrovo.video.mediaplayer.log.Utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The player's log cache file: a queue of log lines written is read back, a file holding another
 * type is not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileCacheUtilTest {

    @Test
    public void readsBackItsQueueOfLinesOnly() throws Exception {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>(100);
        lines.offer("{\"event\":\"play\"}");
        FileCacheUtil.write2Data(lines);
        assertEquals("{\"event\":\"play\"}", FileCacheUtil.read2Data().peek());

        BlockingQueue<Object> other = new LinkedBlockingQueue<>(100);
        other.offer(7);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(
                Environment.getExternalStorageDirectory().getPath() + "/player_upload_log.txt"))) {
            out.writeObject(other);
        }
        assertEquals(0, FileCacheUtil.read2Data().size());
    }
}
