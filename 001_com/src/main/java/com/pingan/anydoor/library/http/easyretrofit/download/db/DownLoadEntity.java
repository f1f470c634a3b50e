package com.pingan.anydoor.library.http.easyretrofit.download.db;

/**
 * One download: where from, where to, and how far it got.
 */
public class DownLoadEntity {
    public String url;
    public String saveName;
    public long downed;
    public long total;
}
