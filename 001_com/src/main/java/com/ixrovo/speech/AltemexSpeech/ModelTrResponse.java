/*
 * Groups a response's lists of Net_asr and Net_nlu result entries.
 */
package com.ixrovo.speech.AltemexSpeech;

import java.util.List;

public class ModelTrResponse {
    public List<Net_asr> net_asr;
    public List<Net_nlu> net_nlu;
}
