/*
 * Empty class that declares no fields, constants or methods.
 */
package com.pingan.papd.voicepassword;

public class VoiceConstant {
}
