package com.ixrovo.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * The app's download manager: requests and queries in the shape of the system DownloadManager, which
 * carries them out. Cursor columns are the system's ("status", "bytes_so_far", "total_size", ...).
 */
public class PajkDownloadManager {
    private static PajkDownloadManager instance;
    private final DownloadManager downloadManager;

    private PajkDownloadManager(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * Null when the system has no download service.
     */
    public static synchronized PajkDownloadManager getInstance(Context context) {
        if (instance == null) {
            DownloadManager manager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager == null) {
                return null;
            }
            instance = new PajkDownloadManager(manager);
        }
        return instance;
    }

    public long enqueue(Request request) {
        return downloadManager.enqueue(request.request);
    }

    public Cursor query(Query query) {
        return downloadManager.query(query.query);
    }

    public int remove(long... ids) {
        return downloadManager.remove(ids);
    }

    public static class Request {
        final DownloadManager.Request request;

        public Request(Uri uri) {
            request = new DownloadManager.Request(uri);
        }

        public Request setDestinationUri(Uri uri) {
            request.setDestinationUri(uri);
            return this;
        }
    }

    public static class Query {
        final DownloadManager.Query query = new DownloadManager.Query();

        public Query setIds(long... ids) {
            query.setFilterById(ids);
            return this;
        }

        public Query setId(long id) {
            return setIds(id);
        }
    }
}
