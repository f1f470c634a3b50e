/*
 * Base holder for headline rows. bindData runs the base binding, then the headline title through a
 * second title delegate, then the item view's own event binding when the view supports one.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews;

import android.view.View;

import com.pingan.papd.medical.mainpage.adapter.delegate.dnews.widget.AbsEventView;
import com.pingan.papd.medical.mainpage.base.AbsTitleBaseViewHolder;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.dnews.VHeadlineInfo;

public abstract class AbsDNViewHolder<CV extends View, DATA extends AbsItemInfo<?>>
        extends AbsTitleBaseViewHolder<CV, DATA> {

    protected DoctorNewsTitleDelegate titleDelegate2;

    public AbsDNViewHolder(CV itemView) {
        super(itemView);
    }

    @Override
    protected void initDelegates(CV v) {
        // The delegate is built from the holder's view here, and bindHeadline skips when it is
        // null.
        titleDelegate2 = new DoctorNewsTitleDelegate(v);
    }

    /**
     * Overridden with an empty body, so the base class binds no module title for these rows.
     */
    @Override
    protected void bindTitleInfo(DATA info) {//上级 模块title
    }

    @Override
    public void bindData(DATA info, int position) {//子类调用
        super.bindData(info, position);
        bindHeadline(info, position);
        bindEvent(info, position);
    }

    protected void bindHeadline(DATA info, int position) {//头条title部分
        if (info == null) {
            return;
        }
        if (titleDelegate2 == null) {
            return;
        }
        VHeadlineInfo vHeadlineInfo = extractHeadline(info);
        if (vHeadlineInfo != null) {
            titleDelegate2.bindData(vHeadlineInfo, position);
        }
    }

    /**
     * Returns null unless the item's payload is a VHeadlineInfo, and bindHeadline then binds
     * nothing.
     */
    protected VHeadlineInfo extractHeadline(DATA data) {
        Object itemData = data.getData();
        if (itemData instanceof VHeadlineInfo) {
            return (VHeadlineInfo) itemData;
        }
        return null;
    }

    protected void bindEvent(DATA data, int position) {//模块 点击事件部分
        // Only item views that are AbsEventView receive the data; others are left untouched.
        if (itemView instanceof AbsEventView) {
            AbsEventView eventView = (AbsEventView) itemView;
            eventView.bindData(data, position);
        }
    }

}
