/*
 * Title-card view holder that keeps the item view as contentView and lets subclasses switch
 * between content and card. refreshContent shows the content when shouldShowContent is true, and
 * hides it otherwise. Showing content hides the card and hiding content shows it, so by default
 * the card stays visible.
 */
package com.pingan.papd.medical.mainpage.base;

import android.view.View;

import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;

public abstract class AbsDynicLoadTitleBaseViewHolder<CV extends View, DATA extends AbsItemInfo<?>> extends AbsTitleBaseViewHolder<CV, DATA> {
    protected View contentView;

    public AbsDynicLoadTitleBaseViewHolder(CV itemView) {
        super(itemView);
        contentView = itemView;
        // initViews runs inside this constructor after contentView is set. A subclass's own field
        // initializers have therefore not yet run when initViews executes.
        initViews();
    }

    protected abstract void initViews();

    protected void refreshContent() {
        if(shouldShowContent()) {
            showContent();
        } else {
            hideContent();
        }
    }

    protected boolean shouldShowContent() {
        return false;
    }

    protected void showContent() {
        hideCard();
    }

    protected void hideContent() {
        showCard();
    }

}
