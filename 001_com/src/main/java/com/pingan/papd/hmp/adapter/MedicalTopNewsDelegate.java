/*
 * Delegate that shows PageModuleInfoWrapper data in a MedicalTopNewsView built fresh for each
 * holder, then starts or stops that view's scrolling from the item's view status. Each holder
 * hands the delegate's click listener to its view when it is constructed.
 */
package com.pingan.papd.hmp.adapter;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.pingan.papd.entity.PageModuleInfoWrapper;
import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.papd.ui.views.hmp.MedicalTopNewsView;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public class MedicalTopNewsDelegate extends BaseDelegate{

    /**
     * Read only when a holder is constructed, so a later change does not reach views that already
     * exist.
     */
    private MedicalTopNewsView.OnNewsItemClickListener itemClickListener;

    protected MedicalTopNewsDelegate() {
        super(null);
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List list, int position) {
        bindViewHolder((ViewHolder) holder, list, position);
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        // Builds the view from the delegate's stored context, not from parent.
        return new ViewHolder(new MedicalTopNewsView(context));
    }

    public void bindViewHolder(ViewHolder holder, List<BaseModuleItem> items, int position) {
        holder.bind(items, position);
    }


    /**
     * 生命周期，更新状态。
     * @param view 视图
     * @param item 数据
     */
    private void updateScrollState(MedicalTopNewsView view, BaseModuleItem item){
        // Only status 1 starts scrolling; 0 and 2 stop it, and any other value leaves the current
        // state as it is.
        switch (item.getViewStatus()){
            case 0:
                view.stopScroll();   //停止滚动
                break;
            case 1:
                view.startScroll();
                break;
            case 2:
                view.stopScroll();   //停止滚动
                break;
            default:
                break;
        }
    }

    public class ViewHolder extends BaseViewHolder<MedicalTopNewsView>{

        private MedicalTopNewsView newsView;

        public ViewHolder(MedicalTopNewsView newsView) {
            super(newsView);
            this.newsView = newsView;
            this.newsView.setOnNewsItemClickListener(itemClickListener);
        }

        public void bind(List<BaseModuleItem> items, int position){
            BaseModuleItem item = items.get(position);
            // Items of any other type are skipped, so the view keeps whatever it showed before.
            if(item instanceof PageModuleInfoWrapper){
                PageModuleInfoWrapper wrapper = (PageModuleInfoWrapper) item;
                newsView.onBinderData(wrapper.getModuleItemData());
                // Runs after onBinderData, so the scroll state is applied to the newly bound
                // content.
                updateScrollState(newsView, item);
            }
        }
    }



}
