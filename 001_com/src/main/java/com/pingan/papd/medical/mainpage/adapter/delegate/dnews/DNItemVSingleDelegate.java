/*
 * Declares a delegate for MedicalNewsItemInfo rows, built with a null context, whose
 * onCreateItemViewHolder defers to createViewHolder. Its holder binds no module title and passes
 * each click with this delegate's class to onClickEventEnter.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.papd.medical.mainpage.ventity.listitem.MedicalNewsItemInfo;
import com.pingan.views.recycler.BaseViewHolder;

public class DNItemVSingleDelegate extends AbsDNDelegate {

    /**
     * Protected, and the base delegate receives a null context.
     */
    protected DNItemVSingleDelegate() {
        super(null);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        return null;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Instrumented
    public class ViewHolder extends AbsDNViewHolder<View, MedicalNewsItemInfo> implements View.OnClickListener {
        /**
         * Binds no module title.
         */
        @Override
        protected void bindTitleInfo(MedicalNewsItemInfo info) {

        }

        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, DNItemVSingleDelegate.class);
        }

        /**
         * Passes a null item view to the base holder.
         */
        protected ViewHolder() {
            super(null);
        }
    }
}
