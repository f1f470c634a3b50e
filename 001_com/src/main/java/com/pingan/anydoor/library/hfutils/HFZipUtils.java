/*
 * Unpacks zip archives into a directory, packs a file or folder tree into a zip, opens one entry
 * of an archive as a stream, and lists an archive's entries as relative File objects. The
 * extracting and listing methods read entries one after another from a ZipInputStream and skip any
 * entry whose name contains "../". Packing starts in zipFolder, which opens the output stream and
 * passes the folder's parent path and the folder's name to the recursive zipFiles, so entry names
 * stay relative to that parent. zipFolder finishes and closes the stream only after the recursion
 * returns.
 */
package com.pingan.anydoor.library.hfutils;

import com.pingan.anydoor.library.hflog.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class HFZipUtils {

    private static final String TAG = "HFZipUtils";
    private static final int BUFF_SIZE = 1024 * 1024; // 1M Byte

    /**
     * Extracts every entry of the stream under dirPath and closes the caller's stream when done.
     * Returns false when HFFileUtils cannot produce a target file for an entry, or when reading or
     * writing fails.
     */
    public static Boolean unzipInputStream(InputStream inputStream, String dirPath) {
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        FileOutputStream outputStream = null;
        // One 256-byte buffer serves every entry. read returns at most that many bytes per call,
        // and it returns -1 at the end of the current entry, not at the end of the whole archive.
        byte[] buffer = new byte[256];

        try {
            while (true) {
                ZipEntry zipEntry;
                // getNextEntry returns null only after the last entry, and that is the only path
                // that returns true. It also positions the stream at the start of the next entry's
                // data.
                if ((zipEntry = zipInputStream.getNextEntry()) == null) {
                    return true;
                }
                String filePath = zipEntry.getName();
                // Nothing is written for a name holding "../". The next getNextEntry call moves
                // past that entry's unread data.
                if (filePath.contains("../")) {
                    continue;
                }
                // Entry names use forward slashes, so the path is joined with "/". For example,
                // dirPath "/data/x" and entry "a/b.txt" give "/data/x/a/b.txt".
                String saveFilePath = dirPath + "/" + filePath;
                File saveFile = HFFileUtils.newFileWithPath(saveFilePath);
                if (null == saveFile) {
                    Logger.e("file == null");
                    return false;
                }
                // The check is made on the File that HFFileUtils returns, not on the entry's own
                // directory flag.
                if (saveFile.isDirectory()) {
                    zipInputStream.closeEntry();
                } else {
                    // The previous file's stream is closed before the next one opens, so at most
                    // one output file is open at a time. The finally block closes the last one.
                    HFIOUtils.safeClose(outputStream);
                    outputStream = new FileOutputStream(saveFile);
                    int lenght;
                    // The loop stops at the end of the current entry, so each file receives
                    // exactly that entry's bytes.
                    while ((lenght = zipInputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, lenght);
                    }
                }
            }

        } catch (IOException e) {
            Logger.e(e.toString());
            return false;
        } finally {
            // These closes run on every exit, including the early returns inside the loop.
            HFIOUtils.safeClose(inputStream);
            HFIOUtils.safeClose(zipInputStream);
            HFIOUtils.safeClose(outputStream);
        }
    }


    /**
     * 解压压缩包（文件夹）
     *
     * @param zipPath
     *            文件路径
     * @param descDir
     *            要解压的目录
     * @throws IOException
     */
    @SuppressWarnings("rawtypes")
    public static void unZipFolder(String zipPath, String descDir) throws IOException {
        int len = 0;

        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
        ZipEntry zipEntry = null;
        File file = new File(descDir);
        // mkdir creates only the top directory, so the parent of descDir must already exist.
        // Deeper folders come from the mkdirs calls below.
        if (!file.exists()) {
            file.mkdir();// 创建目标指定目录
        }
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            String fileName = zipEntry.getName();
            if (fileName.contains("../")) {
                continue;
            }
            if (zipEntry.isDirectory()) {
                // 获取部件的文件夹名
                String folderName = fileName.substring(0, fileName.length() - 1);
                // Directory entry names end in "/", and the substring drops it. For example,
                // "img/" becomes the folder "img" under descDir.
                File folder = new File(descDir + File.separator + folderName);
                folder.mkdirs();
            } else {
                File file2 = new File(descDir + File.separator + fileName);
                // The entry's folder is created here as well, so the archive needs no separate
                // directory entry for it.
                file2.getParentFile().mkdirs();
                // createNewFile leaves an existing file in place, and the FileOutputStream then
                // truncates it, so extracting again overwrites earlier output.
                file2.createNewFile();
                FileOutputStream fos = new FileOutputStream(file2);
                byte[] bs = new byte[1024];
                while ((len = zipInputStream.read(bs)) != -1) {
                    fos.write(bs, 0, len);
                    fos.flush();
                }
                fos.close();
            }
        }
        zipInputStream.close();
    }

    /**
     * 压缩文件夹
     * 
     * @param inPath
     * @param outPath
     * @throws Exception
     */
    public static void zipFolder(String inPath, String outPath) throws Exception {
        // The entry root is the folder's parent path plus a separator, and the folder's own name
        // is the first relative name. For example, inPath "/sdcard/res" yields entries such as
        // "res/a.png".
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(outPath));
        File file = new File(inPath);
        zipFiles(file.getParent() + File.separator, file.getName(), out);
        // finish writes the archive's central directory, so it must run after zipFiles has added
        // every entry.
        out.finish();
        out.close();
    }

    /**
     * 压缩文件
     * 
     * @param folderPath
     * @param filePath
     * @param zipOutputSteam
     */
    private static void zipFiles(String folderPath, String filePath, ZipOutputStream zipOutputSteam) {
        // A null stream ends the recursion without adding anything.
        if (zipOutputSteam == null)
            return;
        // folderPath ends in a separator and filePath is relative to it. Joined, they give the
        // full path on disk, while filePath alone becomes the entry name.
        File file = new File(folderPath + filePath);
        int BUFFER_SIZE = 4 * 1024;
        InputStream in = null;
        try {
            // A plain file becomes one entry whose bytes are copied in 4 KB chunks. Anything else
            // is treated as a directory and listed.
            if (file.isFile()) {
                ZipEntry zipEntry = new ZipEntry(filePath);
                in = new FileInputStream(file);
                zipOutputSteam.putNextEntry(zipEntry);
                byte[] buffer = new byte[BUFFER_SIZE];
                int length = 0;
                while ((length = in.read(buffer)) != -1) {
                    zipOutputSteam.write(buffer, 0, length);
                }
            } else {
                // list returns null when the path is not a directory or cannot be read, and then
                // nothing is added for it.
                String fileList[] = file.list();
                // 目录为空时处理
                if (fileList != null && fileList.length <= 0) {
                    // An empty folder still gets an entry. Its name ends with a separator so that
                    // readers see it as a directory, e.g. "res/empty/".
                    ZipEntry zipEntry = new ZipEntry(filePath + File.separator);
                    try {
                        zipOutputSteam.putNextEntry(zipEntry);
                    } catch (IOException e) {
                        Logger.e(e.toString());
                    }
                    zipOutputSteam.closeEntry();
                }
                if (fileList != null) {
                    for (String str : fileList) {
                        // Each child recurses with its name appended to filePath, so nested
                        // entries keep their relative path, e.g. "res/sub/b.png".
                        if (str != null)
                            zipFiles(folderPath, filePath + File.separator + str, zipOutputSteam);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            Logger.e(e.toString());
        } catch (IOException e) {
            Logger.e(e.toString());
        } finally {
            if (zipOutputSteam != null) {
                try {
                    // The current entry is closed whether or not the copy succeeded, so the next
                    // putNextEntry can start. Failures are only logged, and the caller gets no
                    // signal.
                    zipOutputSteam.closeEntry();
                } catch (IOException e) {

                    Logger.e(e.toString());
                }
            }
            HFIOUtils.safeClose(in);
        }
    }

    /***
     * 解压zip文件
     * 
     * @param outZipFilePath
     * @param targetFileName
     * @return
     * @throws Exception
     */
    public static InputStream upZip(String outZipFilePath, String targetFileName) throws Exception {
        // ZipFile reads the archive's central directory, so one entry is found by name without
        // scanning the others. The returned stream reads only that entry's bytes and is left open
        // for the caller.
        ZipFile zipFile = new ZipFile(outZipFilePath);
        ZipEntry zipEntry = zipFile.getEntry(targetFileName);
        InputStream in = zipFile.getInputStream(zipEntry);
        return in;
    }

    /**
     * 获取zip文件文件列表
     * 
     * @param zipFilePath
     * @param containFolder
     *            是否包含文件夹
     * @param containFile
     *            是否包含文件
     * @return
     * @throws Exception
     */
    public static List<File> getFileList(String zipFilePath, boolean containFolder, boolean containFile)
            throws Exception {
        List<File> targetList = new ArrayList<File>();
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFilePath));
        ZipEntry zipEntry = null;
        // Entries are read in archive order and turned into Files whose paths are relative to the
        // archive root. Nothing is written to disk. The two flags choose which kinds are kept;
        // with both false the list comes back empty.
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            String fileName = zipEntry.getName();
            if (fileName.contains("../")) {
                continue;
            }
            if (zipEntry.isDirectory()) {
                // 获取部件的文件夹名
                String folderName = fileName.substring(0, fileName.length() - 1);
                // The trailing "/" of a directory entry is removed, so "img/" is listed as File
                // "img".
                File folder = new File(folderName);
                if (containFolder) {
                    targetList.add(folder);
                }
            } else {
                File f = new File(fileName);
                if (containFile) {
                    targetList.add(f);
                }
            }
        }
        zipInputStream.close();
        return targetList;
    }
}
