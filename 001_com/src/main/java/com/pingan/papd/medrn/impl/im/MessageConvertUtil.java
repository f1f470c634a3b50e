/*
 * Turns an IM message object into the map that the React Native chat view reads, and also
 * normalizes URL prefixes and reads the feature field from a JS map. convertMessage first writes
 * fixed flags and plain message fields. It then builds a thumbnail URL with normalizeUrl, keeping
 * a local path as it is or asking TFSToPathManager for a thumbnail path. Last, it rewrites
 * messageContent or adds a large image URL, depending on the sub type. getFeature returns the
 * feature string only when it is present and typed as a string.
 */
package com.pingan.papd.medrn.impl.im;

import android.text.TextUtils;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.Gson;
import com.ixrovo.consult.im.internal.JsonUtil;
import com.ixrovo.consult.im.internal.entity.VideoContent;
import com.ixrovo.consult.im.msg.ImMessage;
import com.pingan.papd.medrn.impl.im.util.PathUtil;
import com.pingan.papd.medrn.utils.FileOperationUtil;
import com.pingan.papd.tfs.TFSToPathManager;
import com.pingan.utils.GsonUtil;

public final class MessageConvertUtil {
    public static final Gson gson = new Gson();
    /**
     * A null message gives null, and any other message gets a new map. messageContent is written
     * from the message text first and may be overwritten further down by sub type, so that later
     * write must stay after the general fields.
     */
    public static WritableMap convertMessage(ImMessage message) {
        if (message != null) {
            WritableMap msgMap = new WritableNativeMap();
            msgMap.putInt("action", 1);

            Long autoId = message.get_id();
            if (autoId != null) {
                // The bridge map has no long type, so the id is stored as a double, which holds
                // integers exactly up to 2^53. A null id becomes 0.
                msgMap.putDouble("autoID", (long) autoId);
            } else {
                msgMap.putDouble("autoID", 0);
            }
            msgMap.putString("feature", message.getFeature());
            msgMap.putInt("flag", 1);
            msgMap.putInt("isOfflineMessage", 0);
            msgMap.putInt("isReadVoice", 1);
            msgMap.putInt("isShowLoadingView", 0);
            msgMap.putDouble("messageChatTime", message.getMsgSendDate());
            msgMap.putString("messageContent", message.getMsgText());
            msgMap.putDouble("messageFrom", message.getFromId());
            msgMap.putString("messageId", message.getMsgId() + "");
            // Only status 2 is remapped, to 0; for example 1 stays 1 and 2 becomes 0.
            final int msgSendStatus = message.getStatus() != 2 ? message.getStatus() : 0;
            msgMap.putInt("messageSendStatus", msgSendStatus);
            int msgSubType = message.getMsgType();
            msgMap.putInt("messageSubType", msgSubType);
            msgMap.putDouble("messageTo", message.getToId());
            msgMap.putInt("messageType", message.getType());
            msgMap.putDouble("voiceTime", message.getAudioLength());
            msgMap.putString("avatar", message.getUserIconUrl());
            msgMap.putString("uuid", message.getUuid());

            // When the image URL is empty, the message text is used instead. This thumbnail is
            // computed and written for every message, not only images.
            String imageUrl = normalizeUrl(TextUtils.isEmpty(message.getMsgImgUrl()) ? message.getMsgText() : message.getMsgImgUrl());
            boolean imgExist = PathUtil.isLocalPath(imageUrl);
            // A local path serves directly as the thumbnail. Anything else is resolved to a
            // thumbnail path by TFSToPathManager.
            String thumbImgUrl = imgExist ? imageUrl : TFSToPathManager.getInstance().getThumbnailPath(imageUrl);
            msgMap.putString("thumbnailURL", thumbImgUrl);

            // Sub type 2 is checked before isImage, so a sub type 2 message always gets the audio
            // URL as its content.
            if (msgSubType == 2) {
                msgMap.putString("messageContent", message.getMsgAudioUrl());
            } else if (message.isImage()) {
                String largeImgUrl = imgExist ? imageUrl : TFSToPathManager.getInstance().getLargeImagePath(imageUrl);
                msgMap.putString("largeImageURL", largeImgUrl);
            } else if (10052 == msgSubType) {
                // nothing to convert for this sub type
            } else if (5 == msgSubType) {
                String content = message.getMsgText();
                if (!TextUtils.isEmpty(content)) {
                    // The video JSON is parsed, its cover and video keys are mapped to paths, and
                    // the cover filename is cleared when FileOperationUtil reports it invalid. The
                    // object is then serialized back. Empty text skips all of this and is stored
                    // unchanged.
                    VideoContent videoContent = GsonUtil.fromJson(content, VideoContent.class);
                    videoContent.coverKey = TFSToPathManager.getInstance().getThumbnailPath(videoContent.coverKey);
                    videoContent.videoKey = TFSToPathManager.getInstance().getVideoPath(videoContent.videoKey);
                    if (!TextUtils.isEmpty(videoContent.coverFilename)
                            && FileOperationUtil.isInvalidFile(videoContent.coverFilename)) {
                        videoContent.coverFilename = "";
                    }
                    content = GsonUtil.toJson(videoContent);
                }
                msgMap.putString("messageContent", content);
            }
            return msgMap;
        }
        return null;
    }

    public static String normalizeUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return imageUrl;
        }
        if (imageUrl.startsWith("tfs://")) {
            imageUrl = imageUrl.replace("tfs://", "");
        } else if (imageUrl.startsWith("file://")) {
            // already a file url
        } else if (imageUrl.startsWith("/")) {
            imageUrl = "file://" + imageUrl;
        }
        return imageUrl;
    }

    /**
     * The result is never null: a null map, a missing key or a non-string value all give "".
     */
    public static String getFeature(ReadableMap readableMap) {
        if (readableMap != null && readableMap.hasKey("feature")) {
            ReadableType readableType = readableMap.getType("feature");
            if (readableType == ReadableType.String) {
                JsonUtil.jsonToMap(readableMap.getString("feature"));
                return readableMap.getString("feature");
            }
            return "";
        }
        return "";
    }
}
