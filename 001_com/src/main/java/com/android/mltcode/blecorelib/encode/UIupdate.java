/*
 * Sends a UI resource image to a BleDevice as one or more segments, each made of a 27-byte header
 * followed by a body whose size the header declares. sendHeadPackets builds and sends the current
 * header as 0xc0 frames and starts a main-thread timer that resends it. sendNextData then sends
 * body chunks as 0xc2 frames starting at offset, and updateOffset moves offset to the position the
 * caller reports. advanceHeadOffset steps to the next segment's header. The last constructed
 * object is kept in a static field until release clears it.
 */
package com.android.mltcode.blecorelib.encode;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.mltcode.blecorelib.listener.OnProgerssListener;
import com.android.mltcode.blecorelib.manager.BleDevice;
import com.android.mltcode.blecorelib.manager.DataManager;
import com.android.mltcode.blecorelib.mode.ErrorCode;
import com.android.mltcode.blecorelib.utils.DebugLogger;

import java.util.ArrayList;

/**
 * 生成数据包算法
 */

public class UIupdate {

    private final String TAG = UIupdate.class.getName();
    private BleDevice bleDevice;
    private byte[] data;
    /**
     * Length of the whole image, used as the denominator of the progress percentage.
     */
    private int totalLen;
    private int offset;//升级数据偏移量
    /**
     * Body size of the current segment, read from its header.
     */
    private int binSize;//升级数据大小
    // 头部字节长度，用于后续偏移
    private final int headLen = 27;
    // 数据头位置
    private int headOffset = headLen;
    // 升级包传输前需先发送头包,并用来封装头数据包，之后并以此做重试操作
    private ArrayList<byte[]> writeList;
    private int packetLen;
    /**
     * Maximum body bytes per data frame, not counting the 8-byte prefix.
     */
    private int packMaxSize;//数据包最大字节

    private OnProgerssListener progressListener;
    private boolean writable;

    private boolean finished;
    /**
     * Most recently constructed updater; null after release.
     */
    private static UIupdate instance;

    private final int RETRY_MSG = 1;
    private final int TIMEOUT_MSG = 2;
    private int retryCount = 3;
    private final int timeoutMillis = 10000;

    public static UIupdate getInstance() {
        return instance;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // With retryCount starting at 3, the header is resent three times, 10 s apart, and a
            // final timeout fires 10 s after the third resend.
            if (msg.what == RETRY_MSG) {
                retryCount--;
                sendHeadPackets();
                if (retryCount > 0) {
                    sendEmptyMessageDelayed(RETRY_MSG, timeoutMillis);
                } else {
                    sendEmptyMessageDelayed(TIMEOUT_MSG, timeoutMillis);
                }
            } else if (msg.what == TIMEOUT_MSG) {
                // The timeout only informs the listener; nothing else is stopped here.
                if (progressListener != null) {
                    progressListener.fail(ErrorCode.TIME_OUT, "update timeout!");
                }
            }
        }
    };

    public void setPackMaxSize(int maxSize) {
        packMaxSize = maxSize;
        DebugLogger.d(TAG, "setPackMaxSize maxSize=" + packMaxSize);
    }

    public void setProgressListener(OnProgerssListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setWritable(boolean writable) {
        this.writable = writable;
    }

    public boolean isWritable() {
        return writable;
    }

    /**
     * The value is relative to the end of the current header; e.g. headOffset 27 and value 100
     * give offset 127, and with totalLen 1027 about 12.4 percent.
     */
    public float updateOffset(int value) {
        offset = headOffset + value;
        DebugLogger.d(TAG, "setOffset offset=" + offset + " value=" + value);
        return (float) offset / (float) totalLen * 100;
    }

    public OnProgerssListener getProgressListener() {
        return progressListener;
    }

    /**
     * Registers itself as the static instance; data must not be null because its length is read
     * here.
     */
    public UIupdate(BleDevice bleDevice, byte[] data) {
        this.bleDevice = bleDevice;
        this.data = data;
        totalLen = data.length;
        instance = this;
    }

    public void sendHeadPackets() {
        // A null list means the current segment's header is not built yet; later calls such as
        // retries resend the cached frames.
        if (writeList == null) {
            //发送头包
            byte[] bytes = new byte[headLen];
            // The header occupies the headLen bytes just before headOffset, so the first one is
            // data[0..26].
            System.arraycopy(data, headOffset - headLen, bytes, 0, headLen);
            offset = headOffset;
            DebugLogger.d(TAG, "offset=" + offset + " headOffset=" + headOffset);
            // Little-endian size at header bytes 13 to 16; e.g. 0x00 0x10 0x00 0x00 gives 4096.
            binSize = (bytes[13] & 0xFF) | (bytes[14] & 0xFF) << 8 | (bytes[15] & 0xFF) << 16 | (bytes[16] & 0xFF) << 24;
            DebugLogger.d(TAG, "curBinSize=" + binSize);
            writeList = DataManager.getWriteListBytes((byte) 0xc0, bytes);
            if (progressListener != null) {
                progressListener.start();
            }
            // Clearing old timers first keeps a single retry chain running.
            cancelTimeouts();
            handler.sendEmptyMessageDelayed(RETRY_MSG, timeoutMillis);
        }
        for (byte[] send : writeList) {
            bleDevice.sendUIBytes(send);
        }
    }

    public void cancelTimeouts() {
        handler.removeMessages(RETRY_MSG);
        handler.removeMessages(TIMEOUT_MSG);
    }

    public void sendNextData() {
        // The segment body ends at binSize + headOffset; e.g. headOffset 27, binSize 500,
        // packMaxSize 200: offset 27 gives 200 bytes, offset 427 gives 100, offset 527 gives 0.
        if (offset + packMaxSize < binSize + headOffset) {
            packetLen = packMaxSize;
        } else if (offset < binSize + headOffset) {
            packetLen = binSize + headOffset - offset;
            DebugLogger.d(TAG, "writeNextData offset=" + offset + " curBinSize=" + binSize + " headOffset=" + headOffset + " totalLen=" + totalLen);
        } else {
            packetLen = 0;
        }
        // A length of 0 sends nothing, so the caller must detect the end of the segment itself.
        if (packetLen > 0) {
            //发送数据包
            byte[] bytes = new byte[packetLen + 8];
            bytes[0] = (byte) (packetLen & 0xFF);
            bytes[1] = (byte) ((packetLen >> 8) & 0xFF);
            bytes[2] = (byte) ((packetLen >> 16) & 0xFF);
            bytes[3] = (byte) ((packetLen >> 24) & 0xFF);

            // Offset minus one header length, e.g. 127 becomes 100, sent little-endian after the
            // 4-byte length.
            int tempOffset = offset - headLen;
            bytes[4] = (byte) (tempOffset & 0xFF);
            bytes[5] = (byte) ((tempOffset >> 8) & 0xFF);
            bytes[6] = (byte) ((tempOffset >> 16) & 0xFF);
            bytes[7] = (byte) ((tempOffset >> 24) & 0xFF);
            System.arraycopy(data, offset, bytes, 8, packetLen);

            ArrayList<byte[]> writeList = DataManager.getWriteListBytes((byte) 0xc2, bytes);
            for (byte[] send : writeList) {
                bleDevice.sendUIBytes(send);
            }
        }
    }

    /**
     * Skips this segment's body and the next header; e.g. 27 + 500 + 27 = 554, so the next header
     * is data[527..553], and clearing the list makes sendHeadPackets build it.
     */
    public void advanceHeadOffset() {
        headOffset += binSize + headLen;
        writeList = null;
        DebugLogger.d(TAG, "setHeadLen headOffset=" + headOffset);
    }

    public boolean isFinished() {
        return finished;
    }

    public void markFinished() {
        this.finished = true;
        DebugLogger.d(TAG, "finish update");
        release();
    }

    /**
     * Stops both timers and drops the static reference, after which getInstance returns null.
     */
    public void release() {
        cancelTimeouts();
        instance = null;
    }
}
