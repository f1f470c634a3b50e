package com.pingan.anydoor.sdk.common.utils;

import android.support.v4.content.FileProvider;

/**
 * The SDK's own FileProvider ("<package>.anydoor.fileProvider"), so that it does not clash with
 * the host app's.
 */
public class MFileProvider extends FileProvider {
}
