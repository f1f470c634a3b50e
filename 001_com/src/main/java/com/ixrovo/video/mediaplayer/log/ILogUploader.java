/*
 * Contract for reporting numbered player status codes, setting the pull speed, and releasing.
 */
package com.ixrovo.video.mediaplayer.log;

public interface ILogUploader {
    void uploadLogPlayerStatus(int status);

    void setPullSpeed(long speed);

    void release();
}
