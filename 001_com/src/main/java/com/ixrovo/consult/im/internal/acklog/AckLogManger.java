/*
 * Keeps an append-only file of send acks under external storage and periodically posts the
 * collected batch to APM logging. addAck appends one entry on an io thread. logAck, after an
 * optional delay, renames the file to a .tmp name, reads it, posts its contents and marks it for
 * deletion at exit. Renaming lets new appends start a fresh file while the old batch is read.
 */
package com.ixrovo.consult.im.internal.acklog;

import android.os.Environment;

import com.ixrovo.consult.im.log.LogWrapper;
import com.ixrovo.consult.im.support.apm.ApmProxy;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.TimeUnit;

public enum AckLogManger {
    /**
     * The single enum constant gives one shared instance, whose monitor guards both file
     * operations.
     */
    sInstance;
    private static final String ACK_FILE_PATH = "/pajk/papd/imack/";
    private static final String ACK_FILE = ACK_FILE_PATH + "im_msg_send_ack";
    private static final String ACK_FILE_TMP = ACK_FILE_PATH + "im_msg_send_ack.tmp";
    /**
     * Set while a logAck pipeline is pending, so overlapping logAck calls are skipped. Volatile
     * because the callbacks clear it from another thread.
     */
    private volatile boolean isApmLogging = false;

    /**
     * The write runs on an io thread. If it fails, the entry is posted to APM directly instead of
     * being kept in the file.
     */
    public void addAck(final String cid, final String msgId) {
        Observable.just(ack(cid, msgId))
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String str) throws Exception {
                        return doAddAck(str);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String str) throws Exception {
                        LogWrapper.get().dLog("AckLogManger", "addAck--" + ack(cid, msgId));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ApmProxy.postApmLog("msg_send_ack", "SendAckMsg with ack msgs=" + ack(cid, msgId));
                    }
                });
    }

    /**
     * Synchronized with doLogAck so an append cannot interleave with the rename and read of the
     * file.
     */
    private synchronized String doAddAck(String str) throws Exception {
        AckFileProvider.appendAck(getFilePath(ACK_FILE), str);
        return str;
    }

    public void logAck() {
        logAck(0);
    }

    /**
     * The delay is in seconds. The flag is cleared in both the success and error callbacks;
     * otherwise every later call would be skipped.
     */
    public void logAck(final int delay) {
        if (isApmLogging == false) {
            isApmLogging = true;
            Observable.just(0)
                    .delay(delay, TimeUnit.SECONDS)
                    .map(new Function<Integer, String>() {
                        @Override
                        public String apply(Integer cid) throws Exception {
                            return doLogAck();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String str) throws Exception {
                            isApmLogging = false;
                            LogWrapper.get().dLog("AckLogManger", "logAck---->" + str);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            isApmLogging = false;
                            LogWrapper.get().dLog("AckLogManger", "logAck---error->" + throwable);
                        }
                    });
        }
    }

    /**
     * A null path, meaning no file or a failed rename, becomes an exception. That routes to
     * logAck's error callback, which clears the flag.
     */
    private synchronized String doLogAck() throws Exception {
        String path = renameAckFile();
        if (path == null) {
            throw new FileNotFoundException("im_msg_send_ack.tmp not found");
        }
        String str = AckFileProvider.getAckStr(path);
        ApmProxy.postApmLog("msg_send_ack", "SendAckMsg with ack msgs=" + str);
        File file = new File(path);
        // The file is removed only when the VM exits, not here.
        file.deleteOnExit();
        return str;
    }

    /**
     * Returns the .tmp absolute path only when the ack file exists and renameTo succeeds;
     * otherwise it returns null.
     */
    private String renameAckFile() {
        File file = getFileByPath(ACK_FILE);
        if (file.exists()) {
            File tmp = getFileByPath(ACK_FILE_TMP);
            if (file.renameTo(tmp)) {
                return tmp.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Each entry is the cid followed by a comma. cids 42 then 43 leave the file reading "42,43,".
     */
    private String ack(String cid, String msgId) {
        return cid + ",";
    }

    /**
     * Prefixes the external storage root to a relative path that starts with "/".
     */
    private String getFilePath(String path) {
        String dirPath = Environment.getExternalStorageDirectory().getPath();
        return dirPath + path;
    }

    private File getFileByPath(String path) {
        String dirPath = Environment.getExternalStorageDirectory().getPath();
        String realPath = dirPath + path;
        return new File(realPath);
    }
}
