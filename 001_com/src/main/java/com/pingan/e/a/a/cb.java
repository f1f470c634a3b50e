package com.pingan.e.a.a;

/**
 * Gateway request hm.getUserLastMessageId; its answer is read into jl.
 */
public class cb extends com.pingan.e.b.c_2<com.pingan.e.a.b.jl> {

    public cb() {
        setMethodName("hm.getUserLastMessageId");
    }

    @Override
    protected com.pingan.e.a.b.jl parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.jl(content);
    }
}
