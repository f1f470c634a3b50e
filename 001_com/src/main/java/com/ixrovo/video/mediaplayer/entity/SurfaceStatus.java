/*
 * Pairs a VideoView with a flag recording whether its surface has been created.
 */
package com.ixrovo.video.mediaplayer.entity;

import com.ixrovo.video.mediaplayer.VideoView;

public class SurfaceStatus {
    public VideoView mVideoView;
    public boolean mSurfaceCreated;
}
