/*
 * Fixed text labels for call pause, resume, video on/off and interrupt events, shared with every
 * type that extends or implements this interface.
 */
package com.pingan.consultation.justalk;

public interface Info {

    String CALL_INFO_CALL_PAUSE = "Call Pause";
    String CALL_INFO_VIDEO_PAUSE = "Video Pause";
    String CALL_INFO_CALL_RESUME = "Call Resume";
    String CALL_INFO_VIDEO_RESUME = "Video Resume";
    String CALL_INFO_VIDEO_ON = "Video On";
    String CALL_INFO_VIDEO_OFF = "Video Off";
    String CALL_INFO_CALL_INTERRUPT = "Call Interrupt";
}
