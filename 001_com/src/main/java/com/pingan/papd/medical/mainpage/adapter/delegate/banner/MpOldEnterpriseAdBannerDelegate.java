/*
 * Hosts an EnterPriseTopBannerView as a list card whose visibility follows the banner's own
 * visibility callback. A bind reloads the banner when the card is hidden or a refresh is pending.
 * The pending flag is set through setLoading(true) once the delegate has registered with
 * DyncLoadItemViewManager.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.papd.medical.mainpage.adapter.delegate.DyncLoadItemView;
import com.pingan.papd.medical.mainpage.adapter.delegate.DyncLoadItemViewManager;
import com.pingan.papd.medical.mainpage.base.AbsLifeCycleDelegate;
import com.pingan.papd.medical.mainpage.base.AbsTitleBaseViewHolder;
import com.pingan.papd.medical.mainpage.ventity.listitem.AdItemInfo;
import com.pingan.papd.ui.views.hmp.EnterPriseTopBannerView;

public class MpOldEnterpriseAdBannerDelegate extends AbsLifeCycleDelegate implements DyncLoadItemView{

	class ViewHolder extends AbsTitleBaseViewHolder<View, AdItemInfo>{
		private EnterPriseTopBannerView bannerView;

		public ViewHolder(View v) {
			super(v);
			// The card starts hidden and is shown only when the banner reports itself visible.
			hideCard();
			bannerView = (EnterPriseTopBannerView) contentLayout.getChildAt(0);
			bannerView.setOnViewVisibleChangeListener(visible -> {
				if (visible) {
					showCard();
				} else {
					hideCard();
				}
			});
		}

		@Override
		protected void bindData(AdItemInfo item, int position) {
			super.bindData(item, position);
			// The flag is shared by every holder, so the first holder bound after setLoading(true)
			// clears it and other holders reload only if their card is hidden.
			if (!isCardVisible() || pendingRefresh) {
				pendingRefresh = false;
				bannerView.startLoading();
			}
		}
	}

	protected ViewHolder createViewHolder1(View v) {
		return new ViewHolder(v);
	}
	
	public MpOldEnterpriseAdBannerDelegate(Context context) {
		super(context);
		DyncLoadItemViewManager.getInstance().register(this);
	}

	@Override
	protected void fillItemContent(LayoutInflater inflater, ViewGroup contentLayout) {
		EnterPriseTopBannerView bannerView = new EnterPriseTopBannerView(context);
		contentLayout.addView(bannerView);
	}

	@Override
	protected AbsTitleBaseViewHolder createViewHolder(View v) {
		return createViewHolder1(v);
	}

	private boolean pendingRefresh;

	@Override
	public void setLoading(boolean loading) {
		// False never clears the flag; only a later bind does.
		if (loading) pendingRefresh = loading;
	}

	@Override
	public void loadData() {
		
	}
}
