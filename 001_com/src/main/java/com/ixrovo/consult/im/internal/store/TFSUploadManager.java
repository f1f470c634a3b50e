package com.ixrovo.consult.im.internal.store;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.ImFileUploadProvider;
import com.ixrovo.consult.im.exception.ParamsException;
import com.ixrovo.consult.im.exception.SendMsgException;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.dao.IMessageSendDao;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;

public class TFSUploadManager {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static TFSUploadManager mTfsuploadManager = null;
    private static final String TAG = "TFSUploadManager";

    //单例
    public static TFSUploadManager getInstance() {
        if (mTfsuploadManager == null) {
            mTfsuploadManager = new TFSUploadManager();
        }
        return mTfsuploadManager;
    }

    public Observable<String> tfsUploadFile(@NonNull ImMessage messageIm) {
        LogUtils.log2File(TAG, "tfsUploadFile msgType=" + messageIm.msgType);
        // The try only covers building the stream. Exceptions thrown while choosing or creating it
        // become a SendMsgException error stream, while failures after subscription reach the
        // subscriber unchanged.
        try{
            // msgType 3: image, 2: voice, 5: video
            if (messageIm.msgType == 3) {
                return getTfsUploadObservable(messageIm.msgImgUrl, messageIm.uuid, messageIm.msgType);
            } else if (messageIm.msgType == 2) {
                return getTfsUploadObservable(messageIm.msgAudioUrl, messageIm.uuid, messageIm.msgType);
            } else if (messageIm.msgType == 5) {
                return TFSVideoUpload.getInstance().uploadVideo(messageIm);
            } else {
                return Observable.just(String.valueOf(2));
            }
        }catch (Exception e){
            LogUtils.log2File(TAG, e.toString());
            return Observable.error(new SendMsgException("问诊消息发送异常!"));
        }

    }

    private Observable<String> getTfsUploadObservable(String url, final String uuid, final int type) {
        LogUtils.log2File(TAG, "tfsUploadFile url=" + url + ",----uuid=" + uuid + ",----type=" + type);
        if (TextUtils.isEmpty(url)) {
            // The same ParamsException message is used for an empty image path and an empty voice
            // path.
            return Observable.error(new ParamsException("msgAudioUrl maybe not empty!"));
        } else {
            if (url.startsWith("tfs://")) {
                return Observable.just(url.substring(6));
            } else {
                File file = new File(url);
                // The File is built only to take its path, which tfsUploadImageFile then wraps in
                // a File again.
                return tfsUploadImageFile(file.getPath(), type)
                        .map(new Function<String, String>() {
                            @Override
                            public String apply(String remoteFileName) throws Exception {
                                // The row with this uuid must exist, since it is changed without a
                                // null check. An empty remote name skips the write but is still
                                // emitted.
                                if (!TextUtils.isEmpty(remoteFileName)) {
                                    IMessageSendDao messageSendDao = RoomDatabase.getMessageSendDaoFact();
                                    MessageSend messageSend = messageSendDao.getMessageImByUUid(uuid);
                                    if (type == 3) {
                                        messageSend.setMsgImgUrl("tfs://" + remoteFileName);
                                    } else if (type == 2) {
                                        messageSend.setMsgAudioUrl("tfs://" + remoteFileName);
                                    }
                                    messageSendDao.update(messageSend);
                                }
                                LogUtils.log2File(TAG, "getTfsUploadObservable upload2TFS callback tfs remoteFileName=" + remoteFileName);
                                return remoteFileName;
                            }
                        });
            }
        }
    }

    public Observable<String> tfsUploadImageFile(String filepath,int type) {
        if (TextUtils.isEmpty(filepath)) {
            return Observable.error(new ParamsException("文件路径为空!"));
        }
        File file = new File(filepath);
        // Only type 3 goes through the provider's zip-and-upload call. Every other type uses the
        // plain file upload.
        if(3 == type) {
            return uploadImage2TFS(file);
        } else {
            return upload2TFS(file);
        }
    }

    private Observable<String> upload2TFS(File file) {
        LogUtils.log2File(TAG, "upload2TFS... file" + file);
        final ImFileUploadProvider uploaderService = ConsultImClient.get().getFileUploadService();
        if (uploaderService != null) {
            return uploaderService.uploadFile(file)
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String tfsName) throws Exception {
                            // A null or empty name becomes "", and anything else is trimmed, so "
                            // x1 " becomes "x1".
                            if (!TextUtils.isEmpty(tfsName)) {
                                return tfsName.trim();
                            } else {
                                return "";
                            }
                        }
                    });
        }
        // With no provider registered, the stream emits "" at once, and getTfsUploadObservable
        // then skips the database write.
        return Observable.just("");
    }

    private Observable<String> uploadImage2TFS(File file) {
        LogUtils.log2File(TAG, "upload2TFS... file" + file);
        final ImFileUploadProvider uploaderService = ConsultImClient.get().getFileUploadService();
        if (uploaderService != null) {
            return uploaderService.uploadImageFileWithZip(file)
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String tfsName) throws Exception {
                            // Same normalizing as the plain upload: trimmed name, or "" when the
                            // provider returns nothing.
                            if (!TextUtils.isEmpty(tfsName)) {
                                return tfsName.trim();
                            } else {
                                return "";
                            }
                        }
                    });
        }
        return Observable.just("");
    }
}
