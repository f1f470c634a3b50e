/*
 * Describes one piece of data at a long offset, backed either by a ByteArray or by a raw byte
 * array, plus an int flags field that is set separately. Size and data check the ByteArray first,
 * then the raw array, and fall back to zero or an empty array when neither is present.
 */
package rn.pajk.com.wcs.slice;

/*
* 分片
* */
public class Slice {
    private int flags;
    private long offset;
    private ByteArray buffer;
    private byte[] data;

    Slice(long offset, ByteArray buffer) {
        this.offset = offset;
        this.buffer = buffer;
    }

    Slice(long offset, byte[] data) {
        this.offset = offset;
        this.data = data;
    }

    public long getSize() {
        if (buffer != null) {
            return buffer.getLength();
        } else if(data != null){
            return data.length;
        }else {
            return 0;
        }
    }
    public byte[] getData(){
        if (buffer != null) {
            return buffer.getBytes();
        } else if(data != null){
            return data;
        }else {
            return new byte[0];
        }
    }

    public long getOffset() {
        return offset;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

}
