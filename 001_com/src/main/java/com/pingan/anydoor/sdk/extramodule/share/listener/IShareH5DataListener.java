package com.pingan.anydoor.sdk.extramodule.share.listener;

import android.os.Bundle;

/**
 * The share data that an H5 page set (title, text, url, picture) changed.
 */
public interface IShareH5DataListener {
    void onUpdate(Bundle shareData);
}
