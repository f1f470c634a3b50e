/*
 * Supplies the IM client's file uploads through TFSUploadWrapper in three forms: a plain upload,
 * an upload after image compression, and an upload whose progress is reported as ProgressInfo.
 */
package com.pingan.plugin.consultim;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.ImFileUploadProvider;
import com.pingan.devlog.DLog;
import com.pingan.papd.tfs.upload.ITFSUploadWithProgressService;
import com.pingan.papd.tfs.upload.ImageFileZipService;
import com.pingan.papd.tfs.upload.TFSUploadWrapper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;

public class ImFileUploadProviderImpl implements ImFileUploadProvider {

    @Override
    public Observable<String> uploadFile(File file) {
        // Uploads the file unchanged; the Observable emits the String result from
        // TFSUploadWrapper.
        return TFSUploadWrapper.uploadFile2(file);
    }

    @Override
    public Observable<String> uploadImageFileWithZip(File file) {
        //---增加压缩图片
        ImageFileZipService fileZipService = ImageFileZipService.create();
        ImageFileZipService.SourceFileInfo fileInfo = ImageFileZipService.SourceFileInfo.of(ConsultImClient.get().getAppContext() , file);
        // Compression runs synchronously on the calling thread, before the upload Observable is
        // created.
        File resultfile = fileZipService.compressSync(fileInfo);
        // If compression returns null, the original file is uploaded instead.
        resultfile = resultfile == null ? file : resultfile;
        // Logs the original and uploaded sizes in bytes for comparison.
        DLog.withTag("jdoe").setMessage("uploadImageFileWithZip info:filesize="+file.length()+",resultFilesize="+((resultfile==null)?0:resultfile.length())).log();
        return TFSUploadWrapper.uploadFile2(resultfile);
    }

    @Override
    public Observable<ProgressInfo> uploadFileWithProgress(File file) {
        // Uses a raw Function, so each emitted item is cast to ApiProgressInfo and mapped to a
        // ProgressInfo carrying its progress and resultTfs.
        return TFSUploadWrapper.uploadFileWithProgress(file).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return toProgressInfo((ITFSUploadWithProgressService.ApiProgressInfo)o);
            }
            public ProgressInfo toProgressInfo( ITFSUploadWithProgressService.ApiProgressInfo api) throws Exception {
                DLog.withTag("jdoe").setMessage("uploadFileWithProgress info:"+api).log();
                return ProgressInfo.newOne()
                        .progress(api.progress)
                        .resultTfs(api.resultTfs);
            }
        });
    }
}
