package cn.jiguang.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Drains an input stream into a byte array in 1024-byte chunks, then closes the stream once it
 * reaches end of input.
 */
public class StreamTool {
   public static byte[] readBytes(InputStream stream) throws Exception {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];

      while(true) {
         int read = stream.read(buffer);
         if (read == -1) {
            stream.close();
            return output.toByteArray();
         }

         // Only the first read bytes are copied, because the last chunk usually fills just part of
         // the buffer.
         output.write(buffer, 0, read);
      }
   }
}
