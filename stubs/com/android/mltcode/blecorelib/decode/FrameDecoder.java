package com.android.mltcode.blecorelib.decode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is
 * not in the tree: joins the notifications of the band into D3 frames (the layout BandD3Pack
 * writes: 0xAE, checksum, flags, command, payload length as two little-endian bytes, payload; a
 * long payload continues in the next notifications) and hands each whole frame with a good
 * checksum to the parser. The reply flag (bit 1 of the flags) is the frame's sub command.
 */
public class FrameDecoder implements Decoder {
    private static final int HEADER = 6;
    private final BandD3Parser parser;
    private byte[] frame;
    private int filled;

    public FrameDecoder(BandD3Parser parser) {
        this.parser = parser;
    }

    @Override
    public synchronized void decode(int length, byte[] data) {
        int offset = 0;
        while (offset < length) {
            if (frame == null) {
                if (data[offset] != (byte) 0xAE || length - offset < HEADER) {
                    return;
                }
                int payload = (data[offset + 4] & 0xff) | (data[offset + 5] & 0xff) << 8;
                frame = new byte[HEADER + payload];
                filled = 0;
            }
            int n = Math.min(frame.length - filled, length - offset);
            System.arraycopy(data, offset, frame, filled, n);
            filled += n;
            offset += n;
            if (filled == frame.length) {
                byte[] whole = frame;
                frame = null;
                dispatch(whole);
            }
        }
    }

    private void dispatch(byte[] whole) {
        byte sum = 0;
        for (int i = 2; i < whole.length; i++) {
            sum += whole[i];
        }
        if (sum != whole[1]) {
            return;
        }
        byte[] payload = new byte[whole.length - HEADER];
        System.arraycopy(whole, HEADER, payload, 0, payload.length);
        parser.dispatch(new CmdBean(whole[3], (byte) ((whole[2] >> 1) & 1), payload));
    }
}
