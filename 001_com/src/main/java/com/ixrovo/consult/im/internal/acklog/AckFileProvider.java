/*
 * Appends text to a file and reads a whole file back as one string, both using the platform
 * default charset. Appending first creates any missing parent directories and the file itself.
 */
package com.ixrovo.consult.im.internal.acklog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class AckFileProvider {

    /**
     * Opens the writer in append mode, so each call adds str after the existing content. Failures
     * are rethrown, and a failing close is ignored.
     */
    public static void appendAck(String path, String str) throws Exception {
        FileWriter fWriter = null;
        try {
            File file = new File(path);
            fileCheck(file);
            fWriter = new FileWriter(file, true);
            fWriter.write(str);
        } catch (Exception e) {
            throw e;
        } finally {
            if (fWriter != null) {
                try {
                    fWriter.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Reads in 1024-char chunks until read returns -1. An empty file yields "", and a missing file
     * makes FileInputStream throw.
     */
    public static String getAckStr(String path) throws Exception {
        String ack = "";
        InputStreamReader read = null;
        try {
            StringBuffer buffer = new StringBuffer(500);
            File file = new File(path);
            read = new InputStreamReader(new FileInputStream(path));
            char[] chars = new char[1024];
            int len;
            while ((len = read.read(chars)) != -1) {
                buffer.append(new String(chars, 0, len));
            }
            ack = buffer.toString();
        } catch (Exception e) {
            throw e;
        } finally {
            if (read != null) {
                try {
                    read.close();
                } catch (Exception e) {
                }
            }
        }

        return ack;
    }


    /**
     * Creates directories and an empty file only when the file is absent. getParentFile is null
     * for a path with no parent, so path must include a directory.
     */
    private static void fileCheck(File file) throws IOException {
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            file.createNewFile();
        }
    }
}
