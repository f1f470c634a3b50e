package com.pingan.papd.health.shareformoney.model;

/**
 * Class Purpose: QRCode param for share item
 */
public class QRCodeParam {
    public String shareUrl;
    /**
     * width and length size the QR code image; no range is checked here.
     */
    public int width;
    public int length;
}
