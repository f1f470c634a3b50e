package com.pingan.e.a.a;

import java.util.List;

/**
 * Gateway request hm.batchAddHealthRecord; its answer is read into ca.
 */
public class bg extends com.pingan.e.b.c_2<com.pingan.e.a.b.ca> {

    public bg(List healthRecordVOs) {
        setMethodName("hm.batchAddHealthRecord");
        put("healthRecordVOs", healthRecordVOs);
    }

    @Override
    protected com.pingan.e.a.b.ca parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ca(content);
    }
}
