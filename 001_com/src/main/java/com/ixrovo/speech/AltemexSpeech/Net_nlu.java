/*
 * Holds one understanding result: Semantic and VprResult objects, two integer codes, a
 * processing-time string and an audio URL.
 */
package com.ixrovo.speech.AltemexSpeech;

import com.ixrovo.speech.AltemexSpeech.ModelVpr.Semantic;
import com.ixrovo.speech.AltemexSpeech.ModelVpr.VprResult;

public class Net_nlu{
    public Semantic semantic;
    public VprResult vprResult;
    public int returnCode;
    public int rc;
    public String nluProcessTime;
    public String audioUrl;
}
