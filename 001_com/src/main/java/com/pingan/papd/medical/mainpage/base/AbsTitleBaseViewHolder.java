/*
 * View holder for a main-page card that has a title bar and a border. initItemView looks up the
 * card and content containers and creates the border and title delegates. Each bindData call then
 * takes the DCWidgetModuleInfo carried in the item's data, if any, and feeds it to both delegates.
 * Title events are reported as floor-bar tracking events, and helper methods toggle the card's
 * visibility.
 */
package com.pingan.papd.medical.mainpage.base;

import android.view.View;
import android.view.ViewGroup;

import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.utils.MPEvent;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.views.recycler.ResizeBaseViewHolder;

public abstract class AbsTitleBaseViewHolder<CV extends View, DATA extends AbsItemInfo<?>> 
        extends ResizeBaseViewHolder<CV, DATA> {
    protected ViewGroup cardView;
    protected ViewGroup contentLayout;
    protected TitleViewDelegate titleDelegate;
    protected ViewBorderDelegate borderDelegate;
    protected DCWidgetModuleInfo moduleInfo;

    public AbsTitleBaseViewHolder(CV itemView) {
        super(itemView);
    }

    @Override
    protected void initItemView(CV itemView) {
        super.initItemView(itemView);
        // Either lookup yields null if the layout lacks that id; the card helpers below check for
        // this.
        cardView = (ViewGroup) itemView.findViewById(R.id.mmp_item_card_item);
        contentLayout = (ViewGroup) itemView.findViewById(R.id.mmp_item_content_layout);
        initDelegates(itemView);
    }

    protected void initDelegates(CV itemView) {
        borderDelegate = createBorderDelegate(itemView);
        titleDelegate = createTitleDelegate(itemView);
        if(titleDelegate != null) {
            // Every title event is forwarded to trackFloorClick with the module info it carries.
            titleDelegate.setOnEventListener(info -> trackFloorClick(info));
        }
    }

    protected TitleViewDelegate createTitleDelegate(CV itemView) {
        return NestingHorizontalTitleViewDelegate.create(itemView);
    }

    protected ViewBorderDelegate createBorderDelegate(CV itemView) {
        return ViewBorderDelegate.create(itemView);
    }

    @Override
    protected void bindData(DATA info, int position) {
        // The title is bound before the border. Only the title step keeps the extracted module
        // info in the moduleInfo field, which getTitleName reads.
        super.bindData(info, position);
        bindTitleInfo(info);
        bindBorderInfo(info);
    }

    protected void bindBorderInfo(DATA info) {
        if(info != null && borderDelegate != null) {
            // This local variable shadows the field, so binding the border never changes
            // moduleInfo.
            DCWidgetModuleInfo moduleInfo = extractModuleInfo(info);
            borderDelegate.applyBorder(moduleInfo);
        }
    }

    protected void bindTitleInfo(DATA info) {
        if(info != null && titleDelegate != null) {
            // When the item's data is not a DCWidgetModuleInfo, this stores null, and both the
            // title delegate and getTitleName then see no module.
            moduleInfo = extractModuleInfo(info);
            titleDelegate.setModuleInfo(moduleInfo);
        }
    }

    protected DCWidgetModuleInfo extractModuleInfo(DATA info) {
        Object data = info.getData();
        if(data instanceof DCWidgetModuleInfo) {
            return (DCWidgetModuleInfo) data;
        } else {
            return null;
        }
    }

    protected String getTitleName() {
        if (moduleInfo != null) {
            return moduleInfo.getTitleName();
        }
        return null;
    }

    protected void hideCard() {
        if(cardView != null) {
            cardView.setVisibility(View.GONE);
        }
    }

    protected void showCard() {
        if(cardView != null) {
            cardView.setVisibility(View.VISIBLE);
        }
    }

    protected boolean isCardVisible() {
        if(cardView != null) {
            return cardView.getVisibility() == View.VISIBLE;
        }

        // Without a card view, the card counts as visible.
        return true;
    }

    protected void trackFloorClick(DCWidgetModuleInfo clickView) {
        if (clickView != null) {
            // Posts an event labelled app.medmain.floor-bar.1 with the default parameters plus the
            // clicked module's title under "floor". A null module posts nothing.
            MPEvent.create(itemView.getContext())
                    .addDefaultParams()
                    .addParam("floor", clickView.getTitleName())
                    .setLabel("app.medmain.floor-bar.1")
                    .post();
        }
    }
}
