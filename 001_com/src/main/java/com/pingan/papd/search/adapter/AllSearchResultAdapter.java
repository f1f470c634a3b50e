/*
 * Adapter for the combined search result list that adds to BaseAdapter a long table of BizType
 * view types: app entrances, doctors, drugs, headlines, hospitals, ad slots and titles. Creating a
 * holder tries its own table first and falls back to the base class for any type it does not list.
 * Binding runs the base class's bind first and then its own dispatch on the holder's class. Each
 * bind gets the shared cutdown object and page info built from the entry, and helper methods
 * insert, replace or re-append entries with matching change notices.
 */
package com.pingan.papd.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.advertmodule.newData.image.AdCommonImageView;
import com.ixrovo.advertmodule.newData.image.AdsImageView;
import com.ixrovo.advertmodule.util.ADUtils;
import com.pingan.papd.search.R;
import com.pingan.papd.search.commonrecycleview.BaseAdapter;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.commonrecycleview.BizType;
import com.pingan.papd.search.commonrecycleview.ItemsEntry;
import com.pingan.papd.search.commonviewholder.AdsForDrugViewHolder;
import com.pingan.papd.search.commonviewholder.AdsForHeadlineOneImageViewHolder;
import com.pingan.papd.search.commonviewholder.AdsForHeadlineThreeImageViewHolder;
import com.pingan.papd.search.commonviewholder.AdsViewHolder;
import com.pingan.papd.search.commonviewholder.AppEntranceViewHolder;
import com.pingan.papd.search.commonviewholder.BuItemsTitleViewHolder;
import com.pingan.papd.search.commonviewholder.DoctorSpecialViewHolder;
import com.pingan.papd.search.commonviewholder.DoctorViewHolder;
import com.pingan.papd.search.commonviewholder.DrugExternWordViewHolder;
import com.pingan.papd.search.commonviewholder.DrugViewHolder;
import com.pingan.papd.search.commonviewholder.GongZhongHaoViewHolder;
import com.pingan.papd.search.commonviewholder.HeadlineViewHolder;
import com.pingan.papd.search.commonviewholder.HeadlineViewTwoHolder;
import com.pingan.papd.search.commonviewholder.HeadlineViewVideoHolder;
import com.pingan.papd.search.commonviewholder.HospitalViewHolder;
import com.pingan.papd.search.commonviewholder.ImageViewHolder;
import com.pingan.papd.search.commonviewholder.NativeAdsViewHolder;
import com.pingan.papd.search.commonviewholder.NoResultTopViewHolder;
import com.pingan.papd.search.commonviewholder.SalesPromotionViewHolder;
import com.pingan.papd.search.commonviewholder.TestViewHolder;
import com.pingan.papd.search.commonviewholder.TokyoHeatViewHolder;
import com.pingan.papd.search.commonviewholder.VerticalCenterViewHolder;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.entity.Api_SKYDIVE_HlOAEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_HospitalEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_InfoAndVideoEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_Item;
import com.pingan.papd.search.entity.Api_SKYDIVE_PUDoctorEntity;
import com.pingan.papd.search.entity.Api_SKYDIVE_SearchEntranceEntity;
import com.pingan.papd.search.entity.MedicineSearchResultItem;
import com.pingan.papd.search.entity.WrapperAdsData4Drug;
import com.pingan.papd.search.entity.Wrapper_Ads_Data;
import com.pingan.papd.search.headfootview.AdsViewEntry;
import com.pingan.papd.search.headfootview.EmptyViewEntry;
import com.pingan.papd.search.headfootview.ItemMoreViewHolder;
import com.pingan.papd.search.headfootview.MoreViewEntry;
import com.pingan.papd.search.headfootview.SubTitleEntry;
import com.pingan.papd.search.headfootview.SubTitleViewHolder;

import java.util.List;

public class AllSearchResultAdapter extends BaseAdapter {

	/**
	 * Handed to every holder on each bind, and null until setCutdown is called.
	 */
	private StupidCutdown cutdown=null;
	/**
	 * Passes both arguments to BaseAdapter; the context and items fields used below are the base
	 * class's fields.
	 */
	public AllSearchResultAdapter(final Context context, List<ItemsEntry> entries){
		super(context,entries);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Goes through bindItem, so both the base binding and the common binding run for every
		// row.
		bindItem((BaseRecycleViewHolder)holder,position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent,viewType);
	}

	/**
	 * Only binds made after this call receive the new object.
	 */
	public void setCutdown(StupidCutdown listener) {
		this.cutdown=listener;
	}

	@Override
	public BaseRecycleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		// The local table wins, so a view type listed in createCommonViewHolder never reaches the
		// base class's createItemViewHolder. A null result means the type is not listed here and
		// triggers the fallback.
		BaseRecycleViewHolder holder=createCommonViewHolder(parent,viewType);
		if(holder!=null)return holder;
		return super.createItemViewHolder(parent, viewType);
	}

	@Override
	public void bindItem(BaseRecycleViewHolder holder, int position) {
		// bindCommonViewHolder runs after the base binding, so its branches act on a holder the
		// base class has already bound.
		super.bindItem(holder, position);
		bindCommonViewHolder(holder,position);
	}

	@Override
	public void removeFooter(ItemsEntry footerEntry) {
		super.removeFooter(footerEntry);
		// After the base class's removal, the same entry is appended again at the end of items and
		// announced at its new index. For example, if 5 rows remain after the base call, the
		// footer becomes row 5 and notifyItemInserted(5) is sent.
		items.add(footerEntry);
		notifyItemInserted(items.size()-1);
	}

	@Override
	public void removeLastItem() {
		super.removeLastItem();
	}

	/**
	 * Inserts when the list is empty or the row at position holds a different type, and otherwise
	 * replaces that row in place. Example: with rows [SubTitle, Drug], a Drug entry at 1 replaces
	 * row 1 and sends notifyItemChanged(1). An Ads entry at 1 is inserted instead, pushing Drug to
	 * 2, and sends notifyItemInserted(1). Position must be a valid index of a non-empty list,
	 * because get throws otherwise, and must be 0 for an empty one.
	 */
	public void replaceOrInsertEntry(ItemsEntry entry,int position){
		if(items!=null){
			// Types are compared by ordinal, which within one enum is the same as comparing the
			// constants.
			if(items.size()==0||items.get(position).type.ordinal()!=entry.type.ordinal()){
				items.add(position,entry);
				notifyItemInserted(position);
			}else{
				items.set(position,entry);
				notifyItemChanged(position);
			}
		}
	}

	/**
	 * Maps a BizType ordinal to a layout and a holder, and returns null for any type not listed so
	 * createItemViewHolder can defer to the base class. Most branches inflate a layout against
	 * parent without attaching it, leaving attachment to RecyclerView, while the ad branches take
	 * a ready-made view from ADUtils.
	 */
	private BaseRecycleViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
		if(viewType == BizType.ITEM_TYPE_ApplicationEntrance.ordinal()){
			View view= LayoutInflater.from(context).inflate(R.layout.view_search_result_appentrance_item, parent, false);
			return new AppEntranceViewHolder(view);
		}else if(viewType == BizType.ITEM_TYPE_VerticalCenter.ordinal()){//垂直呼出
			View view= LayoutInflater.from(context).inflate(R.layout.view_search_result_verticalcenter_item, parent, false);
			return new VerticalCenterViewHolder(view);
		}else if(viewType == BizType.ITEM_TYPE_IMAGE.ordinal()){
			View view= LayoutInflater.from(context).inflate(R.layout.search_image_layout, parent, false);
			return new ImageViewHolder(view);
		}else if(viewType == BizType.ITEM_TYPE_Ads.ordinal()) {
			View view= LayoutInflater.from(context).inflate(R.layout.banner_ads_layout, parent, false);
			return new AdsViewHolder(view);
		}else if(viewType == BizType.ITEM_TYPE_NativeAds.ordinal()) {//无缝广告位
			// The native ad slot gets its view from ADUtils with the slot code "SE010" instead of
			// inflating a layout.
			AdsImageView adsImageView = ADUtils.getImageView(this.context,"SE010");
			return new NativeAdsViewHolder(adsImageView);
		}else if(viewType == BizType.ITEM_TYPE_Doctor.ordinal()){//良医
			View view= LayoutInflater.from(context).inflate(R.layout.view_search_newdoctor_item, parent, false);
			return new DoctorViewHolder(view);
		}else if(viewType == BizType.ITEM_TYPE_Drug.ordinal()){//药品
			View view= LayoutInflater.from(context).inflate(R.layout.view_search_result_drug_item_v2, parent, false);
			return new DrugViewHolder(view);
		}else if(viewType == BizType.ITEM_TYPE_Drug_ExtendWords.ordinal()) {
			//药品、医疗器械的近义词
			View view= LayoutInflater.from(context).inflate(R.layout.view_search_result_drug_externword, parent, false);
			return new DrugExternWordViewHolder(view);
		}else if(viewType == BizType.ITEM_TYPE_Drug_Native_Ads.ordinal()) {
			//药品模块---广告
			AdCommonImageView adCommonImageView = ADUtils.getAdCommonImageView(this.context);
			// The drug, single-image and three-image ad branches all take their view from
			// ADUtils.getAdCommonImageView; only the holder class differs between them.
			return new AdsForDrugViewHolder(adCommonImageView);
		}else if(viewType == BizType.ITEM_TYPE_Headline_Type_First.ordinal()){//资讯第一类型   纯文字显示
			View view= LayoutInflater.from(context).inflate(R.layout.view_search_result_headline_item, parent, false);
			return new HeadlineViewHolder(view);
		}else if(viewType == BizType.ITEM_TYPE_Headline_Type_Second.ordinal()){
			View view= LayoutInflater.from(context).inflate(R.layout.view_search_result_headline_item2, parent, false);
			return new HeadlineViewTwoHolder(view);
		}else if(viewType == BizType.ITEM_TYPE_Headline_Type_Video.ordinal()){
			View view= LayoutInflater.from(context).inflate(R.layout.view_search_result_headline_item3, parent, false);
			return new HeadlineViewVideoHolder(view);
		}else if(viewType == BizType.ITEM_TYPE_ItemMore.ordinal()){
			View view= LayoutInflater.from(context).inflate(R.layout.view_search_result_commonmore, parent, false);
			return new ItemMoreViewHolder(view);
		}else if(viewType == BizType.ITEM_TYPE_SubTitle.ordinal()){
			View view= LayoutInflater.from(context).inflate(R.layout.ss_item_title_view, parent, false);
			return new SubTitleViewHolder(view);
		}else if(viewType == BizType.ITEM_TYPE_Hospital.ordinal()){
			View view= LayoutInflater.from(context).inflate(R.layout.view_search_hospital_item, parent, false);
			return new HospitalViewHolder(view);
		}else if(viewType == BizType.ITEM_TYPE_Headline_Type_GongZhongHao.ordinal()){
			View view= LayoutInflater.from(context).inflate(R.layout.view_search_result_hlo_item, parent, false);
			return new GongZhongHaoViewHolder(view);
		}else if(viewType == BizType.ITEM_TYPE_TEST.ordinal()){
			View view= LayoutInflater.from(context).inflate(R.layout.view_search_test_item, parent, false);
			return new TestViewHolder(view);
		}else if(viewType == BizType.ITEM_TYPE_Drug_Sales_Promotion.ordinal()){
			View view= LayoutInflater.from(context).inflate(R.layout.view_search_drug_sales_promotion_item, parent, false);
			return new SalesPromotionViewHolder(view);
		}else if(viewType == BizType.ITEM_TYPE_Drug_Search_Ads.ordinal()){
			View view= LayoutInflater.from(context).inflate(R.layout.view_search_drug_search_ads_item, parent, false);
			return new TokyoHeatViewHolder(view);
		}else if(viewType == BizType.ITEM_TYPE_Doctor_Search_Special.ordinal()){
			View view= LayoutInflater.from(context).inflate(R.layout.view_search_doctor_special_item, parent, false);
			return new DoctorSpecialViewHolder(view);
		}
		else if(viewType == BizType.ITEM_TYPE_Headline_Type_First_Ads.ordinal()) {
			//单图广告
			AdCommonImageView adCommonImageView = ADUtils.getAdCommonImageView(this.context);
			return new AdsForHeadlineOneImageViewHolder(adCommonImageView);
		}else if(viewType == BizType.ITEM_TYPE_Headline_Type_Second_Ads.ordinal()) {
			//三图广告
			AdCommonImageView adCommonImageView = ADUtils.getAdCommonImageView(this.context);
			return new AdsForHeadlineThreeImageViewHolder(adCommonImageView);
		}else if(viewType == BizType.ITEM_TYPE_Bu_Title.ordinal()) {
			//每个事业部模块总的标题
			View view= LayoutInflater.from(context).inflate(R.layout.view_search_result_bu_title, parent, false);
			return new BuItemsTitleViewHolder(view);
		}else if(viewType == BizType.ITEM_TYPE_No_Result_Top.ordinal()) {
			//无结果页的提问
			View view= LayoutInflater.from(context).inflate(R.layout.search2_recommend_lable_style_three, parent, false);
			return new NoResultTopViewHolder(view);
		}
		return null;
	}

	private void bindCommonViewHolder(BaseRecycleViewHolder holder, int position) {
		// Page info uses the entry's text and its own position field, not the adapter position,
		// which goes to bindData as a separate argument.
		ViewPageInfo viewPageInfo=new ViewPageInfo();
		ItemsEntry itemsEntry=items.get(position);
		if(itemsEntry!=null){
			viewPageInfo.pageName=itemsEntry.text;
			viewPageInfo.position=itemsEntry.position;
		}
		if(holder instanceof AppEntranceViewHolder){
			// Each branch casts entry.data to the payload its holder expects, so a wrong payload
			// for a view type throws ClassCastException at bind time.
			holder.bindData((Api_SKYDIVE_SearchEntranceEntity)items.get(position).data,position,cutdown,viewPageInfo);
		}else if(holder instanceof VerticalCenterViewHolder){
			// Vertical center rows carry the same entity type as app entrance rows.
			holder.bindData((Api_SKYDIVE_SearchEntranceEntity)itemsEntry.data,position,cutdown,viewPageInfo);
		} else if ((holder instanceof AdsViewHolder) || (holder instanceof NativeAdsViewHolder)) {
			// Banner and native ad holders share one payload type, AdsViewEntry.
			holder.bindData((AdsViewEntry)itemsEntry.data,position,cutdown,viewPageInfo);
		}else if(holder instanceof DoctorViewHolder){
			holder.bindData((Api_SKYDIVE_PUDoctorEntity)itemsEntry.data,position,cutdown,viewPageInfo);
		}else if(holder instanceof DrugViewHolder){
			holder.bindData((MedicineSearchResultItem)itemsEntry.data,position,cutdown,viewPageInfo);
		}else if(holder instanceof HeadlineViewHolder){
			// All three headline holders take the same Api_SKYDIVE_InfoAndVideoEntity, and only
			// the view type decides which layout shows it.
			holder.bindData((Api_SKYDIVE_InfoAndVideoEntity)itemsEntry.data,position,cutdown,viewPageInfo);
		}else if(holder instanceof HeadlineViewTwoHolder) {
			holder.bindData((Api_SKYDIVE_InfoAndVideoEntity)itemsEntry.data,position,cutdown,viewPageInfo);
		}else if(holder instanceof HeadlineViewVideoHolder){
			holder.bindData((Api_SKYDIVE_InfoAndVideoEntity)itemsEntry.data,position,cutdown,viewPageInfo);
		}else if(holder instanceof ItemMoreViewHolder){
			holder.bindData((MoreViewEntry)itemsEntry.data,position,cutdown,viewPageInfo);
		}else if(holder instanceof SubTitleViewHolder){
			holder.bindData((SubTitleEntry)itemsEntry.data,position,cutdown,viewPageInfo);
		}else if(holder instanceof HospitalViewHolder){
			holder.bindData((Api_SKYDIVE_HospitalEntity)itemsEntry.data,position,cutdown,viewPageInfo);
		}else if(holder instanceof GongZhongHaoViewHolder){
			holder.bindData((Api_SKYDIVE_HlOAEntity)itemsEntry.data,position,cutdown,viewPageInfo);
		}else if(holder instanceof ImageViewHolder){
			// Bound with an EmptyViewEntry, the same payload the alert adapter gives its
			// ImageViewHolder.
			EmptyViewEntry emptyViewEntry=(EmptyViewEntry)itemsEntry.data;
			((ImageViewHolder)holder).bindData(emptyViewEntry,position,cutdown,viewPageInfo);
		}else if(holder instanceof SalesPromotionViewHolder){
			((SalesPromotionViewHolder)holder).bindData(items.get(position),position,cutdown,viewPageInfo);
		}else if(holder instanceof TokyoHeatViewHolder){
			// The sales promotion branch above, and the extended-word, unit title and no-result
			// branches below, pass the whole ItemsEntry instead of its data, so those holders also
			// get the entry's other fields.
			Api_SKYDIVE_Item resultsBeen=(Api_SKYDIVE_Item)itemsEntry.data;
			((TokyoHeatViewHolder)holder).bindData(resultsBeen,position,cutdown,viewPageInfo);
		}else if(holder instanceof TestViewHolder){
			((TestViewHolder)holder).bindData(null,position,null,viewPageInfo);
		}else if (holder instanceof AdsForHeadlineOneImageViewHolder) {
			// The test holder above is bound with neither data nor cutdown, only position and page
			// info.
			holder.bindData((Wrapper_Ads_Data)itemsEntry.data,position,cutdown,viewPageInfo);
		}else if (holder instanceof AdsForHeadlineThreeImageViewHolder) {
			holder.bindData((Wrapper_Ads_Data)itemsEntry.data,position,cutdown,viewPageInfo);
		}else if (holder instanceof AdsForDrugViewHolder) {
			// The drug ad payload is WrapperAdsData4Drug, a different type from the
			// Wrapper_Ads_Data used by the two headline ad holders.
			WrapperAdsData4Drug wrapperAdsData4Drug = (WrapperAdsData4Drug) itemsEntry.data;
			((AdsForDrugViewHolder) holder).bindData(wrapperAdsData4Drug, position, cutdown, viewPageInfo);
		}else if (holder instanceof DrugExternWordViewHolder) {
			((DrugExternWordViewHolder) holder).bindData(itemsEntry, position, cutdown, viewPageInfo);
		}else if (holder instanceof BuItemsTitleViewHolder) {
			((BuItemsTitleViewHolder) holder).bindData(itemsEntry, position, cutdown, viewPageInfo);
		}else if (holder instanceof NoResultTopViewHolder) {
			((NoResultTopViewHolder) holder).bindData(itemsEntry, position, cutdown, viewPageInfo);
		}else if (holder instanceof DoctorSpecialViewHolder) {
			// Special doctor rows carry the same entity type as plain doctor rows but use a
			// different holder and layout.
			Api_SKYDIVE_PUDoctorEntity specialEntity=(Api_SKYDIVE_PUDoctorEntity)itemsEntry.data;
			((DoctorSpecialViewHolder)holder).bindData(specialEntity,position,cutdown,viewPageInfo);
		}
	}
}
