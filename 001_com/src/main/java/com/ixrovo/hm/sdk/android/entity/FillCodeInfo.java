package com.ixrovo.hm.sdk.android.entity;

/**
 * The check of an invite (fill) code, as the info collection page gets it: the kind of code and
 * whether it is valid.
 */
public class FillCodeInfo extends HCFillCodeResult {

    private static final long serialVersionUID = 1L;

    /** The same check result under this name; null for null. */
    public static FillCodeInfo of(HCFillCodeResult result) {
        if (result == null) {
            return null;
        }
        FillCodeInfo info = new FillCodeInfo();
        info.codeType = result.codeType;
        info.codeResult = result.codeResult;
        return info;
    }
}
