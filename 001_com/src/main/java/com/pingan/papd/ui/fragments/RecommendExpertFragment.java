/*
 * Shows a paged list of experts in a pull-to-refresh list. Refresh asks for page 0 and load-more
 * asks for the next page; both go through loadPage, which hands the page and a type code (1 for
 * refresh, 2 for load more) to ExpertListRequestCallback. showEmptyResult handles an empty answer:
 * a refresh clears the adapter, a load-more appends nothing, and each stops its own list
 * indicator. The image loader is set up in onCreate, before the view exists.
 */
package com.pingan.papd.ui.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.fall.XListView;
import com.pingan.papd.ui.views.fall.XListView.IXListViewListener;

import java.util.ArrayList;

public class RecommendExpertFragment extends Fragment implements IXListViewListener{

	XListView listView = null;
	ExpertListAdapter adapter = null;
	/**
	 * Last page number requested. Load-more pre-increments it, so the first load-more after a
	 * refresh asks for page 1.
	 */
	private int page = 0;
	private String keyword = ""; 
	BitmapUtils imageLoader;

	// type 1 = refresh, type 2 = load more
	static void showEmptyResult(RecommendExpertFragment fragment, int type) {
		// Refresh with no data empties the list and ends the pull-down animation.
		if (type == 1) {
			fragment.adapter.setItems(new ArrayList<>());
			fragment.adapter.notifyDataSetChanged();
			fragment.listView.stopRefresh();
		}
		// Load-more with no data ends the footer animation and appends nothing, so the rows
		// already shown are kept.
		if (type == 2) {
			fragment.listView.stopLoadMore();
			fragment.adapter.appendItems(new ArrayList<>());
			fragment.adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = new BitmapUtils(getActivity());
		imageLoader.configDefaultLoadingImage(R.drawable.default_expert_avatar);
		imageLoader.configDefaultLoadFailedImage(R.drawable.default_expert_avatar);
		// RGB_565 stores two bytes per pixel with no alpha channel, half the memory of ARGB_8888.
		imageLoader.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_community_recommend, null);
		listView = (XListView) root.findViewById(R.id.list);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new ExpertListAdapter(this, getActivity(), listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ExpertItemClickListener(this));
		return root; 
	}
	
	@Override
	public void onRefresh() {
		// A refresh always asks for page 0 and resets the page counter.
		page = 0;
		loadPage(page, 1);
		
	}
	@Override
	public void onLoadMore() {
		// After a refresh, successive load-mores request pages 1, 2, 3 and so on.
		loadPage(++page, 2);
	}
	
	private void loadPage(int page, int type) {
		HttpUtils utils = new HttpUtils();
		// Sends a GET request whose callback gets this fragment plus the page and type, so it can
		// route the result back.
		utils.send(HttpMethod.GET, "http://www.moko.cc/", new ExpertListRequestCallback(this, page, type));
	}
}
