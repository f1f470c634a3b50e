package com.pingan.papd.hmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.papd.ui.views.hmp.MainPageO2OCityGuideView;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

//M端线下服务引导.
public class MedicalO2OCityGuideDelegate extends BaseDelegate {

    private MainPageO2OCityGuideView cityGuideView;

    /**
     * Passes a null context, so context stays null for this delegate.
     */
    protected MedicalO2OCityGuideDelegate() {
        super(null);
    }

    /**
     * Wraps the city guide view the page owns, so its listener and startLoading calls reach the
     * view the list shows.
     */
    public MedicalO2OCityGuideDelegate(MainPageO2OCityGuideView cityGuideView, Context context) {
        super(context);
        this.cityGuideView = cityGuideView;
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List list, int position) {
        // The holder must be the ViewHolder this delegate created; any other holder makes the cast
        // throw ClassCastException.
        bindViewHolder((ViewHolder) holder, list, position);
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        // Wraps the cityGuideView given to the constructor; only without one is it built from
        // parent.
        if (cityGuideView == null) {
            cityGuideView = new MainPageO2OCityGuideView(parent.getContext());
        }
        return new ViewHolder(cityGuideView);
    }

    public void bindViewHolder(ViewHolder holder, List<BaseModuleItem> items, int position) {
        holder.bind(items, position);
    }

    public class ViewHolder extends BaseViewHolder<MainPageO2OCityGuideView>{

        public ViewHolder(MainPageO2OCityGuideView view) {
            super(view);
        }

        public void bind(List<BaseModuleItem> items, int position){

        }
    }

}
