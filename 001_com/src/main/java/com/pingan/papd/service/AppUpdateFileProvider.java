/*
 * Subclasses FileProvider without changes; launchInstaller uses it to share the downloaded APK.
 */
package com.pingan.papd.service;

import android.support.v4.content.FileProvider;

public class AppUpdateFileProvider extends FileProvider {
}
