/*
 * Provides a list delegate whose item content is one MainPageTopBannerView, created when the
 * superclass asks to fill the content layout, with a plain AbsTitleBaseViewHolder over AdItemInfo
 * made through createViewHolder.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.papd.medical.mainpage.base.AbsLifeCycleDelegate;
import com.pingan.papd.medical.mainpage.base.AbsTitleBaseViewHolder;
import com.pingan.papd.medical.mainpage.ventity.listitem.AdItemInfo;
import com.pingan.papd.ui.views.hmp.MainPageTopBannerView;

public class TopBannerDelegate extends AbsLifeCycleDelegate{

	/**
	 * Holds only the banner from the latest fillItemContent call; each call replaces it.
	 */
	private MainPageTopBannerView bannerView;
	public class ViewHolder extends AbsTitleBaseViewHolder<View, AdItemInfo>{

		public ViewHolder(View v) {
			super(v);
		}
	}
	
	protected ViewHolder createViewHolder4(View v){
		return new ViewHolder(v);
	}
	
	protected TopBannerDelegate() {
		super(null);
	}

	@Override
	protected void fillItemContent(LayoutInflater inflater,ViewGroup contentLayout) {
		// The context comes from the inflater, as the constructor passes null to the superclass.
		bannerView = new MainPageTopBannerView(inflater.getContext());
		contentLayout.addView(bannerView);
	}

	@Override
	protected AbsTitleBaseViewHolder createViewHolder(View v) {
		return createViewHolder4(v);
	}
}
