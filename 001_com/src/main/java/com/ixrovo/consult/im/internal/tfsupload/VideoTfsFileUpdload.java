/*
 * Uploads a video through the client's upload service with progress, emitting only the final
 * storage key. It registers a progress sender for the message uuid and turns a service error into
 * one progress item of -100. Each item's progress, never below the message's stored value, goes to
 * VideoProgressManager. Only items marked finished are mapped to their key. With no service it
 * emits "".
 */
package com.ixrovo.consult.im.internal.tfsupload;

import android.util.Log;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.ImFileUploadProvider;
import com.ixrovo.consult.im.ImFileUploadProvider.ProgressInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class VideoTfsFileUpdload extends TfsFileUpdload {
    @Override
    protected Observable<String> doUpload(final FileInfo fileInfo) {
        ImFileUploadProvider uploadService = ConsultImClient.get()
                .getFileUploadService();
        if (uploadService != null) {
            // Registration must happen before the first progress item, or fireProgress finds no
            // sender and drops the update.
            VideoProgressManager.get().addProgressSender(fileInfo.uuid);
            return uploadService.uploadFileWithProgress(
                    fileInfo.obtainFile())
                    .onErrorReturn(new Function<Throwable, ProgressInfo>() {
                        @Override
                        public ProgressInfo apply(Throwable throwable) throws Exception {
                            Log.e("TfsUpload", "VideoTfsFileUpdload.onErrorReturn=" + throwable);
                            return ProgressInfo.newOne().progress(-100);
                        }
                    })
                    .filter(new Predicate<ProgressInfo>() {
                        @Override
                        public boolean test(ProgressInfo progressInfo) throws Exception {
                            // Once the message is flagged to stop sending, items are dropped
                            // without reporting progress, so no key is emitted after that point.
                            if (fileInfo.imMessage.isStopFileSending()) {
                                return false;
                            }

                            int progress = processProgress(fileInfo, progressInfo);
                            VideoProgressManager.get().fireProgress(fileInfo.uuid, progress);

                            Log.e("TfsUpload", "VideoTfsFileUpdload.filter.test=" + progressInfo + ",isFileUploadFinish=" + progressInfo.isFileUploadFinish());
                            // Only a finished item moves on; every earlier item serves only as a
                            // progress report.
                            return progressInfo.isFileUploadFinish();
                        }
                    }).map(new Function<ProgressInfo, String>() {
                        @Override
                        public String apply(ProgressInfo progressInfo) throws Exception {
                            // The sender is removed when the finished item arrives. The sender
                            // also removes itself if it ever forwards 100.
                            VideoProgressManager.get().removeProgressSender(fileInfo.uuid);
                            // A null result becomes "", which callers such as TFSVideoUpload treat
                            // as a failed upload.
                            String key = progressInfo.resultTfs == null ? "" : progressInfo.resultTfs;
                            Log.e("TfsUpload", "VideoTfsFileUpdload.finish end=" + progressInfo + ",resultKey=" + key);
                            return key;
                        }
                    });
        }
        return Observable.just("");
    }

    /**
     * Keeps progress from going backwards by returning the larger of the stored and reported
     * values and storing it. With 40 stored, a report of 30 returns 40, and a report of 55 stores
     * and returns 55. The -100 error item therefore reports the stored value.
     */
    private int processProgress(FileInfo fileInfo, ProgressInfo progressInfo) {
        int old = fileInfo.getOldProgress();
        if (old < progressInfo.progress) {
            fileInfo.updateProgress(progressInfo.progress);
            old = progressInfo.progress;
        }
        return old;
    }
}
