/*
 * Copies one bundled asset into a file on device storage, creating missing parent directories and
 * overwriting any existing file at the target.
 */
package com.ixrovo.speech.tools;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetFileCopier {

    private static final String TAG = "AssetFileCopier";
    private Context context;
    private AssetManager assetManager;

    // Description: This class can be used to copy any file present in the /assets folder into any destination you
    // desire on the android filesystem.
    // Constructor for AssetFileCopier
    public AssetFileCopier(Context context) {
        this.context = context;
        this.assetManager = context.getAssets();
    }

    /**
     * Streams the asset in 1024-byte chunks and returns the destination File; the input stream is
     * closed in finally even when writing throws.
     */
    public File copy(String fromAssetPath, String toPath) throws IOException {
        InputStream in = assetManager.open(new File(fromAssetPath).getPath());
        try {
            File toFile = new File(toPath);
            toFile.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(toFile);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                // A read that returns 0 without reaching the end falls back to one single-byte
                // read, which either ends the loop at end of stream or writes that byte.
                if (len != 0) {
                    out.write(buf, 0, len);
                } else {
                    int i = in.read();
                    if (i < 0) {
                        break;
                    }
                    out.write(i);
                }
            }

            out.close();
            return toFile;
        } finally {
            in.close();
        }
    }
}
