package com.ixrovo.bluetoothsdk.utils;

import android.util.SparseArray;

/**
 * Reads the advertising data of a BLE scan record (length/type/data structures); the scanner
 * reports the manufacturer specific data (type 0xFF: a 16-bit company id, then the payload).
 */
public class ScanRecordUtil {
    private static final int DATA_TYPE_MANUFACTURER_SPECIFIC_DATA = 0xFF;

    private final SparseArray<byte[]> manufacturerSpecificData;

    private ScanRecordUtil(SparseArray<byte[]> manufacturerSpecificData) {
        this.manufacturerSpecificData = manufacturerSpecificData;
    }

    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    public static ScanRecordUtil parseFromBytes(byte[] scanRecord) {
        SparseArray<byte[]> data = new SparseArray<>();
        if (scanRecord == null) {
            return new ScanRecordUtil(data);
        }
        int pos = 0;
        while (pos < scanRecord.length) {
            int length = scanRecord[pos++] & 0xFF;
            if (length == 0 || pos + length > scanRecord.length) {
                break;
            }
            int type = scanRecord[pos] & 0xFF;
            int dataLength = length - 1;
            if (type == DATA_TYPE_MANUFACTURER_SPECIFIC_DATA && dataLength >= 2) {
                int companyId = ((scanRecord[pos + 2] & 0xFF) << 8) | (scanRecord[pos + 1] & 0xFF);
                byte[] payload = new byte[dataLength - 2];
                System.arraycopy(scanRecord, pos + 3, payload, 0, payload.length);
                data.put(companyId, payload);
            }
            pos += length;
        }
        return new ScanRecordUtil(data);
    }
}
