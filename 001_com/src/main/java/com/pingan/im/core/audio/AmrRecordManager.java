/*
 * Records 8 kHz mono 16-bit microphone audio into a temporary PCM file, then turns it into an AMR
 * file that starts with the "#!AMR\n" header, and reports progress and errors to a caller-supplied
 * Handler. startRecording, stopRecording and onDestory only post work to a private HandlerThread,
 * so start, stop and teardown run one at a time and in call order. The sample-reading loop runs on
 * its own Thread and keeps going while the shared AtomicBoolean is true. When stopRecordingImpl
 * clears that flag, the loop ends and that same thread builds the AMR file, deletes the PCM file
 * and sends MSG_REC_STOPPED. Each start names both files after the current time in milliseconds.
 */
package com.pingan.im.core.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.im.core.util.FileConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AmrRecordManager {
    private static final String TAG = "AmrRecordManager";
    private static final String AUDIO_RECORDER_TEMP_FILE = "record_temp.pcm";
    /**
     * Static, so every instance shares this directory, and the last constructor call decides it;
     * after a successful init it always ends with a separator.
     */
    public static  String mAudioFilePath;
    private AudioRecord recorder = null;
    /**
     * Filled by createAndStartRecoding and reused as the size of both the read buffer and the AMR
     * copy buffer, so it must be set before the reading thread starts.
     */
    private int minBufferSize = 0;
    private RecoderThread mRecoderThread;
    private Thread mRecordThread;
    private Handler mHandler;
    private Handler mWorkHandler;
    private Context mContext;
    /**
     * Base name shared by the PCM and AMR paths; the reading thread reads it again when it
     * composes the AMR file after the loop ends.
     */
    String filename ;
    private AtomicBoolean mIsRecording = new AtomicBoolean();

    private static final String AUDIO_RECORDER_FILE_EXT_AMR = ".amr";
    private static final int RECORDER_SAMPLERATE = 8000;
    private static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Status codes are zero or positive and error codes are negative, so a receiver can test
     * msg.what < 0 to detect an error.
     */
    public static final int MSG_REC_STARTED = 0;
    public static final int MSG_REC_STOPPED = 1;
    public static final int MSG_ERROR_GET_MIN_BUFFERSIZE = -1;
    public static final int MSG_ERROR_CREATE_FILE = -2;
    public static final int MSG_ERROR_REC_START = -3;
    public static final int MSG_ERROR_AUDIO_RECORD = -4;
    public static final int MSG_ERROR_WRITE_FILE = -5;
    public static final int MSG_ERROR_CLOSE_FILE = -6;
    public static final int MSG_ERROR_AUDIO_SDCARD = -7;
    public static final int MSG_SOUND_LEVEL_CHANGED = 3;
    /**
     * Holds the start time from onstart until stopRecordingImpl turns it into the elapsed
     * milliseconds.
     */
    private long amrTime;

    public AmrRecordManager(Context context){
        mContext= context;
        initFilePath(context);
        HandlerThread headThread = new HandlerThread("record thread");
        headThread.start();
        // The looper of this thread runs every posted start and stop, which keeps them in order
        // without locks.
        mWorkHandler = new Handler(headThread.getLooper());
    }

    private void initFilePath(Context context) {
        mAudioFilePath = FileConstants.getAudioMsgDirPath(context);
        if(TextUtils.isEmpty(mAudioFilePath)){
            // Reached when the storage directory cannot be resolved; mHandler is still null during
            // construction, so the error is only logged here, and startRecordingImpl reports it
            // again later.
            onError(MSG_ERROR_AUDIO_SDCARD);
        }else {
            if(!mAudioFilePath.endsWith(File.separator)){
                mAudioFilePath =  mAudioFilePath+File.separator;
            }
            File directory = new File(mAudioFilePath);
            if (!directory.exists()){
                directory.mkdirs();
            }
        }
    }
    public void setHandler(Handler handle) {
        this.mHandler = handle;
    }

    public void startRecording() {
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                startRecordingImpl();
            }
        });
    }

    /**
     * Does nothing if a session is already active, so a repeated start while recording is ignored.
     */
    final void startRecordingImpl() {
        if (TextUtils.isEmpty(mAudioFilePath)){
            onError(MSG_ERROR_AUDIO_SDCARD);
            return;
        }
        if (!isRecording()) {
            // Waits for the previous reading thread to finish before the file name changes,
            // because that thread still reads filename to compose and clean up its own files.
            awaitPreviousSession();
            updateFileName();
            try {
                if(recorder != null){
                    recorder.release();
                    recorder=null;
                }
                Log.log2File(TAG,"startRecording----------------->>");
                // On true the recorder exists but is not started; on false the error has already
                // been sent.
                if (createAndStartRecoding()) {
                    // AudioRecord throws IllegalStateException here if it failed to initialize;
                    // the catch below turns that into MSG_ERROR_REC_START.
                    recorder.startRecording();
                    // The flag must be true before the thread starts, otherwise
                    // performRecodingWork sees it false at once and returns.
                    mIsRecording.set(true);
                    if (mRecoderThread == null) {
                        mRecoderThread = new RecoderThread();
                    }
                    mRecordThread = new Thread(mRecoderThread);
                    mRecordThread.start();
                    Log.log2File(TAG,"startRecording-end---------------->>");
                }
            } catch (Exception e) {
                mIsRecording.set(false);
                onError(MSG_ERROR_REC_START);
            }
        }
    }

    /**
     * Blocks the handler thread until the last session has finished writing its AMR file; an
     * interrupt stops the wait and keeps the interrupt status.
     */
    private void awaitPreviousSession() {
        Thread previous = mRecordThread;
        if (previous != null) {
            try {
                previous.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void stopRecording() {
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                stopRecordingImpl();
            }
        });

    }

    final void stopRecordingImpl() {

        // Turns the start time into a duration; for example a start at 1000 and a stop at 4500
        // gives 3500 ms.
        amrTime=System.currentTimeMillis()-amrTime;
        Log.log2File("yll", "amrTime = "+ amrTime);
        if (recorder != null) {
            try {
                // stop is called only while the session is active, while release in the finally
                // block runs for any existing recorder.
                if (isRecording()) {
                    recorder.stop();
                }

            } catch (IllegalStateException e) {
                onError(MSG_ERROR_AUDIO_RECORD);
            } finally {
                recorder.release();
                // Clearing the flag is what ends the reading loop, which then composes the AMR
                // file on its own thread.
                mIsRecording.set(false);
                recorder = null;
                mRecoderThread = null;
            }
        }
        Log.log2File(TAG,"stopRecording----------->>");

    }

    private boolean createAndStartRecoding() {

        boolean isok = true;
        //设置高优先级
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        minBufferSize = AudioRecord.getMinBufferSize(RECORDER_SAMPLERATE, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING);
        Log.log2File("yll", "minBufferSize = "+minBufferSize);
        // getMinBufferSize returns a negative error code when the device does not support this
        // rate, channel and encoding.
        if (minBufferSize < 0) {
            onError(MSG_ERROR_GET_MIN_BUFFERSIZE);
            isok = false;
        } else {

            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RECORDER_SAMPLERATE,
                    RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING, minBufferSize);
            Log.log2File(TAG,"createAndStartRecoding----------->>"+recorder);
        }
        return isok;
    }

    private void onstart() {
        amrTime = System.currentTimeMillis();
        Log.log2File("yll", "onStart---->amrTime = "+ amrTime);
        sendMessage(MSG_REC_STARTED, null);
    }

    private void onError(int what) {

        sendMessage(what, null);
        Log.log2File(TAG,"onError----------->>"+what);
    }

    private void onSuccessful() {
        sendMessage(MSG_REC_STOPPED, null);
        Log.log2File(TAG,"onSuccessful----------->>");
    }

    private void onSoundLevelChange(int level) {
        if(mHandler != null){
            Message msg = new Message();
            msg.obj = level;
            msg.what=MSG_SOUND_LEVEL_CHANGED;
            // Level updates reach the handler 100 ms after they are computed, so they trail the
            // audio slightly.
            sendMessageDelayed(msg,100 );
            Log.log2File(TAG,""+"onSoundLevelChange----------->>level ="+level);
        }
    }

    private void sendMessage(int msgId, Object obj) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(msgId, obj);
            sendMessageDelayed(msg, 0);
        }
    }
    private void sendMessageDelayed(Message msg,long delay) {
        if (mHandler != null) {
            mHandler.sendMessageDelayed(msg, delay);
        }
    }
    private class RecoderThread implements Runnable {
        @Override
        public void run() {
            performRecodingWork();
        }
    }

    /**
     * Runs on the reading thread: it opens the PCM file, loops on recorder.read while the flag is
     * set, and after the loop composes the AMR file; the finally block always closes the stream
     * and clears the flag.
     */
    private void performRecodingWork() {
        FileOutputStream os = null;
        byte data[] = new byte[minBufferSize];
        try {
            File pcmFile = createTmpdRecodeFile();
            os = new FileOutputStream(pcmFile);
        } catch (FileNotFoundException e) {
            onError(MSG_ERROR_CREATE_FILE);
            return;
        }catch (IOException e) {
            onError(MSG_ERROR_WRITE_FILE);
        }

        try {
            if (!isRecording()) {
                onError(MSG_REC_STOPPED);
                return;
            }
            onstart();
            int read = 0;
            while (isRecording()) {
                read = recorder.read(data, 0, minBufferSize);
                Log.log2File(TAG,"performRecodingWork----------->>"+read);
                if (read < 0) {
                    onError(MSG_ERROR_AUDIO_RECORD);
                } else if (read > 0 && isRecording()) {
                    transData(os, data, read);
                    calculateSoundLevel(data, read);
                }
            }

            Log.log2File(TAG, "while stop,isRecording = "+isRecording()+",thread = "+Thread.currentThread().getId());
            if (!isRecording()) {
                // After a normal loop exit the flag is false, so this is where the conversion
                // happens, and any exception from it is reported as MSG_ERROR_AUDIO_RECORD below.
                performStopRecording();
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(MSG_ERROR_AUDIO_RECORD);
        } finally {

            if (os != null) {
                try {
                    os.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mIsRecording.set(false);
        }
    }

    private void performStopRecording() throws Exception {
        try {
            composeArmFile();
            deleteTempAudioFilename();
            onSuccessful();
        } catch (Exception e) {
            throw e;
        }
    }

    private static final String AMR_INPUT_STREAM_CLASS = "android.media.AmrInputStream";

    // AmrInputStream is not part of the public SDK, so it is created via reflection
    private static InputStream createAmrInputStream(InputStream in) {
        // Returns null on any reflection failure; composeArmFile then throws when it reads from
        // the null stream.
        try {
            Class<?> amrInputStreamClass = Class.forName(AMR_INPUT_STREAM_CLASS);
            Constructor<?> constructor = amrInputStreamClass.getConstructor(InputStream.class);
            return (InputStream) constructor.newInstance(in);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Streams the PCM temp file through the platform AMR encoder into a fresh .amr file, after
     * writing the six-byte "#!AMR\n" header that AMR-NB files begin with.
     */
    private void composeArmFile() throws Exception {
        FileOutputStream outputStream = null;
        InputStream amrin = null;
        byte[] buffer = new byte[minBufferSize];
        String tmpFileName = getTempAudioFilename();
        try {
            amrin = createAmrInputStream(new FileInputStream(tmpFileName));
            File file = createRecodeFile();
            outputStream = new FileOutputStream(file);
            // write amr
            outputStream.write('#');
            outputStream.write('!');
            outputStream.write('A');
            outputStream.write('M');
            outputStream.write('R');
            outputStream.write('\n');
            int count = -1;
            // Copies in chunks of minBufferSize until the encoder signals end of stream with -1.
            while (-1 != (count = amrin.read(buffer))) {
                outputStream.write(buffer, 0, count);
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (amrin != null) {
                    amrin.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Writes only while recording; a write failure sends MSG_ERROR_WRITE_FILE and the loop keeps
     * going.
     */
    private void transData(FileOutputStream os, byte[] data, int read) throws IOException {
        if (AudioRecord.ERROR_INVALID_OPERATION != read
                && isRecording()) {
            try {
                os.write(data, 0, read);
            } catch (Exception e) {
                onError(MSG_ERROR_WRITE_FILE);
            }
        }
    }

    /**
     * Averages the absolute value of each byte, not of each 16-bit sample, so the level ranges
     * from 0 to 128; for example bytes {10, -20, 30, -40} with read 4 give 100 / 4 = 25; read is
     * always positive here.
     */
    private void calculateSoundLevel(byte[] data, int read) {
        int v = 0;
        for (int i = 0; i < read; i++) {
            v += Math.abs(data[i]);
        }
        onSoundLevelChange(v / read);
    }

    private File createRecodeFile() throws IOException {
        // For example, a filename of "123" gives "<dir>123.amr"; any existing file is replaced.
        String amrFilename = mAudioFilePath + filename+AUDIO_RECORDER_FILE_EXT_AMR;
        File file = new File(amrFilename);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return file;
    }

    private File createTmpdRecodeFile() throws IOException {
        // The temp name appends the fixed suffix to the timestamp, e.g. "123record_temp.pcm", so
        // each session gets its own PCM file.
        String pcmFilename = mAudioFilePath + filename+AUDIO_RECORDER_TEMP_FILE;
        File file = new File(pcmFilename);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return file;
    }

    public void setFileName(String fileName){
        // startRecordingImpl replaces this with a timestamp, so a value set here only affects the
        // path getters until the next start.
        this.filename=fileName;
    }

    public void updateFileName() {
        this.filename = String.valueOf(System.currentTimeMillis());
        Log.log2File("yll", "updateFileName--->fileName = "+filename);
    }

    public String getAudioFilename() {
        String amrFilename = mAudioFilePath + filename+AUDIO_RECORDER_FILE_EXT_AMR;
        return amrFilename;
    }
    public String getTempAudioFilename() {
        String tempFilename = mAudioFilePath + filename+AUDIO_RECORDER_TEMP_FILE;
        return tempFilename;
    }

    /**
     * Returns true whenever no exception occurs, even if File.delete reports that nothing was
     * deleted.
     */
    public boolean deleteTempAudioFilename() {
        boolean resault=false;
        try {
            String tempFilename= getTempAudioFilename();
            File pcmFile = new File(tempFilename);
            pcmFile.delete();
            Log.log2File(TAG,"Delete temp file ==="+tempFilename);
            resault=true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resault;
    }
    public boolean isRecording() {
        return mIsRecording.get();
    }
    public void deleteShortFile() {
        String audioFilename = getAudioFilename();
        if (!TextUtils.isEmpty(audioFilename)) {
            new File(audioFilename).delete();
        }

    }

    public void onDestory(){
        // Drops queued starts and stops first, so only this final stop runs; after quit, later
        // posts to the work handler are not processed.
        mWorkHandler.removeCallbacksAndMessages(null);
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                stopRecordingImpl();
                mWorkHandler.getLooper().quit();
            }
        });
    }
}
