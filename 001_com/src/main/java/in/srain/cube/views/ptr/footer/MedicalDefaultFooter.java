/*
 * Footer view for a pull-to-refresh frame that inflates a fixed layout into itself when
 * constructed and leaves every refresh callback empty, so its appearance does not change through
 * reset, prepare, begin, position changes or completion.
 */
package in.srain.cube.views.ptr.footer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.R;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class MedicalDefaultFooter extends FrameLayout implements PtrUIHandler {

    public MedicalDefaultFooter(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MedicalDefaultFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MedicalDefaultFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors; attachToRoot true adds the inflated medical_footer views
     * as children of this FrameLayout instead of returning a separate root.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.medical_footer, this, true);
    }

    /**
     * This and the remaining PtrUIHandler callbacks have empty bodies, so the footer shows no
     * progress or status feedback.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

    }


}
