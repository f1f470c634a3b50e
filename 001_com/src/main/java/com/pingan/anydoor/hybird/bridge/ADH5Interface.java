package com.pingan.anydoor.hybird.bridge;

/**
 * The way the host app hands results of its own pages back to an H5 plugin: the page registers a
 * listener, the host calls onScanQRCode with what its scanner read.
 */
public class ADH5Interface {

    public interface ScanQRCodeListener {
        void scanQRCode(String qrcode);
    }

    private static ScanQRCodeListener scanQRCodeListener;

    public static void setScanQRCodeListener(ScanQRCodeListener listener) {
        scanQRCodeListener = listener;
    }

    /**
     * The host's scanner read qrcode; false when no page waits for it.
     */
    public static boolean onScanQRCode(String qrcode) {
        ScanQRCodeListener listener = scanQRCodeListener;
        scanQRCodeListener = null;
        if (listener == null) {
            return false;
        }
        listener.scanQRCode(qrcode);
        return true;
    }
}
