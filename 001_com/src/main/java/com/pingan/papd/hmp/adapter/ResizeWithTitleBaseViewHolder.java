/*
 * Holder base that adds a horizontal title to a resizable holder: the title delegate is created
 * during initView and refreshed on every bindData. Subclasses receive title events through
 * onTitleInfo and may override buildTitleInfo; with the default null result, the title is bound
 * from the item's module data instead.
 */
package com.pingan.papd.hmp.adapter;

import android.view.View;

import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.pingan.papd.hmp.adapter.v2.title.HorizontalTitleViewDelegate;
import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.views.recycler.ResizeBaseViewHolder;

public abstract class ResizeWithTitleBaseViewHolder<CV extends View, DATA extends BaseModuleItem<OPMMainPageInfo>>
        extends ResizeBaseViewHolder<CV, DATA>{

    private HorizontalTitleViewDelegate titleDelegate;

    public ResizeWithTitleBaseViewHolder(CV view) {
        super(view);
    }

    @Override
    protected void initView(CV view) {
        // The superclass runs first; titleDelegate stays null until initTitle runs, and
        // updateTitle dereferences it.
        super.initView(view);
        initTitle(view);
    }

    protected void initTitle(CV view){
        titleDelegate = HorizontalTitleViewDelegate.create(view);
        titleDelegate.setOnEventListener(new HorizontalTitleViewDelegate.OnEventListener() {
            @Override
            public void onEvent(HorizontalTitleViewDelegate.TitleInfo delegateData) {
                // Forwards every title event to the subclass hook.
                onTitleInfo(delegateData);
            }
        });
    }

    protected abstract void onTitleInfo(HorizontalTitleViewDelegate.TitleInfo data);

    @Override
    //设置数据
    protected void bindData(DATA delegateData, int position) {
        // Superclass binding finishes before the title is updated.
        super.bindData(delegateData, position);
        updateTitle(delegateData);
    }

    //更新标题
    protected  void updateTitle(DATA delegateData){
        // A null item leaves the title as it was.
        if(delegateData != null){
            HorizontalTitleViewDelegate.TitleInfo info = buildTitleInfo(delegateData);
            if(info == null){
                titleDelegate.bindPageInfoEnabled(delegateData.getModuleItemData(), false);
            }else{
                titleDelegate.bindTitleInfo(info);
            }
        }
    }

    //构造标题信息，返回null时使用模块数据
    protected HorizontalTitleViewDelegate.TitleInfo buildTitleInfo(DATA delegateData){
        return null;
    }
}
