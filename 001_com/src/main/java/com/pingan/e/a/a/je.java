package com.pingan.e.a.a;

/**
 * Gateway request hm.getAuthorizWithFile; its answer is read into jl.
 */
public class je extends com.pingan.e.b.c_2<com.pingan.e.a.b.jl> {

    public je(String fileName, String mimeType, int expireSeconds) {
        setMethodName("hm.getAuthorizWithFile");
        put("fileName", fileName);
        put("mimeType", mimeType);
        put("expireSeconds", expireSeconds);
    }

    @Override
    protected com.pingan.e.a.b.jl parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.jl(content);
    }
}
