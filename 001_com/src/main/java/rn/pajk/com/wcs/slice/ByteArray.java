/*
 * Wraps a zero-filled byte array of the given size; a negative size throws
 * NegativeArraySizeException at construction.
 */
package rn.pajk.com.wcs.slice;

/*
* 分片数据缓冲区
* */

public class ByteArray {
    private byte[] bytes;

    public ByteArray(int size) {
        bytes = new byte[size];
    }

    public byte[] getBytes() {
        return bytes == null ? new byte[] {} : bytes;
    }

    public int getLength() {
        return bytes == null ? 0 : bytes.length;
    }
}
