package com.pingan.e.a.a;

/**
 * Gateway request hm.queryUserGold; its answer is read into UserGoldResponse.
 */
public class UserGoldRequest extends com.pingan.e.b.c_2<com.pingan.e.a.b.UserGoldResponse> {

    public UserGoldRequest() {
        setMethodName("hm.queryUserGold");
    }

    @Override
    protected com.pingan.e.a.b.UserGoldResponse parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.UserGoldResponse(content);
    }
}
