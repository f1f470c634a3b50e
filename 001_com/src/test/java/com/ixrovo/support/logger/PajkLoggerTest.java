package com.ixrovo.support.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PajkLoggerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void reset() {
        PajkLogger.setLogLevel(Log.VERBOSE);
        PajkLogger.registerPrintLogFileTask(null);
    }

    @Test
    public void linesBelowTheSetLevelAreDropped() {
        // the level the home screen's start sets
        PajkLogger.setLogLevel(5);

        PajkLogger.debug("home", "dropped");
        PajkLogger.info("home", "dropped too");
        PajkLogger.warn("home", "kept");
        PajkLogger.error("home", "kept too", new IllegalStateException("cause"));

        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("home");
        assertEquals(2, items.size());
        assertEquals(Log.WARN, items.get(0).type);
        assertEquals("kept", items.get(0).msg);
        assertEquals(Log.ERROR, items.get(1).type);
        assertTrue(items.get(1).msg.startsWith("kept too\njava.lang.IllegalStateException: cause"));
    }

    @Test
    public void linesGoToTheDaysLogFileThroughTheRegisteredPrinter() throws Exception {
        File dir = new File(folder.getRoot(), "log");
        PajkLogger.setLogFile(dir.getPath(), "pajk", ".txt");
        PajkLogger.registerPrintLogFileTask(new PajkLogger.IRegisterPrintLogFileTask() {
            @Override
            public void printLogFile(LogTask task) {
                task.run();
            }
        });

        PajkLogger.info("band", "connected");
        PajkLogger.error("band", "lost");

        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        List<String> lines = Files.readAllLines(new File(dir, "pajk" + day + ".txt").toPath(), StandardCharsets.UTF_8);
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).endsWith(" band: connected"));
        assertTrue(lines.get(1).endsWith(" band: lost"));
    }
}
