/*
 * Static checks on image paths used before and during compression: whether an extension is in the
 * supported list, whether it is JPEG, what the extension is, and whether a file is large enough to
 * need compressing.
 */
package rn.pajk.com.videomodules.imageupload;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class Checker {
    /**
     * Lowercase extensions without the dot; isSupportedImage lowercases its input before looking
     * it up here.
     */
    private static List<String> imageExtensions = new ArrayList<>();

    static {
        imageExtensions.add("jpg");
        imageExtensions.add("jpeg");
        imageExtensions.add("png");
        imageExtensions.add("webp");
        imageExtensions.add("gif");
    }

    static boolean isSupportedImage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) return false;
        // With no dot, lastIndexOf gives -1, so the start index is 0 and the whole path is
        // compared as the extension.
        String extension = imagePath.substring(imagePath.lastIndexOf(".") + 1, imagePath.length());
        return imageExtensions.contains(extension.toLowerCase());
    }

    static boolean isJpeg(String path) {
        if (TextUtils.isEmpty(path)) return false;
        String extension = path.substring(path.lastIndexOf("."), path.length());
        extension = extension.toLowerCase();
        return extension.contains("jpg") || extension.contains("jpeg");
    }

    static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) return ".jpg";
        // Unlike isSupportedImage, the dot is kept, e.g. "/a/b.PNG" gives ".PNG".
        return path.substring(path.lastIndexOf("."), path.length());
    }

    static boolean isWithinSizeLimit(int sizeInKb, String image) {
        if (sizeInKb > 0) {
            File file = new File(image);
            if (!file.exists())
                return false;
            long length = file.length();
            // Converts KB to bytes, e.g. 300 << 10 = 307200; the method returns true when the file
            // is larger than that or when sizeInKb is zero or less, and false when the file is
            // missing or not larger.
            long maxSize = sizeInKb << 10;
            if (length <= maxSize)
                return false;
        }
        return true;
    }
}
