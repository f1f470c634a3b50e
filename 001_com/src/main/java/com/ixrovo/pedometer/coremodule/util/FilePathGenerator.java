/*
 * Chooses the file that log entries are written to. getCurrentPath asks the subclass whether a new
 * file is needed; if so, it generates a path, reports new and old paths to onPathChanged, and
 * caches the new one. Subclasses share the protected directory, prefix, suffix and currentFile
 * fields. generateFilePath creates the directory and the file and sets currentFile, which
 * needsNewFile later inspects. The three variants name files by day, by second with a size cap, or
 * with one fixed name.
 */
package com.ixrovo.pedometer.coremodule.util;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class FilePathGenerator {

    /**
     * 判断是否需要新文件，通常是判断文件是否存在，或者文件是否已写满
     * @return
     */
    public  abstract  Boolean needsNewFile();
    /**
     * 获得合适的文件.
     * 如果需要新文件，则生成新的文件返回
     * @return
     */
    public final String  getCurrentPath(){
        // If generateFilePath returns null, for example for an empty directory, that null is
        // cached and returned. currentFile stays unset in that case, so needsNewFile stays true
        // and the next call tries again.
        if (needsNewFile()){//检测是否需要新建文件
            String newPath = generateFilePath();
            onPathChanged(newPath, cachedPath);
            cachedPath = newPath;
        }
        // When no new file is needed, the cached path is returned without touching the file
        // system.
        return cachedPath;

    }

    private String cachedPath = null;
    /**
     * 生成新文件的路径
     * @return 文件路径，为null标识无文件
     */
    public abstract String  generateFilePath();

    /**
     * 当文件路径发生更改的时候，发出通知
     * @param newPath
     * @param oldPath
     */
    public abstract void onPathChanged(String newPath, String oldPath);


    /**
     * The default directory is replaced only when the constructor gets a non-null dir. An empty
     * string is kept and makes every generateFilePath return null.
     */
    protected String directory = "/mnt/sdcard/pajklite/log";
    protected File currentFile = null;
    protected String fileNamePrefix = "pajk";
    protected String fileSuffix = ".txt";


    private FilePathGenerator(){
        // Any call to this constructor throws, so every instance is built through the
        // three-argument constructor.
        throw new AssertionError();
    }

    public FilePathGenerator(String dir, String prefix, String suffix){
        if (dir != null){
            this.directory = dir;
        }

        // Prefix and suffix fall back to their defaults when null or empty, while dir falls back
        // only on null. Log passes empty strings, so its files use the default prefix and suffix.
        if (!TextUtils.isEmpty(prefix)){
            this.fileNamePrefix = prefix;
        }
        if (!TextUtils.isEmpty(suffix)){
            this.fileSuffix = suffix;
        }
    }

    /**
     * 按日期生成文件名，每天一个文件
     */
    public static class DateFilePathGenerator extends  FilePathGenerator{
        public DateFilePathGenerator(String dir, String prefix, String suffix){
            super(dir,prefix, suffix);
        }
        @Override
        public Boolean needsNewFile() {
            try {
                // The decision rests only on existence: a file is reused across midnight until it
                // no longer exists.
                if (currentFile == null || !currentFile.exists()){
                    return true;
                }else{
                    return false;
                }
            }catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }
            // Reached only if the existence check throws.
            return currentFile == null;
        }
        @Override
        public String generateFilePath() {
            try {
                if (TextUtils.isEmpty(directory)){
                    return null;
                }

                File dir = new File(directory);
                if(!dir.exists()){
                    dir.mkdirs();
                }

                Calendar calendar = Calendar.getInstance();
                // The name is prefix-yyyyMMdd plus suffix, using the default time zone, so one
                // name exists per calendar day.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                String currentDate = formatter.format(calendar.getTimeInMillis());


                StringBuffer sb = new StringBuffer();
                sb.append(fileNamePrefix).append("-").append(currentDate).append(fileSuffix);
                String fileName = sb.toString();

                currentFile = new File(dir, fileName);
                if (!currentFile.exists()){
                    try {
                        // A failure to create the file is only logged, and its path is still
                        // returned.
                        currentFile.createNewFile();
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                return currentFile.getAbsolutePath();
            }catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }

            return null;
        }
        @Override
        public void onPathChanged(String newPath, String oldPath) {

        }
    }

    /***
     * 按时间生成文件名，并做容量检查，文件达到上限时生成新文件
     */
    public static class LimitSizeFilePathGenerator extends FilePathGenerator{
        /**
         * The limit is in bytes and is compared with File.length(). A maxSize of 0 makes any
         * existing file count as full, so needsNewFile always returns true.
         */
        private int maxSize = 0;

        public LimitSizeFilePathGenerator(String dir, String prefix,
                                          String suffix,int maxSize){
            super(dir, prefix, suffix);
            this.maxSize = maxSize;
        }
        @Override
        public Boolean needsNewFile() {
            try {
                if (currentFile == null || !currentFile.exists()){
                    return true;
                }else if (currentFile.length() >= maxSize){
                    return true;
                }else{
                    return false;
                }
            }catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }
            // Reached only if the checks above throw. In that case, a file below the cap is kept
            // and anything else asks for a new one.
            if (currentFile != null && currentFile.length() < maxSize){
                return false;
            }else{
                return true;
            }
        }
        @Override
        public String generateFilePath() {
            try {
                if (TextUtils.isEmpty(directory)){
                    return null;
                }

                File dir = new File(directory);
                if(!dir.exists()){
                    dir.mkdirs();
                }

                Date date = new Date();

                // Names have one-second resolution. Two rollovers within the same second build the
                // same name, and the existing file is reused.
                SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

                String datetime = dateFormat.format(date);

                StringBuffer sb = new StringBuffer();
                sb.append(fileNamePrefix).append("-").append(datetime).append(fileSuffix);
                String fileName = sb.toString();

                currentFile = new File(dir, fileName);
                if (!currentFile.exists()){
                    try {
                        currentFile.createNewFile();
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                return currentFile.getAbsolutePath();
            }catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }

            return null;
        }
        @Override
        public void onPathChanged(String newPath, String oldPath) {

        }



    }


    /**
     * 最简单的文件路径生成器，在指定的目录下生成一个文件，自定一个前缀和后缀。默认前缀为pajk ，后缀为 .txt
     */
    public static class DefaultFilePathGenerator extends FilePathGenerator{

        @Override
        public Boolean needsNewFile() {
            try {
                if (currentFile == null || !currentFile.exists()){
                    return true;
                }else{
                    return false;
                }
            }catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }
            return currentFile == null;
        }
        @Override
        public String generateFilePath() {
            try {
                if (TextUtils.isEmpty(directory)){
                    return null;
                }

                File dir = new File(directory);
                if(!dir.exists()){
                    dir.mkdirs();
                }



                // The name is always prefix plus suffix in the directory, so a new file is created
                // only after this one is deleted.
                currentFile = new File(dir, fileNamePrefix+fileSuffix);
                if (!currentFile.exists()){
                    try {
                        currentFile.createNewFile();
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                return currentFile.getAbsolutePath();
            }catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }

            return null;
        }
        @Override
        public void onPathChanged(String newPath, String oldPath) {

        }

        /**
         * 生成默认名称的日志文件。
         */
        protected DefaultFilePathGenerator(){
            // Passing nulls keeps the default directory, prefix and suffix.
            super(null,null,null);
        }

    }
}
