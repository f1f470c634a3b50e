/*
 * Simpler, mostly synchronous recorder that captures 8 kHz mono 16-bit microphone audio to a fixed
 * PCM temp file and converts it to an AMR file on stop. startRecording creates and starts the
 * AudioRecord on the caller's thread and spawns a writer thread that loops while the volatile flag
 * is set. stopRecording clears the flag, stops the recorder, joins the writer, then encodes the
 * PCM into an AMR file under filename and deletes the temp file. Results go to the Handler given
 * through setHandle, using codes numbered differently from the other recorder class.
 */
package com.pingan.im.core.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.pingan.im.core.util.FileConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.fentanex.util.MessageUtil;

public class AmrRecordUtil {

	private static final String TAG = AmrRecordUtil.class.getSimpleName();
    
    private static final String AUDIO_RECORDER_TEMP_FILE = "record_temp.pcm";
    private static final String AUDIO_RECORDER_FILE_EXT_AMR = ".amr";
    /**
     * Fixed when the object is built and never refreshed by startRecording, so each recording
     * overwrites the same AMR file unless setFileName is called first.
     */
    String filename = "" + System.currentTimeMillis();
    private Handler mHandler;
    
    private static final int RECORDER_SAMPLERATE = 8000;
    private static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private AudioRecord recorder = null;
    private int minBufferSize = 0;
    private Thread recordingThread = null;
    /**
     * Volatile so the writer thread sees the false written by stopRecording and leaves its loop.
     */
    private volatile boolean isRecording = false;
    
    public static final int MSG_REC_STARTED = 0;
	public static final int MSG_REC_STOPPED = 1;
	public static final int MSG_ERROR_GET_MIN_BUFFERSIZE = 2;
	public static final int MSG_ERROR_CREATE_FILE = 3;
	public static final int MSG_ERROR_REC_START = 4;
	public static final int MSG_ERROR_AUDIO_RECORD = 5;
	public static final int MSG_ERROR_WRITE_FILE = 6;
	public static final int MSG_ERROR_CLOSE_FILE = 7;
	private Context mContext;
    
    public AmrRecordUtil(Context context) {
    	mContext = context;
	}
    
    public void setFileName(String name) {
        this.filename = name;
    }
    
    public void startRecording() {

        minBufferSize = AudioRecord.getMinBufferSize(RECORDER_SAMPLERATE, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING);
        if (minBufferSize < 0) {
            if (mHandler != null)
				mHandler.sendEmptyMessage(MSG_ERROR_GET_MIN_BUFFERSIZE);
        } else {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RECORDER_SAMPLERATE,
                    RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING, minBufferSize);
            try {
                // Throws IllegalStateException if the AudioRecord did not initialize; the recorder
                // is then released and no thread starts.
                recorder.startRecording();
            } catch (IllegalStateException e) {
                if (mHandler != null)
                    mHandler.sendEmptyMessage(MSG_ERROR_REC_START);
                recorder.release();
                recorder = null;
                return;
            }
            // Set before the writer starts so its while loop runs at least once.
            isRecording = true;
            recordingThread = new Thread(new Runnable() {
                public void run() {
                    writeAudioDataToFile();
                }
            }, "AudioRecorder Thread");
            recordingThread.start();
            
            
        }
    }
    private String getFilename() {
    	String directory = FileConstants.getAudioMsgDirPath(mContext);
    	if (TextUtils.isEmpty(directory)) {
    		return null;
    	}
    	
        File file = new File(directory);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Returns null when the storage directory is unavailable; callers check for that and skip
        // their file work.
        String mFilename = file.getAbsolutePath() + "/" + filename+AUDIO_RECORDER_FILE_EXT_AMR;
        return mFilename;
    }
    
    /**
     * Always the same name inside the audio directory, so only one temp file exists at a time;
     * each call also creates the directory if it is missing.
     */
    public String getTempAudioFilename() {
    	String directory = FileConstants.getAudioMsgDirPath(mContext);
    	if (TextUtils.isEmpty(directory)) {
    		return null;
    	}
    	
        File file = new File(directory);
        if (!file.exists()) {
            file.mkdirs();
        }
            
        File tempFile = new File(directory,AUDIO_RECORDER_TEMP_FILE);

        String tempFileName = file.getAbsolutePath() + "/" + AUDIO_RECORDER_TEMP_FILE;
        return tempFileName;
    }
    
    private void deleteTempFile() {
    	String tempFile = getTempAudioFilename();
    	if (!TextUtils.isEmpty(tempFile)) {
    		new File(tempFile).delete();
    	}
    }
	
    public void deleteShortFile() {
		String fileName = getFilename();
		if (!TextUtils.isEmpty(fileName)) {
			new File(fileName).delete();
		}
		
    }
    /**
     * Runs on the writer thread; the sends below do not check mHandler for null, so setHandle must
     * be called before startRecording.
     */
    final void writeAudioDataToFile() {
        byte data[] = new byte[minBufferSize];
        String filename = getTempAudioFilename();
        if(TextUtils.isEmpty(filename)){
        	// Shows a toast from the writer thread and returns without writing; the recorder stays
        	// open until stopRecording.
        	checkSdcardTip();
        	return ;
        }
        File pcmFile = new File(filename);
        if (pcmFile.exists()) {
            pcmFile.delete();
        }
        
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(filename);
        } catch (FileNotFoundException e) {
            Log.w(TAG,"msg="+e.getMessage());
            e.printStackTrace();
        }
        int read = 0;
        if(os!=null) {
            while (isRecording) {
                read = recorder.read(data, 0, minBufferSize);
                
                if (read < 0) {
                    mHandler.sendEmptyMessage(MSG_ERROR_AUDIO_RECORD);
                }
                // Level is the average absolute byte over the whole buffer, not just the bytes
                // read; for example a 4-byte buffer {10, -20, 30, -40} gives 100 / 4 = 25.
                int v = 0;
                for (int i = 0; i < data.length; i++) {
                	v += Math.abs(data[i]);
				}
                int level = v/data.length;
                
                Message msg = new Message();
                msg.obj = level;
                // Level messages use what 0, the same value as MSG_REC_STARTED, and carry the
                // level in obj.
                msg.what = 0;
                mHandler.sendMessageDelayed(msg, 100);
                if (AudioRecord.ERROR_INVALID_OPERATION != read) {
                    try {
                        // Writes the full buffer each time, whatever count read returned, unless
                        // read was ERROR_INVALID_OPERATION.
                        os.write(data);
                    } catch (IOException e) {
                        Log.w(TAG,"msg="+e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
            try {
                os.close();
            } catch (IOException e) {
                Log.w(TAG,"msg="+e.getMessage());
                e.printStackTrace();
            }
        }
    }
    
    public void stopRecording() {
        if (null != recorder) {
            isRecording = false;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (recordingThread != null) {
                try {
                    // Joining makes sure the writer has closed the PCM file before the conversion
                    // below reads it.
                    recordingThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            recorder.release();
            recorder = null;
            recordingThread = null;
        }
        // Sent even when no recorder was active, 100 ms after this call.
        mHandler.sendEmptyMessageDelayed(MSG_REC_STOPPED, 100);
        
        
        // Conversion runs on the caller's thread, so stopRecording blocks until the whole AMR file
        // is written.
        copyAmrFile(getTempAudioFilename(), getFilename());
        deleteTempFile();
        
    }
    
    private static final String AMR_INPUT_STREAM_CLASS = "android.media.AmrInputStream";
    
    private static Class<?> getAmrInputStreamClass() throws ClassNotFoundException {
        return Class.forName(AMR_INPUT_STREAM_CLASS);
    }
    
    /**
     * Returns null when the platform class or its InputStream constructor cannot be reached
     * reflectively.
     */
    private static InputStream createAmrInputStream(InputStream in) {
        try {
            Class<?> amrInputStreamClass = getAmrInputStreamClass();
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
     * Skips the work when either path is null or empty; I/O errors are only printed, and the
     * caller is not told about them.
     */
    private void copyAmrFile(String tmpFileName, String outFileName) {
    	if (TextUtils.isEmpty(tmpFileName) || TextUtils.isEmpty(outFileName)) {
    		return;
    	}
    	FileOutputStream os;
    	InputStream amrin = null;
        byte[] buffer = new byte[minBufferSize];
        try {
            InputStream pcmin = new FileInputStream(tmpFileName);
            amrin = createAmrInputStream(pcmin);
            File file = new File(outFileName);
            file.createNewFile();
            // Opened with append false, so a file left by an earlier recording with the same name
            // is truncated before the header is written.
            os = new FileOutputStream(file, false);
            int count;
            //write amr
            os.write('#');
            os.write('!');
            os.write('A');
            os.write('M');
            os.write('R');
            os.write('\n');

            while (-1 != (count = amrin.read(buffer))) {
                os.write(buffer, 0, count);
            }
            pcmin.close();
            amrin.close();
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public boolean isRecording() {
        return isRecording;
    }

	public void setHandle(Handler handle) {
		this.mHandler = handle;
	}
	
	private void checkSdcardTip() {
		MessageUtil.showShortToast(mContext, "SdCard不可用，请检查SdCard");
	}
}
