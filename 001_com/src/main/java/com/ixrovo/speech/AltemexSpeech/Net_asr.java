/*
 * Holds one recognition result with its mode, type, session ID and last-result flag.
 */
package com.ixrovo.speech.AltemexSpeech;

public class Net_asr {
    public String engine_mode;
    public String recognition_result;
    public String result_type;
    public String sessionID;
    public boolean last_result;
}
