/*
 * Plain data holder that carries a single TTS code as an int.
 */
package com.ixrovo.speech.AltemexSpeech.ModelVpr;

public class TtsAction {
    public int ttsCode;
}
