package com.pingan.papd.health.shareformoney.model;

import java.util.List;

/**
 * Class Purpose: item share word bean
 */
public class ItemShareWords {
    /**
     * Carries the same spuId and levelMessages pair as ItemShareMaterial, without any images or
     * prices.
     */
    public long spuId;
    public List<String> levelMessages;
}
