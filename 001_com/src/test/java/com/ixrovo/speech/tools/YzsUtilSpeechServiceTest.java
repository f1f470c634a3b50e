package com.ixrovo.speech.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.os.IBinder;
import android.os.Looper;

import com.ixrovo.speech.IPlayerCallback;
import com.ixrovo.speech.AltemexSpeech.AltemexAsr;
import com.ixrovo.speech.Services.AltemexSpeechService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The speech service as a screen uses it: YzsUtil.Init binds AltemexSpeechService, then TTS, ASR
 * and the noise check go through its binder.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class YzsUtilSpeechServiceTest {

    /** A microphone that hears the same loud sample (0x2000) all the time, 10 ms per read. */
    private static final ShadowAudioRecord.AudioRecordSource LOUD = new ShadowAudioRecord.AudioRecordSource() {
        @Override
        public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
            for (int i = offsetInBytes; i + 1 < offsetInBytes + sizeInBytes; i += 2) {
                audioData[i] = 0x00;
                audioData[i + 1] = 0x20;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return sizeInBytes;
        }
    };

    private Application app;

    @Before
    public void bindService() {
        app = RuntimeEnvironment.getApplication();
        IBinder binder = Robolectric.setupService(AltemexSpeechService.class).onBind(null);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AltemexSpeechService.class), binder);
        YzsUtil.Init();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void clearSource() {
        ShadowAudioRecord.clearSource();
    }

    private static void waitFor(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void textPushedWhileOneSpeaksWaitsAndPlaysAfterIt() {
        final List<String> events = new ArrayList<>();
        YzsUtil.addPlayerCallback(new IPlayerCallback() {
            @Override public void onInitialized() { events.add("initialized"); }
            @Override public void onStart() { events.add("start"); }
            @Override public void onStop() { events.add("stop"); }
            @Override public void onCompleted() { events.add("completed"); }
            @Override public void onRelease() { events.add("release"); }
            @Override public void onError(int errorCode, String message) { events.add("error"); }
        });

        YzsUtil.PlayTTS("请深呼吸");
        YzsUtil.PlayTTS("然后保持安静");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("initialized", "start", "completed", "start", "completed"), events);
    }

    @Test
    public void asrWithoutRecordPermissionAnswersTheErrorToTheListener() throws Exception {
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        final AtomicReference<Integer> error = new AtomicReference<>();
        YzsUtil.startASR(1, new AsrListener(error));

        waitFor(() -> error.get() != null, 5000);
        assertEquals(1159, (int) error.get());
    }

    @Test
    public void asrWithVadWithoutRecordPermissionAnswersTheErrorToTheListener() throws Exception {
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        final AtomicReference<Integer> error = new AtomicReference<>();
        YzsUtil.startASR(1, "", true, 3000, 1000, new AsrListener(error));

        waitFor(() -> error.get() != null, 5000);
        assertEquals(1159, (int) error.get());
    }

    @Test
    public void asrSavesTheRecordedPcmAndReportsWhenTheServiceGivesNoResult() throws Exception {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(LOUD);
        final File pcm = new File(app.getCacheDir(), "asr.pcm");
        final AtomicReference<Integer> error = new AtomicReference<>();

        YzsUtil.StartASRWithSaveAudio(pcm.getPath(), new AsrListener(error));
        waitFor(() -> pcm.length() >= 3200, 5000);
        YzsUtil.StopASR();

        waitFor(() -> error.get() != null, 5000);
        assertTrue(error.get() != 1159);
        byte[] saved = Files.readAllBytes(pcm.toPath());
        assertTrue(saved.length >= 3200 && saved.length % 2 == 0);
        assertArrayEquals(new byte[] {0x00, 0x20}, Arrays.copyOfRange(saved, saved.length - 2, saved.length));
    }

    @Test
    public void noiseCheckReportsNoisyForALoudRoom() throws Exception {
        ShadowAudioRecord.setSource(LOUD);
        final AtomicReference<Boolean> noisy = new AtomicReference<>();

        YzsUtil.CheckNoisily(noisy::set);

        waitFor(() -> noisy.get() != null, 10000);
        assertTrue(noisy.get());
    }

    private static class AsrListener implements AltemexAsr.IAsrResultListener {
        private final AtomicReference<Integer> error;

        AsrListener(AtomicReference<Integer> error) {
            this.error = error;
        }

        @Override
        public void OnAsrResult(boolean isError, AltemexAsr.AsrResultType type, String strText, String strSessionId) {
        }

        @Override
        public void onAsrErrorResult(int errCode, String errMsg) {
            error.set(errCode);
        }
    }
}
