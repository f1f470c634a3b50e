/*
 * Extracts a module's zip archive into the module's directory and deletes the archive once every
 * entry has been written. Each regular entry is joined to the target directory by splitJointPath.
 * ensureInsideDir rejects it if its canonical path falls outside that directory. It is then
 * streamed into a temporary file in the target directory and copied onto the final path prepared
 * by newFileWithPath. A rejected path or a failed length check ends extraction with false, leaving
 * files already extracted in place and keeping the archive.
 */
package com.quanora.kepler.download;

import android.text.TextUtils;

import com.quanora.kepler.internal.Files;
import com.quanora.kepler.internal.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压缩帮助类
 */
public class UnZips {
    /**
     * BUFF大小
     */
    private static final int BUFFER_SIZE = 8192;

    /**
     * 解压缩到指定目录
     *
     * @param zipPath       压缩包
     * @param descDir       解压缩目录
     * @return 是否解压成功
     */
    private static boolean unzip(String zipPath, String descDir) {
        // Declared outside the try so both catch blocks can delete the temporary file and close
        // whichever streams were opened before the failure.
        File tempFile = null;
        FileInputStream in = null;
        ZipInputStream zin = null;
        FileOutputStream out = null;
        try {
            File pathFile = new File(descDir);
            in = new FileInputStream(zipPath);
            zin = new ZipInputStream(in);
            ZipEntry entry = null;

            // Directory entries are skipped; their folders are created on demand by
            // newFileWithPath when a file inside them is written.
            while ((entry = zin.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    // Each pair of backslashes in the entry name is replaced by the separator
                    // before joining, e.g. descDir "/d" with entry "a/b.txt" gives "/d/a/b.txt".
                    String entryPath = splitJointPath(descDir, entry.getName().replaceAll("\\\\\\\\", File.separator));
                    // Checked before anything is written: entry "../x" under "/d" gives "/d/../x",
                    // canonically "/x", which lacks the "/d/" prefix, so an IOException aborts the
                    // whole extraction.
                    ensureInsideDir(descDir, entryPath, entry.getName());
                    // The entry is first written to a temporary file in descDir, so an existing
                    // target is only replaced after the full entry has been read.
                    tempFile = File.createTempFile("unzip", ".tmp", pathFile);
                    out = new FileOutputStream(tempFile);
                    byte[] buffer = new byte[BUFFER_SIZE];
                    Files.copyStream(zin, out, buffer, buffer.length);
                    zin.closeEntry();
                    // The temporary file's stream is closed before its length is measured and it
                    // is copied.
                    out.close();
                    out = null;
                    File targetFile = newFileWithPath(entryPath);
                    fileChannelCopy(tempFile, targetFile);
                    // fileChannelCopy reports failures only by printing, so a length mismatch is
                    // the only sign here that the copy fell short.
                    if (targetFile.length() != tempFile.length()) {
                        throw new IOException("Failed to copy zip entry: " + entry.getName());
                    }
                    tempFile.delete();
                    tempFile = null;
                }
            }
            zin.close();
            zin = null;
            try {
                in.close();
            } catch (Exception e) {
            }
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            if (tempFile != null) {
                try {
                    tempFile.delete();
                } catch (Exception e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
            if (zin != null) {
                try {
                    zin.closeEntry();
                } catch (Exception e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            return false;
        } catch (Throwable ex) {
            // 非IO异常：释放资源后继续抛出
            if (tempFile != null) {
                try {
                    tempFile.delete();
                } catch (Exception e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
            if (zin != null) {
                try {
                    zin.closeEntry();
                } catch (Exception e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            throw ex;
        }
    }

    /**
     * The zip path and the extraction directory both come from the same Files root directory for
     * the module name; the zip is deleted only when unzip returns true.
     */
    public static void unzipAndDelZip(Modules module) {
        final String zipPath = com.quanora.kepler.internal.Files.generateAndCreateRootDirectory(module.getModulesName()).getAbsolutePath() + File.separator + com.quanora.kepler.internal.Files.toZipPath(module.getModulesName());
        Boolean isSuc = unzip(zipPath, com.quanora.kepler.internal.Files.generateAndCreateRootDirectory(module.getModulesName()).getAbsolutePath());
        if (isSuc) {
            Utility.deleteFile(zipPath);
        }
    }

    /**
     * Copy errors are only printed here; unzip detects a failed copy by comparing file lengths.
     */
    private static void fileChannelCopy(File s, File t) {
        FileInputStream fi = null;
        FileOutputStream fo = null;
        FileChannel in = null;
        FileChannel out = null;
        try {
            fi = new FileInputStream(s);
            fo = new FileOutputStream(t);
            in = fi.getChannel();
            out = fo.getChannel();
            in.transferTo(0, in.size(), out);
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            Utility.closeQuietly(fi);
            Utility.closeQuietly(in);
            Utility.closeQuietly(fo);
            Utility.closeQuietly(out);
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first; the
     * separator added to the base stops a sibling such as "/data/mods2" from matching a base of
     * "/data/mods".
     */
    private static void ensureInsideDir(String descDir, String path, String entryName) throws IOException {
        String basePath = new File(descDir).getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        String targetPath = new File(path).getCanonicalPath();
        if (!targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
    }

    /**
     * Returns null for an empty path. An existing regular file is deleted and recreated empty;
     * otherwise any missing parent directories are created.
     */
    private static File newFileWithPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (file.exists() && !file.isDirectory()) {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else {
            int endIndex = path.lastIndexOf(File.separator);
            if (endIndex != -1) {
                String dirPath = path.substring(0, endIndex);
                if (!TextUtils.isEmpty(dirPath)) {
                    File dirFile = new File(dirPath.toString());
                    if (!dirFile.exists() && !dirFile.isDirectory()) {
                        dirFile.mkdirs();
                    }
                }
            }
        }
        return new File(path);
    }

    /**
     * Joins with a single "/" at the junction: "/a" + "b", "/a/" + "b" and "/a/" + "/b" all give
     * "/a/b". If either side is null or empty the other is returned as is, and "" when both are.
     */
    public static String splitJointPath(String root, String entryName) {
        if (TextUtils.isEmpty(root) && TextUtils.isEmpty(entryName)) {
            return "";
        }
        if (TextUtils.isEmpty(root)) {
            if (!TextUtils.isEmpty(entryName)) {
                return entryName;
            }
        }
        if (!TextUtils.isEmpty(root)) {
            if (TextUtils.isEmpty(entryName)) {
                return root;
            }
        }
        String fullPath = "";
        if (root.endsWith("/")) {
            if (entryName.startsWith("/")) {
                fullPath = root + entryName.substring(1);
            } else {
                fullPath = root + entryName;
            }
        } else {
            if (entryName.startsWith("/")) {
                fullPath = root + entryName;
            } else {
                fullPath = root + "/" + entryName;
            }
        }
        return fullPath;
    }
}
