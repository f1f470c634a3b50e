package com.ixrovo.hm.sdk.doctor.model.resourcecenter;

import java.util.List;

/**
 * Answer of the gateway's unicorn.queryOrderCount call: one count per order state.
 */
public class JKGetOrderModel {

    public static class Api_UNICORN_OrderPair {
        public String key;
        public int count;
    }

    public static class Api_UNICORN_OrderPair_ArrayResp {
        public List<Api_UNICORN_OrderPair> value;
    }
}
