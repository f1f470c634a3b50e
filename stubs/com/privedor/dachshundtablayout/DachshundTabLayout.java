// Stands in for the dachshund tab strip library (com.kekstudio:dachshundtablayout, renamed, not
// served): a tab strip over PajkTabLayout; the animated indicator is left to the strip's own one.
package com.privedor.dachshundtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.privedor.dachshundtablayout.designwidget.PajkTabLayout;

public class DachshundTabLayout extends PajkTabLayout {

    public DachshundTabLayout(Context context) {
        super(context);
    }

    public DachshundTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DachshundTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
