package com.android.mltcode.blecorelib.decode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: decodes bytes notified by the band.
 */
public interface Decoder {
    void decode(int length, byte[] data);
}
