// Stands in for the renamed copy of the design library's TabLayout that the dachshund tab strip
// library (com.kekstudio:dachshundtablayout, not served) is built on. Tabs, listeners and the
// pager binding are the design library's own.
package com.privedor.dachshundtablayout.designwidget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class PajkTabLayout extends TabLayout {

    public PajkTabLayout(Context context) {
        super(context);
    }

    public PajkTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PajkTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
