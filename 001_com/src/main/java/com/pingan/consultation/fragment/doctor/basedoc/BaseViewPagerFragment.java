/*
 * Base for pages in the doctor page's pager; subclasses supply the layout, view setup, title and
 * subtitle. On attach, the host activity is cast to IResetScrollHeigthListener, which then
 * receives header and follow-state changes. A NoLeakHandler set by a subclass is marked invalid on
 * destroy.
 */
package com.pingan.consultation.fragment.doctor.basedoc;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.consultation.listener.IResetScrollHeigthListener;
import com.pingan.im.ui.fragment.BaseFragment;

/**
 * ViewPager 的 fragment 的基础類
 */
public abstract class BaseViewPagerFragment extends BaseFragment implements ru.noties.scrollable.a_2 {

    protected IResetScrollHeigthListener callback;
    protected NoLeakHandler handler;
    private NoLeakHandler.HandlerCallback handlerCallback = new ScrollHandlerCallback(this);

    @Override
    protected abstract int getLayoutId();

    @Override
    protected abstract void initView(View rootView);

    public abstract CharSequence getTitle(Resources resources, int position);

    public abstract String getSubTitle();

    @SuppressWarnings("unchecked")
    protected <V> V findView(View parent, int id) {
        // Unchecked cast, so a wrong type shows up as a ClassCastException where the result is
        // assigned.
        return (V) parent.findViewById(id);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callback = (IResetScrollHeigthListener) activity;
        } catch (Exception e) {
            Log.e("Warn", "IResetScrollHeigthListener is unavailable");
        }
    }

    /** True once the page's view is gone (destroyed or not yet created). */
    protected boolean isViewReleased() {
        return getView() == null;
    }

    public long getDoctorId() {
        // Arguments must be set; Bundle.getLong gives 0 when "doctor_id" is absent.
        return getArguments().getLong("doctor_id");
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Marks the subclass's handler invalid before the fragment goes away.
            handler.setValid(false);
        }
        super.onDestroy();
    }

    public void updateHeaderInfo(String mainTitle, int drawableResId) {
        // Needs a host that implements the listener, otherwise callback is null here.
        callback.onHeaderInfoChanged(mainTitle, drawableResId);
    }

    public void updateFollowState(long followCount) {
        // Any count above zero means followed: 0 gives false, 3 gives true.
        callback.onFollowStateChanged(followCount > 0);
    }
}
