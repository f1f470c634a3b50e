/*
 * Plain holder of string values describing a video to play.
 */
package com.ixrovo.video.launcher.model;

public class PlayVideoContent {
    public String id;
    public String bizInfo;
    public String pageSource;
    public String seek;
    public String hook;
}
