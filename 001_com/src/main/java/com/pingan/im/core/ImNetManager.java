package com.pingan.im.core;

import android.text.TextUtils;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.ImFileUploadProvider;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.model.SyncMessageModel;

import java.io.File;
import java.util.List;

/**
 * Server calls of the old IM: message history through the app's global process listener, file
 * uploads (pictures, voice) to the file store through the app's upload provider.
 */
public class ImNetManager {

    private static final ImNetManager INSTANCE = new ImNetManager();

    private ImNetManager() {
    }

    public static ImNetManager getInstance() {
        return INSTANCE;
    }

    public SyncMessageModel<MessageIm> getChatHistoryMessageIMList(long maxMsgId) {
        return ImCore.getGlobalProcessListener().getChatHistoryMessageIMList(maxMsgId);
    }

    public List<MessageDd> getGroupOfflineMsgList(long lastGroupMaxMsgId) {
        return ImCore.getGlobalProcessListener().getGroupOfflineMsgList(lastGroupMaxMsgId);
    }

    /**
     * Uploads the picture or voice file of a message; returns its file store name, or null for
     * text messages and failed uploads.
     */
    public String tfsUploadFile(MessageIm message) {
        if (message == null || message.msgType == 1) {
            return null;
        }
        return upload(!TextUtils.isEmpty(message.msgImgUrl) ? message.msgImgUrl : message.msgAudioUrl, false);
    }

    public String tfsUploadFile(MessageDd message) {
        return tfsUploadFile(message, false);
    }

    public String tfsUploadFile(MessageDd message, boolean zipImage) {
        if (message == null || message.msgType == 1) {
            return null;
        }
        return upload(!TextUtils.isEmpty(message.msgImgUrl) ? message.msgImgUrl : message.msgAudioUrl, zipImage);
    }

    /**
     * Uploads a picture file (zipped); returns its file store name, or null.
     */
    public String tfsUploadImageFile(String filePath) {
        return upload(filePath, true);
    }

    private String upload(String path, boolean zipImage) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.toLowerCase().startsWith("tfs://")) {
            return path.substring(6);
        }
        if (path.startsWith("file://")) {
            path = path.substring(7);
        }
        File file = new File(path);
        ImFileUploadProvider provider = ConsultImClient.get().getFileUploadService();
        if (!file.exists() || provider == null) {
            return null;
        }
        try {
            return zipImage ? provider.uploadImageFileWithZip(file).blockingFirst()
                    : provider.uploadFile(file).blockingFirst();
        } catch (Exception e) {
            return null;
        }
    }
}
