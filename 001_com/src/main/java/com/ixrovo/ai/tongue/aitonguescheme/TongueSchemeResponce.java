/*
 * Plain data holder pairing a result code with an image string.
 */
package com.ixrovo.ai.tongue.aitonguescheme;

public class TongueSchemeResponce {
    public int code;
    public String img;
}
