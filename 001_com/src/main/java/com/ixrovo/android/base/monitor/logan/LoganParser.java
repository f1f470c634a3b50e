package com.ixrovo.android.base.monitor.logan;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads a Logan log file and writes its records as plain text lines. An encrypted block of the
 * file starts with 0x01 and a 4-byte length, followed by that many bytes of gzip data encrypted
 * with AES/CBC under the 16-byte key and IV, and may end with 0x00; bytes outside such blocks are
 * records written as plain lines and are copied as they are.
 */
public class LoganParser {
    private static final byte BLOCK_START = 1;
    private static final byte BLOCK_END = 0;

    private final byte[] mEncryptKey16;
    private final byte[] mEncryptIv16;

    public LoganParser(byte[] encryptKey16, byte[] encryptIv16) {
        mEncryptKey16 = encryptKey16;
        mEncryptIv16 = encryptIv16;
    }

    public void parse(InputStream is, OutputStream os) {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] tmp = new byte[4096];
            int n;
            while ((n = is.read(tmp)) != -1) {
                buffer.write(tmp, 0, n);
            }
            byte[] content = buffer.toByteArray();
            int i = 0;
            while (i < content.length) {
                byte b = content[i];
                if (b == BLOCK_START && i + 4 < content.length) {
                    int length = ((content[i + 1] & 0xff) << 24) | ((content[i + 2] & 0xff) << 16)
                            | ((content[i + 3] & 0xff) << 8) | (content[i + 4] & 0xff);
                    int start = i + 5;
                    if (length > 0 && start + length <= content.length) {
                        os.write(decrypt(content, start, length));
                        i = start + length;
                        if (i < content.length && content[i] == BLOCK_END) {
                            i++;
                        }
                        continue;
                    }
                }
                if (b != BLOCK_END) {
                    os.write(b);
                }
                i++;
            }
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                // nothing more to read
            }
        }
    }

    private byte[] decrypt(byte[] content, int offset, int length) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(mEncryptKey16, "AES"),
                new IvParameterSpec(mEncryptIv16));
        byte[] plain = cipher.doFinal(content, offset, length - length % 16);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(plain));
        byte[] tmp = new byte[4096];
        int n;
        try {
            while ((n = gzip.read(tmp)) != -1) {
                out.write(tmp, 0, n);
            }
        } catch (IOException e) {
            // the padding after the gzip stream ends the block
        } finally {
            gzip.close();
        }
        return out.toByteArray();
    }
}
