/*
 * Wraps OPMShowcase objects so image cards can read a url through ItemUrlProvider. The showcase's
 * imgUrl serves as that url, and getData returns the wrapped object.
 */
package com.pingan.papd.ui.views.hmp.v3;

import com.ixrovo.hm.sdk.android.entity.OPMShowcase;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 OPMShowcase 的图片地址作为 item url
 */
public class BaseItemUrlProvider implements ItemUrlProvider<OPMShowcase> {
    private OPMShowcase mOpmBooth;

    public BaseItemUrlProvider(OPMShowcase booth) {
        this.mOpmBooth = booth;
    }

    @Override
    public String itemUrl() {
        return mOpmBooth != null ? mOpmBooth.imgUrl : null;
    }

    @Override
    public OPMShowcase getData() {
        return mOpmBooth;
    }

    /**
     * A null list gives an empty list; null elements are still wrapped, one per entry, and their
     * itemUrl returns null.
     */
    public static List<ItemUrlProvider> from(List<OPMShowcase> list) {
        List<ItemUrlProvider> dest = new ArrayList<>();
        if (list != null) {
            for (OPMShowcase opmShowcase : list) {
                dest.add(new BaseItemUrlProvider(opmShowcase));
            }
        }
        return dest;
    }

    @Override
    public String toString() {
        return "BaseItemUrlProvider{" +
                "mOpmBooth=" + mOpmBooth +
                '}';
    }
}
