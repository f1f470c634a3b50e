package com.pingan.anydoor.sdk;

/**
 * Page data the host hands to the bar: the title of the page that shows it.
 */
public class ParamInfoInternal {
    private static final ParamInfoInternal INSTANCE = new ParamInfoInternal();

    public String currentPageTitle;

    private ParamInfoInternal() {
    }

    public static ParamInfoInternal getInstance() {
        return INSTANCE;
    }
}
