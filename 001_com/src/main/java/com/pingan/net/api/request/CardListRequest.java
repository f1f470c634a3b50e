package com.pingan.net.api.request;

import com.ixrovo.hm.sdk.android.entity.shopmall.CardOrderQuery;
import com.ixrovo.hm.sdk.android.entity.shopmall.CardQuery;

/**
 * Gateway request hm.getBatchCardOrders; its answer is read into CardListResponse.
 */
public class CardListRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.CardListResponse> {

    public CardListRequest(CardOrderQuery cardQuery) {
        setMethodName("hm.getBatchCardOrders");
        put("cardQuery", cardQuery);
    }

    public CardListRequest(CardQuery cardQuery) {
        setMethodName("hm.getBatchCardOrders");
        put("cardQuery", cardQuery);
    }

    @Override
    protected com.pingan.net.api.response.CardListResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.CardListResponse(content);
    }
}
