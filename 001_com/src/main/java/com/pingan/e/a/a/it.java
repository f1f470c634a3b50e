package com.pingan.e.a.a;

/**
 * Gateway request hm.getWebUserToken; its answer is read into jl.
 */
public class it extends com.pingan.e.b.c_2<com.pingan.e.a.b.jl> {

    public it() {
        setMethodName("hm.getWebUserToken");
    }

    @Override
    protected com.pingan.e.a.b.jl parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.jl(content);
    }
}
