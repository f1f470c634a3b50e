package com.pingan.papd.hmp.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.footer.MedicalDefaultFooter;

/**
 * Pull-to-refresh layout that installs its own header and footer. Every constructor runs initViews
 * once the superclass is built.
 */
public class PtrAnimationFrameLayout extends PtrFrameLayout {

    private PtrAnimationHeader header;
    private MedicalDefaultFooter footer;

    public PtrAnimationFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrAnimationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrAnimationFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * The header is created and installed before the footer, and each one is also passed to a().
     */
    private void initViews() {
        header = new PtrAnimationHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);

        footer = new MedicalDefaultFooter(getContext());
        setFooterView(footer);
        addPtrUIHandler(footer);
    }

    public PtrAnimationHeader getHeader() {
        return header;
    }

    /**
     * Does nothing while header is null.
     */
    public void setLastUpdateTimeKey(String key) {
        if (header != null) {
            header.setLastUpdateTimeKey(key);
        }
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        if (header != null) {
            header.setLastUpdateTimeRelateObject(object);
        }
    }
}
