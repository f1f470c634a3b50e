package cn.jiguang.utils;

import cn.jiguang.log.Logger;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads a text stream into a list of lines, skipping lines that are blank after trimming. A read
 * failure is logged, and the lines collected up to that point are returned.
 */
public class FileUtil {
   // Reads all non-empty, trimmed lines of the stream as UTF-8.
   public static ArrayList<String> readLines(InputStream stream) {
      ArrayList<String> lines = new ArrayList<>();
      InputStreamReader reader = null;

      try {
         reader = new InputStreamReader(stream, "UTF-8");
         // A 2048-character buffer lets each readLine call be served from memory instead of
         // decoding one byte at a time.
         BufferedReader bufferedReader = new BufferedReader(reader, 2048);

         while(true) {
            String line = bufferedReader.readLine();
            if (line == null) {
               break;
            }

            line = line.trim();
            if (!"".equals(line)) {
               lines.add(line);
            }
         }

         bufferedReader.close();
      } catch (Exception e) {
         // On an error the method does not throw: the caller gets an empty or partial list and
         // cannot tell a failed read from a short file.
         Logger.trace("FileUtil", e.getMessage());
      } finally {
         // Closing the reader in finally also closes the wrapped stream, even when decoding fails
         // partway through.
         if (reader != null) {
            try {
               reader.close();
            } catch (IOException e) {
               ThrowableExtension.printStackTrace(e);
            }
         }
      }

      return lines;
   }
}
