/*
 * Compresses an image with the Luban library, driven by a SourceFileInfo that bundles the source
 * file, size threshold, output directory, filter and Context. compress starts Luban, forwards its
 * callbacks to an optional listener and sends an APM event for each success or failure.
 * compressSync reuses compress with a latch-backed listener and blocks until Luban reports success
 * or error. Inputs are built with SourceFileInfo.of, which sets the context and default output
 * directory and creates that directory.
 */
package com.pingan.papd.tfs.upload;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.androidtools.pajktools.FileConstants;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 图片压缩服务: compressSync 会阻塞调用线程
 */

public class ImageFileZipService {

   public static ImageFileZipService create(){
        ImageFileZipService zipService = new ImageFileZipService();
        return zipService;
    }

    /**
     * Waits on a one-count latch that only the wrapper's onSuccess or onError releases. It returns
     * the compressed file, or null after a compression error or an interruption, since zippedFile
     * is then never set.
     */
    public File compressSync(SourceFileInfo sourceInfo){
       final CountDownLatch countDownLatch = new CountDownLatch(1);
       SyncOnCompressListenerWrapper listener = new SyncOnCompressListenerWrapper(countDownLatch);
        compress(sourceInfo, listener);
        try {
            countDownLatch.await();
            return listener.zippedFile;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * targetSize goes to Luban's ignoreBy threshold, measured in KB, so the default 2048 means
     * files under about 2 MB are not compressed. The predicate decides which paths are compressed
     * at all.
     */
    public void compress(final SourceFileInfo info, final OnCompressListener listener) {
        Luban.with(info.context).load(info.srcFile).ignoreBy(info.targetSize).setTargetDir(info.outputDir).filter(info.predicate).setCompressListener(new OnCompressListener() {

            @Override
            public void onStart() {
                if(listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onSuccess(File file) {
                if (listener != null) {
                    listener.onSuccess(file);
                }
                // The caller's listener runs before the APM log, so logging cannot delay or block
                // the result it receives.
                logZipSuccess(info.srcFile,file);
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onError(e);
                }
                logZipFailure(info.srcFile, e);
            }
        }).launch();
    }

    /**
     * Reading file sizes or sending the event can throw, for example on a null file. Any such
     * exception is swallowed so logging never breaks the compression callback.
     */
    private    void logZipSuccess(File srcFile, File zipFile){
      try{
          TfsFileUploadApmLog.logEvent("im_tfs_img_zip_upload",
                  new StringBuffer(100).append("luban zip file success with ")
                          .append("srcFile=").append(srcFile.getAbsoluteFile())
                          .append(",srcFileSize=").append(srcFile.length())
                          .append(",zipFile=").append(zipFile.getAbsoluteFile())
                          .append(",zipFileSize=").append(zipFile.length()).toString());
      }catch (Exception e){}
    }

    private  void logZipFailure(File srcFile, Throwable zipFile){
     try {
         TfsFileUploadApmLog.logEvent("im_tfs_img_zip_upload",
                 new StringBuffer(100).append("luban zip file failed with ")
                         .append("srcFile=").append(srcFile.getAbsoluteFile())
                         .append(",srcFileSize=").append(srcFile.length())
                         .append(",zipFileError=").append(zipFile.getMessage()).toString());
     }catch (Exception e){}
    }

    //同步执行的监听器
    private class SyncOnCompressListenerWrapper implements OnCompressListener{
       /**
        * The latch is counted down once per outcome, so compressSync wakes on either success or
        * error. zippedFile is written only on success.
        */
       public CountDownLatch latch;
       public File zippedFile;

        public SyncOnCompressListenerWrapper(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(File file) {
            zippedFile = file;
            latch.countDown();
        }

        @Override
        public void onError(Throwable e) {
            latch.countDown();
        }
    }

    /**
     * 待压缩的原文件信息
     */
    public static class SourceFileInfo {
        private File srcFile; //源文件
        /**
         * The default threshold is 2 * 1024 = 2048, passed to Luban's ignoreBy.
         */
        private int targetSize = 2 * 1024; //目标大小, 默认 2048
        private String outputDir;
        /**
         * Compresses only non-empty paths that do not end in .gif, ignoring case, so a.GIF is
         * skipped and a.jpg is compressed.
         */
        private CompressionPredicate predicate =  new CompressionPredicate() {// 压缩规则, 默认不压缩gif文件
            @Override
            public boolean apply(String path) {
                return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
            }
        };
        private Context context;

        /**
         * Both arguments are checked eagerly. The output directory defaults to the app cache path
         * from FileConstants and is created here. A directory given later through setOutputDir is
         * not created by this class.
         */
        public static SourceFileInfo of(Context context,File srcFile){
            if(context == null){
                throw new NullPointerException("Context can not be null");
            }
            if(srcFile == null){
                throw new NullPointerException("SrcFile can not be null");
            }
            SourceFileInfo fileInfo = new SourceFileInfo();
            fileInfo.context = context;
            fileInfo.srcFile = srcFile;
            fileInfo.outputDir = FileConstants.getCacheDirPath(context);
            fileInfo.ensureOutputDir();
            return fileInfo;
        }

        private void ensureOutputDir(){
            File file = new File(outputDir);
            if(!file.exists()){
                file.mkdirs();
            }
        }

        /**
         * 设置压缩之后的大小
         */
        public SourceFileInfo setTargetSize(int targetSize) {
            // Zero or negative sizes are ignored and the previous threshold is kept. The null
            // checks in setOutputDir and setPredicate likewise keep the earlier value.
            if(targetSize > 0) {
                this.targetSize = targetSize;
            }
            return this;
        }

        /**
         * 设置输出路径
         */
        public SourceFileInfo setOutputDir(String outputDir) {
            if(outputDir != null) {
                this.outputDir = outputDir;
            }
            return this;
        }

        /**
         * 设置压缩规则
         */
        public SourceFileInfo setPredicate(CompressionPredicate predicate) {
            if(predicate != null) {
                this.predicate = predicate;
            }
            return this;
        }
    }
}
