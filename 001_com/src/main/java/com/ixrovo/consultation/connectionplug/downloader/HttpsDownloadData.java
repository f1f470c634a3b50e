/*
 * Describes one file to download: its URL, file name, MD5 and target folder, with the folder path
 * made to end in a slash.
 */
package com.ixrovo.consultation.connectionplug.downloader;

/**
 *
 * desc 单个下载数据
 */

public class HttpsDownloadData {

    public String url;
    public String md5;
    public String name;
    public String folderPath;

    private static final String SLASH = "/";

    /**
     * @param name       文件名称
     * @param md5        文件md5
     * @param folderPath 文件需要下载路径
     */
    public HttpsDownloadData(String url, String name, String md5, String folderPath) {
        this.url = url;
        this.md5 = md5;
        this.name = name;

        // Reads the last character: "/sdcard/dl" becomes "/sdcard/dl/", and "/sdcard/dl/" stays as
        // is; an empty path makes substring throw.
        String end = folderPath.substring(folderPath.length() - 1, folderPath.length());
        if (end.equals(SLASH))
            this.folderPath = folderPath;
        else
            this.folderPath = folderPath + SLASH;
    }
}
