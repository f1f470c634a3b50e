package com.ixrovo.cameraphontopop;

import android.support.v4.content.FileProvider;

/**
 * Shares the chooser's working pictures with the camera and crop apps
 * (authority: the app's package + ".cameraphontopop.provider").
 */
public class CameraPopFileProvider extends FileProvider {
}
