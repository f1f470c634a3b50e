package com.pingan.papd.ui.activities.discover;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.PostsDetail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Offline copy of the post details that the health square pages have shown: one file per post
 * in the app's cache directory, read back when the page is opened without a network.
 */
public class HealthSquareManager {

    private static HealthSquareManager instance;

    private final File cacheDir;

    private HealthSquareManager(Context context) {
        cacheDir = new File(context.getApplicationContext().getCacheDir(), "health_square");
    }

    public static synchronized HealthSquareManager getInstance(Context context) {
        if (instance == null) {
            instance = new HealthSquareManager(context);
        }
        return instance;
    }

    /** The cached detail of the post, or null when none was saved or it cannot be read. */
    public synchronized PostsDetail getPostsDetail(long postsId) {
        File file = fileOf(postsId);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return (PostsDetail) in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public synchronized void savePostsDetail(PostsDetail detail, long postsId) {
        if (detail == null) {
            return;
        }
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(fileOf(postsId)));
            out.writeObject(detail);
        } catch (IOException e) {
            fileOf(postsId).delete();
        } finally {
            closeQuietly(out);
        }
    }

    /** True when at least one post detail is saved for offline reading. */
    public synchronized boolean hasCachedPosts() {
        String[] names = cacheDir.list();
        return names != null && names.length > 0;
    }

    private File fileOf(long postsId) {
        return new File(cacheDir, "posts_" + postsId);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing left to do
        }
    }
}
