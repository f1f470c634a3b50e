/*
 * Plain data holder for sharing one item: its name and images, share messages, customer images, a
 * QR code image and real and market price ranges.
 */
package com.pingan.papd.health.shareformoney.model;

import java.util.List;

/**
 * Class Purpose: item share material bean
 */
public class ItemShareMaterial {
    public long spuId;
    public List<String> levelMessages;
    public String itemName;
    public List<String> itemImages;
    public String firstItemImage;
    public List<String> customerImages;
    public String qRCodeImage;
    public long minRealPrice;
    public long maxRealPrice;
    public long minMarketPrice;
    public long maxMarketPrice;
}
