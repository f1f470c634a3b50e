/*
 * Callback interface that receives one boolean result of a noise check.
 */
package com.ixrovo.speech.AltemexSpeech;

public interface INoiseCheckLisener {
    void OnNoiseCheckResult(boolean isNoisy);
}
