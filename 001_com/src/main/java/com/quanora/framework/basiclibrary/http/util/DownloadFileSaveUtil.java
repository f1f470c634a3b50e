/*
 * Persists download-cache records in the private "name_download" SharedPreferences file, one
 * string entry per URL key, plus an int version code stored under VERSION_CODE_XML. saveFile
 * serialises a DownloadFileSave through getGather. getFile reads it back through parser and
 * removes the entry when the record cannot be parsed, reports a bad status, or its file no longer
 * exists. getUsableCachePath builds on getFile and returns a path only for a finished download.
 * DownloadFileSave works out its status by comparing the local file length, measured when the
 * object is built, with the expected remote length.
 */
package com.quanora.framework.basiclibrary.http.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanora.framework.basiclibrary.log.PALog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadFileSaveUtil {

    private final static String TAG = "DownloadFileSaveUtil";

    public final static int VERSION_CODE_XINXIN = -1;
    public final static int VERSION_CODE_P3A = 2;

    public final static String VERSION_CODE_XML = "versionCode";

    public final static String NAME_DOWNLOAD = "name_download";

    /**
     * Returns VERSION_CODE_XINXIN (-1) until refreshVersionCode has written VERSION_CODE_P3A (2),
     * and again after deleteCacheXml has cleared the file.
     */
    public static int getVersionCode(Context context){

        SharedPreferences  sharedPreferences = context.getSharedPreferences(NAME_DOWNLOAD, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(VERSION_CODE_XML,VERSION_CODE_XINXIN);
    }


    /**
     * 刷新versionCode
     * @param context
     * @return
     */
    public static boolean refreshVersionCode(Context context) {
        boolean succecc = false;
        SharedPreferences  sharedPreferences = context.getSharedPreferences(NAME_DOWNLOAD, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (sharedPreferences != null) {
                // commit writes synchronously and reports whether the write reached storage; that
                // result is what the method returns.
                editor.putInt(VERSION_CODE_XML,VERSION_CODE_P3A);
                succecc = editor.commit();
            }
        return succecc;
    }

    /**
     * 存入下载文件信息包括文件长度和进度
     * @param context
     * @param key
     * @param fileSave
     * @return
     */
    public static boolean saveFile(Context context, String key, DownloadFileSave fileSave) {
        boolean succecc = false;
        SharedPreferences  sharedPreferences = context.getSharedPreferences(NAME_DOWNLOAD, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (sharedPreferences != null) {

            // The gather joins path, remote length, time and upload flag with COMPART, so a stored
            // entry splits into the four fields that parser expects.
            String gather = fileSave.getGather(); //获取文件保存信息
            // The key is the caller's URL key, so saving again under the same key replaces the
            // earlier record.
            editor.putString(key, gather);
            succecc = editor.commit();
        }
        return succecc;
    }

    /**
     * 获取下载文件信息，下载遗漏进度一个means,如果返回null，证明要从网络重新下载
     *
     * @param context
     * @param key
     * @return
     */
    public static DownloadFileSave getFile(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_DOWNLOAD, Context.MODE_PRIVATE);
        // The null default means a key that was never saved skips parsing and the method returns
        // null.
        String result = sharedPreferences.getString(key, null);
        if (result != null) {
            DownloadFileSave downloadFileSave = DownloadFileSave.parser(result, key);
            // If any check fails, control falls through to deleteFile, so a stale or unreadable
            // entry is removed and the next call for this key returns null at once.
            if (downloadFileSave != null &&
                    downloadFileSave.getDownloaStatus() != DownloadFileSave.DOWNLOAD_STATUS_BAD && //判断出现读取错误，则进行删除操作，防止次次都进行无效出错
                    FileUtil.isExists(downloadFileSave.getFilePath())//判断是否失效
                    ) {
                return downloadFileSave;
            }
            deleteFile(context,key);
        }
        return null;
    }

    /**
     * 清空下载文件信息
     * @param context
     * @return
     */
    public static boolean deleteCacheXml(Context context) {
        boolean succecc = false;
        SharedPreferences  sharedPreferences = context.getSharedPreferences(NAME_DOWNLOAD, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (sharedPreferences != null) {
            // clear removes every key in the file, including the version code, so getVersionCode
            // returns -1 afterwards.
            editor.clear();
            succecc = editor.commit();
        }
        return succecc;
    }

    public static String getUsableCachePath(Context context,String urlKey) {
        DownloadFileSave downloadFileSave = getFile(context, urlKey);
        // Only DOWNLOAD_STATUS_FINISH yields a path; a partial file with status DOWNLOADING yields
        // null even though getFile kept its entry.
        if(downloadFileSave!=null && downloadFileSave.getDownloaStatus() == DownloadFileSave.DOWNLOAD_STATUS_FINISH){
            return downloadFileSave.getFilePath();
        }
        return null;
    }

    /**
     * 删除缓存信息
     * @param context
     * @param urlKey
     * @return
     */
    public static boolean deleteFile(Context context, String urlKey) {
        SharedPreferences  sharedPreferences = context.getSharedPreferences(NAME_DOWNLOAD, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removing a key that is absent still commits; the result only reports whether the write
        // succeeded.
        editor.remove(urlKey);
        boolean succecc = editor.commit();
        return succecc;
    }

    private static List<DownloadFileSave> getAllDownloadFile(Context context) {
        // Parses every entry in the file and leaves out the ones parser rejects; any exception
        // ends the scan, and the entries collected so far are returned.
        List<DownloadFileSave> result = new ArrayList<>();
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_DOWNLOAD, Context.MODE_PRIVATE);
            Map<String, ?>  all  = sharedPreferences.getAll();
            for (String key: all.keySet()){
                DownloadFileSave save = DownloadFileSave.parser((String) all.get(key),key);
                if(save!=null) {
                    result.add(save);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }


    /**
     * One cached download, recording the local path, the remote length and when the record was
     * made. The local length is fixed at construction, so the status reflects the file as it was
     * measured then.
     */
    public static class DownloadFileSave {



        /**
         * 文件已被下载完成可用的
         */
        public static final int DOWNLOAD_STATUS_FINISH = 100;
        /**
         * 文件出错，无法读取，该异常如果出现证明，保存的信息有错误的
         * 需通过网络，重新请求下载
         */
        public static final int DOWNLOAD_STATUS_BAD = 200;

        /**
         * 文件正常读取，但是该文件需要下载文件的一部分，
         * 即：缓存已下载远程文件的部分文件
         */
        public static final int DOWNLOAD_STATUS_DOWNLOADING = 300;

        public static final long FIXED_LENGTH = 10086;
        public static final String COMPART = ",janedoe";
        public String getFilePath() {
            return mFilePath;
        }

        /**
         * down到的那个路径
         */
        public String mFilePath;   // 存储本地文件

        /**
         * 对应的urlKey
         */
        public String mUrl;

        /**
         * 远程文件的文件长度，该值会在文件下载中变大
         * 如该值，本地没有，判断该文件没有被下载
         */
        public final long mNetworkFileLength;

        /**
         * 实时本地读取文件的长度
         * 如该值==networkfilelength,证明文件下载完成
         * 如该值<networkfilelength,证明文件一部分还没有下载完成
         *
         * 但是该值并不会即使更新，该值无效，有效值要用FileUtil.getFileLength(path)；
         */
        public final long mFileLength;

        /**
         * 上次读取文件的时间，以备缓存的建立时间参考
         */
        public final long mLastReadTime;

        /**
         * 判断是否是download类型的上传文件
         */
        public boolean isUpload = false;

        /**
         * Used for new records and two-field entries; the local length is measured now. With a
         * remote length of 1000 and 400 bytes on disk, the status is DOWNLOADING.
         */
        public DownloadFileSave(String filePath, long networkFileLength) {
            this.mFilePath = filePath;
            this.mNetworkFileLength = networkFileLength;
            this.mFileLength = FileUtil.getFileLength(filePath);
            this.mLastReadTime = System.currentTimeMillis();
        }

        /**
         * Treats the local file as complete by setting the remote length to its current size, so a
         * file that exists reports FINISH. parser uses this for entries that hold only a path.
         */
        public DownloadFileSave(String filePath){
            this.mFilePath = filePath;
            this.mNetworkFileLength = FileUtil.getFileLength(filePath);
            this.mFileLength = this.mNetworkFileLength;
            this.mLastReadTime = System.currentTimeMillis();
        }

        /**
         * Same completeness rule as the path-only constructor, with the upload flag also recorded.
         */
        public DownloadFileSave(String filePath, boolean isUpload){
            this.mFilePath = filePath;
            this.mNetworkFileLength = FileUtil.getFileLength(filePath);
            this.mFileLength = this.mNetworkFileLength;
            this.mLastReadTime = System.currentTimeMillis();
            this.isUpload = isUpload;
        }

        /**
         * Rebuilds a stored record, keeping its original time and taking the URL key from the
         * caller; the local length is measured afresh.
         */
        public DownloadFileSave(String filePath, long networkFileLength, long mLastReadTime, String mUrl, boolean isUpload) {
            this.mFilePath = filePath;
            this.mNetworkFileLength = networkFileLength;
            this.mFileLength = FileUtil.getFileLength(filePath);
            this.mLastReadTime = mLastReadTime;
            this.mUrl = mUrl;
        }


        /**
         * 解析，同时进行相关的业务判断,
         * 权重假如没有办法读到本地文件,则相当于不能缓存
         * @param waitParserStr
         * @return
         */
        private static DownloadFileSave parser(String waitParserStr , String urlKey){
            String[] split = null;
            DownloadFileSave result = null;
            /**
             * 老版本的存储
             */
            try {
                // An entry without the separator is a bare path in the older format.
                if(!waitParserStr.contains(COMPART)){
                    result = new DownloadFileSave(waitParserStr); //防止低版本获取
                }else {
                    // Splitting on COMPART gives path and remote length for two parts; four parts
                    // add the time and the upload flag. Any other count leaves result null.
                    split = waitParserStr.split(COMPART); //可以区分新老版本
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A null string makes contains throw, which lands here, so the method returns
                // null.
                PALog.e(TAG,"httpframe 无法解析xml对应的资源文件  urlKey："+urlKey+"  gather:"+waitParserStr);
            }

            try {
                if (split != null && split.length == 2) {
                    String filePath = split[0];
                    long networkFileLength = Long.parseLong(split[1]);
                    result = new DownloadFileSave(filePath, networkFileLength);
                }else if(split!=null && split.length == 4){
                    String filePath = split[0];
                    long networkFileLength = Long.parseLong(split[1]);
                    long time = Long.parseLong(split[2]);
                    boolean isUpload = Boolean.parseBoolean(split[3]);
                    result = new DownloadFileSave(filePath, networkFileLength , time , urlKey, isUpload);
                }

            }catch (Exception e){
                // 数字解析失败时返回null
            }
            return result;
        }

        /**
         * 获取写入xml路径和下载文件长度的组合
         * @return
         */
        private String getGather() {
            // For example, path /a/b.apk, length 1000, time t and flag false give "/a/b.apk" +
            // COMPART + "1000" + COMPART + t + COMPART + "false". A path that itself contains
            // COMPART would split into extra parts and would not parse.
            return String.valueOf(mFilePath + COMPART + mNetworkFileLength + COMPART + mLastReadTime + COMPART + isUpload);
        }

        /**
         * 100：文件下载完成，文件可用
         * 200：文件下载错误，文件不可用
         * 300：文件长度不完全，文件不可用
         * @return
         */
        public int getDownloaStatus() {
            // Example: with a remote length of 1000, a local length of 1000 gives FINISH and 400
            // gives DOWNLOADING. A local length of 1200, a null path, a missing file or a
            // directory gives BAD.
            if(mFilePath != null && new File(mFilePath).isFile() && mFileLength <= mNetworkFileLength) {
                if(mNetworkFileLength == mFileLength) {
                    return DOWNLOAD_STATUS_FINISH;
                }else{
                    return DOWNLOAD_STATUS_DOWNLOADING;
                }
            }else{
                return DOWNLOAD_STATUS_BAD;
            }
        }
    }
}
