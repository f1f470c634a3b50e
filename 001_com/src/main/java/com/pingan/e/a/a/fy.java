package com.pingan.e.a.a;

/**
 * Gateway request hm.uploadCrushErrorLog; its answer is read into ay.
 */
public class fy extends com.pingan.e.b.c_2<com.pingan.e.a.b.ay> {

    public fy(String phoneVersion, String systemVersion, String sdkVersion, String logTfs, String errorLog) {
        setMethodName("hm.uploadCrushErrorLog");
        put("phoneVersion", phoneVersion);
        put("systemVersion", systemVersion);
        put("sdkVersion", sdkVersion);
        put("logTfs", logTfs);
        put("errorLog", errorLog);
    }

    public fy(String showVersion, String channel, String phoneVersion, String systemVersion, String buildVersion, String crushLog) {
        setMethodName("hm.uploadCrushErrorLog");
        put("showVersion", showVersion);
        put("channel", channel);
        put("phoneVersion", phoneVersion);
        put("systemVersion", systemVersion);
        put("buildVersion", buildVersion);
        put("crushLog", crushLog);
    }

    @Override
    protected com.pingan.e.a.b.ay parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ay(content);
    }
}
