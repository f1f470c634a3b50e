/*
 * Feeds a RecyclerView with two blocks of items: pinned ad items from fixedAdItems come first,
 * then headline and in-feed ad items from headlineItems. Adapter position p maps to
 * fixedAdItems[p] when p is below the fixed count, and to headlineItems[p - fixed count]
 * otherwise. getItemViewType reads the stored type of that item, onCreateViewHolder builds a
 * matching holder, and onBindViewHolder routes to one bind method per layout. Each headline bind
 * method splits on isAdData: ads go into an AdsImageView wrapper whose inner view is built once
 * and then reused, while plain headlines get a click handler that opens the detail page and
 * uploads a click event. Callers fill the two lists through setFixedAd and setHeadlines, and each
 * of these refreshes the whole list.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.advertmodule.newData.image.AdsImageView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.ADUtils;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.pingan.papd.health.homepage.model.Api_HEADLINE_HeadlineInfoWithAD;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.ad.subject.HomeBottomSubjectAdvertisingView;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.ad.topic.HomeBottomTopicAdvertisingView;
import com.pingan.papd.health.homepage.widget.bottomheadline.model.HeadlineFallsItemData;
import com.pingan.papd.health.homepage.widget.healthheaderline.item.HLBigDownloadPicItemView;
import com.pingan.papd.health.homepage.widget.healthheaderline.item.HLBigPicItemView;
import com.pingan.papd.health.homepage.widget.healthheaderline.item.HLOnePicItemView;
import com.pingan.papd.health.homepage.widget.healthheaderline.item.HLThreePicsItemView;
import com.pingan.papd.utils.SchemeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeInfoFlowMainTabAdapter extends RecyclerView.Adapter {
	/**
	 * Passed to each headline item view when it is bound, and used as the prefix of the click
	 * event spm; the 1-based headline index is appended to it.
	 */
	private String headlineSpm = "app.hthmain.hl_info_flow-title-hl_info";
	private String topicSpm = "app.hthmain.hl_info_flow-title-topic";

	private Context context;
	private List<HeadlineFallsItemData> headlineItems;//列表中的任意item都可能是广告或头条数据
	private ArrayList<HeadlineFallsItemData.HeadLineFixedADInfo> fixedAdItems;//置顶的固定广告

	public HomeInfoFlowMainTabAdapter(Context context) {
		this.context = context;
		this.headlineItems = new ArrayList<>();
		this.fixedAdItems = new ArrayList<>();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Only types 2 to 10 are handled, and any other type returns null. The ad types 5 to 8 all
		// get an AdsImageView from ADUtils with the same string argument. Types 5 and 8 share
		// AdBigPicViewHolder, so the bind method decides which inner view goes into it.
		switch (viewType) {
			case 2:// 头条大图
				return new HeadlineBigPicViewHolder(new HLBigPicItemView(context));
			case 3:// 头条三图
				return new HeadlineThreePicViewHolder(new HLThreePicsItemView(context));
			case 4:// 头条一图
				return new HeadlineOnePicViewHolder(new HLOnePicItemView(context));
			case 5:// 广告大图
				return new AdBigPicViewHolder(ADUtils.getImageView(context, "MP013"));
			case 6:// 广告一图
				return new AdOnePicViewHolder(ADUtils.getImageView(context, "MP013"));
			case 7:// 广告三图
				return new AdThreePicViewHolder(ADUtils.getImageView(context, "MP013"));
			case 8:// 广告大图下载
				return new AdBigPicViewHolder(ADUtils.getImageView(context, "MP013"));
			case 9:// 专题插件
				return new AdTopicPicViewHolder(new HomeBottomTopicAdvertisingView(context));
			case 10:// 主题广告
				return new AdSubjectPicViewHolder(new HomeBottomSubjectAdvertisingView(context));
			default:
				return null;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Ad and headline types of the same shape share one bind method (2 and 5, 3 and 7, 4 and
		// 6). Each bind method rechecks the holder class, so a holder that does not match the
		// item's isAdData flag is left unbound.
		switch (getItemViewType(position)) {
			case 2:
				bindBigPic(holder, position);
				break;
			case 3:
				bindThreePic(holder, position);
				break;
			case 4:
				bindOnePic(holder, position);
				break;
			case 5:
				bindBigPic(holder, position);
				break;
			case 6:
				bindOnePic(holder, position);
				break;
			case 7:
				bindThreePic(holder, position);
				break;
			case 8:
				bindBigDownloadPic(holder, position);
				break;
			case 9:
				bindTopicAd(holder, position);
				break;
			case 10:
				bindSubjectAd(holder, position);
				break;
			default:
				break;
		}
	}


	//主题广告
	private void bindSubjectAd(RecyclerView.ViewHolder holder, int position) {
		// The position is used directly as the fixedAdItems index, which holds because fixed items
		// fill positions 0 to fixedAdCount-1. The current isCache flag is passed first and then
		// set true, so later rebinds of the same item object pass true.
		if (holder instanceof AdSubjectPicViewHolder) {
			AdSubjectPicViewHolder subjectPicViewHolder = (AdSubjectPicViewHolder) holder;
			HeadlineFallsItemData.HeadLineFixedADInfo feed = fixedAdItems.get(position);
			subjectPicViewHolder.subjectView.bindData(feed.adAppResponse, feed.isCache);
			feed.isCache = true;//缓存过一次
		}
	}

	//专题插件
	private void bindTopicAd(RecyclerView.ViewHolder holder, int position) {
		// Follows the same pattern as bindSubjectAd, using the topic view's setData3.
		if (holder instanceof AdTopicPicViewHolder) {
			AdTopicPicViewHolder topicPicViewHolder = (AdTopicPicViewHolder) holder;
			HeadlineFallsItemData.HeadLineFixedADInfo feed = fixedAdItems.get(position);
			topicPicViewHolder.topicView.setData3(feed.adAppResponse, feed.isCache);
			feed.isCache = true;//缓存过一次
		}
	}

	@Override
	public int getItemCount() {// 所有的item数量
		return headlineItems.size() + fixedAdItems.size();
	}

	@Override
	public int getItemViewType(int position) {
		//先显示固定item，再显示头条item
		if (position < fixedAdItems.size()) {
			// Fixed items carry type 9 or 10, as set in setFixedAd.
			return fixedAdItems.get(position).type;
		}
		// Example: with two fixed items, position 5 gives realPosition 3, so headlineItems[3].type
		// is returned.
		int realPosition = position - getFixedAdCount();
		if (headlineItems == null || getHeadlines().size() <= realPosition || realPosition < 0
			|| headlineItems.get(realPosition) == null) {
			return 4;//兜底返回一张图模板，不进这里（除非是错误数据）
		}
		return headlineItems.get(realPosition).type;
	}

	//固定广告位
	public void setFixedAd(ADNewModel.Api_ADROUTER_AdAppResponse adAppResponse) {
		// A null response returns early and keeps the current fixed items; only clearFixedAd
		// removes them.
		if (adAppResponse == null) {
			return;
		}
		fixedAdItems.clear();// 重置固定广告
		//专题插件
		if (HomeBottomTopicAdvertisingView.hasValidAd(adAppResponse)) {
			HeadlineFallsItemData.HeadLineFixedADInfo item = new HeadlineFallsItemData.HeadLineFixedADInfo();
			item.adAppResponse = adAppResponse;
			item.type = 9;//item的type
			fixedAdItems.add(item);
		}
		//主题广告
		if (HomeBottomSubjectAdvertisingView.isValidResponse(adAppResponse)) {
			HeadlineFallsItemData.HeadLineFixedADInfo item = new HeadlineFallsItemData.HeadLineFixedADInfo();
			item.adAppResponse = adAppResponse;
			item.type = 10;
			fixedAdItems.add(item);
		}
		notifyDataSetChanged();//刷新
	}

	public void clearFixedAd() {
		fixedAdItems.clear();
		notifyDataSetChanged();
	}

	public void setHeadlines(List<HeadlineFallsItemData> list, boolean clearFirst) {
		// A null or empty list returns before the clearFirst step, so the old headlines stay even
		// when clearFirst is true. Otherwise the new items are appended, after a clear if
		// clearFirst is set.
		if (list == null || list.size() <= 0) {
			return;
		}
		if (clearFirst) {
			headlineItems.clear();
		}
		headlineItems.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list itself, so changes made through it alter the adapter's data without
	 * notifying the view.
	 */
	public List<HeadlineFallsItemData> getHeadlines() {// 普通item
		return headlineItems;
	}

	public boolean isHeadlinesEmpty() {
		return headlineItems == null || headlineItems.size() <= 0;
	}

	public int getFixedAdCount() {// 置顶item
		return fixedAdItems.size();
	}


	/**
	 * Holds the headline big-picture view for type 2; ad items of this shape use
	 * AdBigPicViewHolder instead.
	 */
	public static class HeadlineBigPicViewHolder extends RecyclerView.ViewHolder {
		HLBigPicItemView bigPicView;

		public HeadlineBigPicViewHolder(HLBigPicItemView bigPicView) {
			super(bigPicView);
			this.bigPicView = bigPicView;
		}
	}

	private void bindBigPic(RecyclerView.ViewHolder holder, int position) {
		// The adapter position becomes a headlineItems index by subtracting the fixed-ad count.
		// That same index is passed to the item views.
		final HeadlineFallsItemData data = headlineItems.get(position - getFixedAdCount());
		if (data == null) {
			return;
		}
		if (data.isAdData) {
			if (!(holder instanceof AdBigPicViewHolder)) {
				return;
			}
			AdsImageView adView = ((AdBigPicViewHolder) holder).adView;
			ADNewModel.Api_ADROUTER_AdMatched adMatched = data.adInfo;
			View implView = adView.getImplView();
			// The wrapper keeps the inner view it was given. When that view is missing or of
			// another class, a new HLBigPicItemView is built and handed over through setADData
			// with the isEvented flag, and isEvented is then set true so later binds of the item
			// pass true. Otherwise the existing inner view is rebound and updateData is called
			// with 0.
			if (implView == null || !(implView instanceof HLBigPicItemView)) {
				HLBigPicItemView bigPicItemView = new HLBigPicItemView(context);
				bigPicItemView.bindAd(adMatched, (position - getFixedAdCount()));
				adView.setADData(adMatched, data.isEvented, bigPicItemView);
				data.isEvented = true;
			} else {
				//复用view
				((HLBigPicItemView) implView).bindAd(adMatched, (position - getFixedAdCount()));
				adView.updateData(adMatched, 0);
			}
		} else {
			if (!(holder instanceof HeadlineBigPicViewHolder)) {
				return;
			}
			HLBigPicItemView bigPicView = ((HeadlineBigPicViewHolder) holder).bigPicView;
			bigPicView.bind(data.headLineInfo, position - getFixedAdCount(), headlineSpm);
			bigPicView.setOnClickListener(null);
			// The listener captures this item's data and the adapter position from bind time.
			// onBigPicClick subtracts the fixed-ad count at the moment of the click.
			bigPicView.setOnClickListener(new View.OnClickListener() {// 头条点击
				@Override
				public void onClick(View view) {
					CrashTrail.getInstance().onClickEventEnter(view, this.getClass());

					onBigPicClick(data, position,view);
				}
			});
		}
	}

	final void onBigPicClick(HeadlineFallsItemData data, final int position, final View view){
		openHeadlineDetail(context, data.headLineInfo, position - getFixedAdCount());
	}


	private void bindBigDownloadPic(RecyclerView.ViewHolder holder, int position) {
		final HeadlineFallsItemData data = headlineItems.get(position - getFixedAdCount());
		if (data == null) {
			return;
		}
		// Only ad data is handled here, so a non-ad item of type 8 is not bound. Reuse of the
		// inner view follows bindBigPic, with HLBigDownloadPicItemView as the inner class.
		if (data.isAdData) {
			if (!(holder instanceof AdBigPicViewHolder)) {
				return;
			}
			ADNewModel.Api_ADROUTER_AdMatched adMatched = data.adInfo;
			AdsImageView adView = ((AdBigPicViewHolder) holder).adView;
			View implView = adView.getImplView();
			if (implView == null || !(implView instanceof HLBigDownloadPicItemView)) {
				HLBigDownloadPicItemView bigPicItemView = new HLBigDownloadPicItemView(context);
				bigPicItemView.bindAd(adMatched, (position - getFixedAdCount()));
				adView.setADData(adMatched, data.isEvented, bigPicItemView);
				data.isEvented = true;
			} else {
				//复用view
				((HLBigDownloadPicItemView) implView).bindAd(adMatched, (position - getFixedAdCount()));
				adView.updateData(adMatched, 0);
			}

		}
	}

	private void bindThreePic(RecyclerView.ViewHolder holder, int position) {
		// Mirrors bindBigPic for the three-picture layout. The headline branch calls bindData
		// rather than bind.
		final HeadlineFallsItemData data = headlineItems.get(position - getFixedAdCount());
		if (data == null) {
			return;
		}
		if (data.isAdData) {
			if (!(holder instanceof AdThreePicViewHolder)) {
				return;
			}
			AdsImageView adView = ((AdThreePicViewHolder) holder).adView;
			ADNewModel.Api_ADROUTER_AdMatched adMatched = data.adInfo;
			View implView = adView.getImplView();
			if (implView == null || !(implView instanceof HLThreePicsItemView)) {
				HLThreePicsItemView threePicsItemView = new HLThreePicsItemView(context);
				threePicsItemView.bindAd(adMatched, (position - getFixedAdCount()));
				adView.setADData(adMatched, data.isEvented, threePicsItemView);
				data.isEvented = true;
			} else {
				//复用view
				((HLThreePicsItemView) implView).bindAd(adMatched, (position - getFixedAdCount()));
				adView.updateData(adMatched, 0);
			}
		} else {
			if (!(holder instanceof HeadlineThreePicViewHolder)) {
				return;
			}
			HLThreePicsItemView threePicsView = ((HeadlineThreePicViewHolder) holder).threePicsView;
			threePicsView.bindData(data.headLineInfo, position - getFixedAdCount(), headlineSpm);
			threePicsView.setOnClickListener(null);
			threePicsView.setOnClickListener(new View.OnClickListener() {// 头条点击
				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, this.getClass());
					onThreePicClick(data,position, v);
				}

			});
		}
	}
	final void onThreePicClick(HeadlineFallsItemData data, final int position,final View view){
		openHeadlineDetail(context, data.headLineInfo, position - getFixedAdCount());
	}



	/**
	 * Mirrors bindBigPic for the one-picture layout, which is also the fallback type returned by
	 * getItemViewType.
	 */
	private void bindOnePic(RecyclerView.ViewHolder holder, int position) {
		final HeadlineFallsItemData data = headlineItems.get(position - getFixedAdCount());
		if (data == null) {
			return;
		}
		if (data.isAdData) {
			if (!(holder instanceof AdOnePicViewHolder)) {
				return;
			}
			AdsImageView adView = ((AdOnePicViewHolder) holder).adView;
			ADNewModel.Api_ADROUTER_AdMatched adMatched = data.adInfo;
			View implView = adView.getImplView();
			if (implView == null || !(implView instanceof HLOnePicItemView)) {
				HLOnePicItemView onePicItemView = new HLOnePicItemView(context);
				onePicItemView.bindAd(adMatched, (position - getFixedAdCount()));
				adView.setADData(adMatched, data.isEvented, onePicItemView);
				data.isEvented = true;
			} else {
				//复用view
				((HLOnePicItemView) implView).bindAd(adMatched, (position - getFixedAdCount()));
				adView.updateData(adMatched, 0);
			}
		} else {
			if (!(holder instanceof HeadlineOnePicViewHolder)) {
				return;
			}
			HLOnePicItemView onePicView = ((HeadlineOnePicViewHolder) holder).onePicView;
			onePicView.bind(data.headLineInfo, position - getFixedAdCount(), headlineSpm);
			onePicView.setOnClickListener(null);
			onePicView.setOnClickListener(new View.OnClickListener() {// 头条点击
				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, this.getClass());
					onOnePicClick(data,position, v);

				}
			});
		}
	}
	public static class HeadlineThreePicViewHolder extends RecyclerView.ViewHolder {
		public HLThreePicsItemView threePicsView;// 头条的三张模板

		public HeadlineThreePicViewHolder(HLThreePicsItemView threePicsView) {
			super(threePicsView);
			this.threePicsView = threePicsView;
		}
	}

	public static class HeadlineOnePicViewHolder extends RecyclerView.ViewHolder {
		HLOnePicItemView onePicView;

		public HeadlineOnePicViewHolder(HLOnePicItemView onePicView) {
			super(onePicView);
			this.onePicView = onePicView;
		}
	}
	/**
	 * Serves both type 5 and type 8. Which inner view class it carries is set by bindBigPic or
	 * bindBigDownloadPic.
	 */
	public static class AdBigPicViewHolder extends RecyclerView.ViewHolder {
		AdsImageView adView;// 广告的大图模板

		public AdBigPicViewHolder(AdsImageView adView) {
			super(adView);
			this.adView = adView;
		}
	}
	public static class AdThreePicViewHolder extends RecyclerView.ViewHolder {
		AdsImageView adView;

		public AdThreePicViewHolder(AdsImageView adView) {
			super(adView);
			this.adView = adView;
		}
	}
	public static class AdOnePicViewHolder extends RecyclerView.ViewHolder {
		AdsImageView adView;

		public AdOnePicViewHolder(AdsImageView adView) {
			super(adView);
			this.adView = adView;
		}
	}

	final void onOnePicClick(HeadlineFallsItemData data, final int position,final View v){
		openHeadlineDetail(context, data.headLineInfo, position - getFixedAdCount());
	}




	//打开头条详情并上报点击
	private void openHeadlineDetail(Context context, Api_HEADLINE_HeadlineInfoWithAD.Api_HEADLINE_HeadlineInfo headline, int pos) {
		// Nothing is opened or reported when the headline or the context is null.
		if (headline == null || context == null) {
			return;
		}
		// Opens the headline's detail URL through SchemeUtil, then builds and uploads the click
		// event.
		SchemeUtil.openScheme(context, null, headline.infoDetailUrl);
		//埋点
		HashMap<String, Object> params = new HashMap<>();
		params.put("title", headline.title);
		params.put("index", pos);
		params.put("post", headline.id);
		// posttype is set only for the VIDEO and INFORMATION headline types, compared
		// case-insensitively; any other type leaves it out.
		if ("VIDEO".equalsIgnoreCase(headline.headlineType)) {
			params.put("posttype", "video");
		} else if ("INFORMATION".equalsIgnoreCase(headline.headlineType)) {
			params.put("posttype", "content");
		}
		params.put("source", "healthMain");
		// The spm index is 1-based, so the headline at pos 0 gets headlineSpm + ".1". Example:
		// with two fixed ads, a click at adapter position 5 gives pos 3 and the suffix ".4".
		String spm = headlineSpm + "." + (pos+1) ;
		ManualEventInfo eventInfo = new ManualEventInfo.Builder()
			.setEventId("pajk_healthy_revolve_topnewsdetail_click")
			.setTimestamp(System.currentTimeMillis())
			.setParams(params)
			.setSpmPrefix(spm)
			.build();
		Log.d("SPM", "HomeBottomHeadLineAdapter clickpajk_healthy_revolve_topnewsdetail_click ,map:" + params.toString() + " ,spm:" + spm);
		ManualEventHelper.uploadManualEvent(this.context, eventInfo);
	}

	//专题插件
	public static class AdTopicPicViewHolder extends RecyclerView.ViewHolder {
		HomeBottomTopicAdvertisingView topicView;// 专题插件

		public AdTopicPicViewHolder(HomeBottomTopicAdvertisingView topicView) {
			super(topicView);
			this.topicView = topicView;
		}
	}

	//主题广告
	public static class AdSubjectPicViewHolder extends RecyclerView.ViewHolder {
		HomeBottomSubjectAdvertisingView subjectView;// 主题广告

		public AdSubjectPicViewHolder(HomeBottomSubjectAdvertisingView subjectView) {
			super(subjectView);
			this.subjectView = subjectView;
		}
	}
}
