package rn.pajk.com.videomodules.advideomodule.player.log;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * The player's log collector: a line posted to it is written, on its own thread, to the log.txt of
 * the session folder under PersonalDoc/pushLog.
 */
@RunWith(RobolectricTestRunner.class)
public class LogCollectorTest {

    @Test
    public void aPostedLineReachesTheSessionLog() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LogCollector.startLogger4Thread("7");

        LogCollector.postLog("stream opened");

        File game = new File(Environment.getExternalStorageDirectory(), "PersonalDoc/pushLog/gameId_7");
        File log = new File(game.listFiles()[0], "log.txt");
        String text = "";
        for (int i = 0; i < 100 && !text.contains("stream opened"); i++) {
            Thread.sleep(20);
            LogCollector.flush();
            text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        }
        assertTrue(text, text.contains("stream opened"));
    }
}
