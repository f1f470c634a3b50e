package com.ixrovo.video.launcher.provider;

import android.support.v4.content.FileProvider;

/**
 * 通过 content:// URI 共享拍照文件的 FileProvider.
 */
public class PhotoFileProvider extends FileProvider {

}
