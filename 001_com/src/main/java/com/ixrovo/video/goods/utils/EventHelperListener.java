package com.ixrovo.video.goods.utils;

import java.util.HashMap;

/**
 * Receives the analytics events of the goods panel: clicks (makeEvent) and exposures.
 */
public interface EventHelperListener {

    void makeEvent(String eventId, String label);

    void makeEvent(String eventId, String label, HashMap<String, Object> params);

    void makeEvent(String eventId, String label, HashMap<String, Object> params, String spm);

    void makeEventExposure(String eventId, String label, HashMap<String, Object> params, String spm);
}
