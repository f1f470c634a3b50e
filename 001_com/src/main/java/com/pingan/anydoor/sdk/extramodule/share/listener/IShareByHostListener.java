package com.pingan.anydoor.sdk.extramodule.share.listener;

import com.pingan.anydoor.sdk.extramodule.share.shareDB.ShareEntity;

/**
 * The host app shares a plugin page to the target it names (shareId or the entry's text).
 */
public interface IShareByHostListener {
    void shareData(String shareId, ShareEntity entity);
}
