/*
 * Uploads a video message's cover image and video file in parallel, writes the returned storage
 * keys into the message content and its send record, and emits the updated content as JSON.
 * uploadVideo parses the message text and zips a Video holder with both uploads. Each upload turns
 * any error into an empty key, so a failed upload reaches the zip as "" rather than ending the
 * stream. The zip's combiner fills in the keys and saves them to the database. Only after that
 * does the flatMap turn a missing key into an error.
 */
package com.ixrovo.consult.im.internal.store;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixrovo.consult.im.internal.JsonUtil;
import com.ixrovo.consult.im.internal.entity.VideoContent;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.internal.tfsupload.FileInfo;
import com.ixrovo.consult.im.internal.tfsupload.TfsFileUpdload;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.im.core.xmpp.conn.JsonWrapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

public class TFSVideoUpload {
    private final static String TAG = "TFSVideoUpload";
    private static TFSVideoUpload instance;

    private TFSVideoUpload() {
    }

    /**
     * The instance is created lazily inside a class lock, so concurrent first calls share one
     * object.
     */
    public final static TFSVideoUpload getInstance() {
        synchronized (TFSVideoUpload.class) {
            if (instance == null) {
                instance = new TFSVideoUpload();
            }
            return instance;
        }
    }

    /**
     * The combiner changes the Video holder's content in place, so the JSON emitted comes from the
     * same VideoContent parsed here, with any new keys filled in.
     */
    public Observable<String> uploadVideo(final ImMessage imMessage) {
        final VideoContent videoContent = JsonWrapper.fromJson(imMessage.msgText, VideoContent.class);
        LogUtils.log2File("TAG", "Upload video file with info:" + videoContent);
        // Each upload subscribes on its own new thread, so image and video run at the same time,
        // and zip waits for one item from each.
        return Observable.zip(
                Observable.just(new Video(imMessage.uuid, videoContent)),
                imageUpload(FileInfo.newOne(imMessage, videoContent.getImageFilename())),
                videoUpload(FileInfo.newOne(imMessage, videoContent.getVideoFilename())),
                new Function3<Video, String, String, Video>() {
                    @Override
                    public Video apply(Video video, String imgKey, String vdKey) throws Exception {
                        updateResult(video, imgKey, vdKey);
                        return video;
                    }
                }

        ).flatMap(new Function<Video, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(Video video) throws Exception {
                // This fails when either key is still empty after the merge, for example when the
                // image upload returned "" and the parsed content had no cover key. The send
                // record has already been updated by this point.
                if (video.isUploadFailed()) {
                    return Observable.error(new Exception("上传文件失败"));
                }
                return Observable.just(parserContentResult(video));
            }
        });
    }

    /**
     * The JSON is built from a copy made by copyContentMessage, not from the content object
     * itself.
     */
    private String parserContentResult(Video video) {
        return JsonUtil.objectToJson(video.content.copyContentMessage());
    }

    /**
     * Empty keys never overwrite existing ones. A key already present in the parsed message text
     * survives a failed upload.
     */
    private void updateResult(Video video, String picKey, String videoKey) {
        if (!TextUtils.isEmpty(picKey)) {
            video.content.coverKey = picKey;
        }

        if (!TextUtils.isEmpty(videoKey)) {
            video.content.videoKey = videoKey;
        }
        updateDbInfo(video);
    }

    /**
     * Loads the send record by message uuid and replaces its text with the updated content. Any
     * exception is only logged, so the upload stream carries on either way.
     */
    private void updateDbInfo(Video video) {
        try {
            MessageSend messageSend = RoomDatabase.getMessageSendDaoFact().getMessageImByUUid(video.uuid);
            Gson gson = new Gson();
            messageSend.msgText = gson.toJson(video.content);
            RoomDatabase.getMessageSendDaoFact().update(messageSend);
            LogUtils.log2File("TAG", "Upload video file result with info:" + video.content);
        } catch (Exception e) {
            LogUtils.log2File("TAG", "Updata db with video file result error:" + e.getMessage());
        }
    }

    /**
     * The upload error is mapped to "" so one failed upload doesn't end the zip. The failure is
     * detected later by isUploadFailed.
     */
    private Observable<String> imageUpload(FileInfo fileInfo) {
        return TfsFileUpdload.Providers.imageUploader().upload(fileInfo)
                .onErrorReturnItem("")
                .subscribeOn(Schedulers.newThread());
    }

    private Observable<String> videoUpload(FileInfo fileInfo) {
        return TfsFileUpdload.Providers.videoUploader().upload(fileInfo)
                .onErrorReturnItem("")
                .subscribeOn(Schedulers.newThread());
    }

    class Video {
        String uuid;
        VideoContent content;

        public Video(String uuid, VideoContent content) {
            this.uuid = uuid;
            this.content = content;
        }

        /**
         * A null content, or an empty cover or video key, counts as a failed upload.
         */
        public boolean isUploadFailed() {
            return content == null || TextUtils.isEmpty(content.coverKey)
                    || TextUtils.isEmpty(content.videoKey);
        }
    }
}
