/*
 * Small file helpers for the SDK: a whole-file write, two ways of reading text and an existence
 * check. None of them throws. Failures become false or "", so a caller cannot tell a missing file
 * from an empty one by the returned text alone.
 */
package com.pingan.spartasdk;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public final class FileUtil {

	static boolean writeFile(String content, String fileName) {
        File f = new File(fileName);
        BufferedWriter bw = null;
        boolean ret = true;
        try {
            // false as the second argument truncates the file, so it holds only the new content.
            bw = new BufferedWriter(new FileWriter(f, false));

            bw.write(content);
            bw.flush();
        } catch (IOException e) {
            // Only an IOException reports failure; the writer is closed in finally in every case.
            ret = false;
        } finally {
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (Exception e) {
            }
        }
        return ret;
    }

    static String readFile(String fileName) {
        File f = new File(fileName);
        String ret = "";
        try {
            BufferedReader reader = new BufferedReader(new FileReader(f));
            StringBuffer strbuf = new StringBuffer();
            String tempString = null;
            // readLine drops line separators and nothing adds them back, so "ab\ncd" reads as
            // "abcd". This suits single-line content such as the stored device ID.
            while ((tempString = reader.readLine()) != null) {
                strbuf.append(tempString);
            }
            reader.close();
            ret = strbuf.toString();
        } catch (Exception e) {
        }

        return ret;
    }

    static boolean fileExists(String strFile) {
        boolean bExist = false;
        try {
            // A null or empty name counts as absent without touching the file system.
            if (strFile != null && strFile.length() > 0) {
                File f = new File(strFile);
                bExist = f.exists();
            }
        } catch (Exception e) {
        }

        return bExist;
    }

    static String readTextFile(String fileName) {
        String fileContent = "";
        BufferedReader bufferedReader = null;

        try {
            if (FileUtil.fileExists(fileName)) {
                bufferedReader = new BufferedReader(new FileReader(fileName));
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    // Unlike readFile, a newline follows every line, so "ab\ncd" becomes
                    // "ab\ncd\n" and line-based patterns still see line ends.
                    fileContent += line + "\n";
                }
            }

        } catch (FileNotFoundException e) {
            // On a read error, the trace is printed and the text read so far is returned.
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            try {
                if(bufferedReader != null){
                    bufferedReader.close();
                }
            } catch (Exception e) {
            }
        }

        return fileContent;
    }

}
