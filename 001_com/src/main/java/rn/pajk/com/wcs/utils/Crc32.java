/*
 * Computes the standard CRC-32 of a byte range or a whole array, returning the unsigned 32-bit
 * value in a long.
 */
package rn.pajk.com.wcs.utils;

import java.util.zip.CRC32;

/*
* CRC32 校验
* */
public class Crc32 {
    public static long checksum(byte[] buf, int offset, int len) {
        CRC32 crc = new CRC32();
        crc.update(buf, offset, len);
        return crc.getValue();
    }
    public static long checksum(byte[] buf) {
       return checksum(buf, 0, buf.length);
    }
}
