package com.pingan.papd.search.configue;

import com.pingan.papd.search.R;

/**
 * key for search.
 *
 */
public final class Contants {
	/*****聚合子页 顶级服务大类标识 */
	/** 聚合子页_htmlid 标识符*/
	public static String headlineType = "headline";
	/**
	 * These keys are static but not final, so an assignment anywhere changes them for the whole
	 * process.
	 */
	public static String doctorType = "doctor";
	public static String functionType = "function";
	public static String medicalType = "medical";
	public static String officialAccountType = "official_account";
	public static String hospitalType = "hospital";
	public static String bannerAdsType = "bannerads";
	public static String nativeAdsType = "nativeads";

	  //默认提示字符串
	public static final int defaultTipsResId = R.string.search_default_tips_value;

	/**
	 * The array reference is final but its elements are not. Each id here also appears as a key in
	 * multiFilterTable and categoryNameMap.
	 */
	public static final String[] filterCategoryIds = new String[]{
		"12000",
		"13000",
		"14000",
		"15000",
	};

	/**多个筛选条件的埋点，event名字**/
	public static String[][] multiFilterTable = {{"10000","SlideAllMultiFilter"},{"12000","SlideHospitalMultiFilter"},{"13000","SlideDoctorMultiFilter"},{"14000","SlideDrugMultiFilter"},{"11000","SlideSickMultiFilter"},{"15000","SlideNewsMultiFilter"}};
	/**
	 * 搜索默认搜索结果的科室信息名字 mapping成专用数据行后台用的名字结构。
	 */
	public static final String[][] serviceTypeMap = {
		{"20001","14000"},
		{"20002","13000"},
		{"20003","14000"},
		{"20004","13000"},
		{"20005","15000"},
		{"20006","15000"},
		{"20009","13000"},
		{"30020","13000"},
		{"30021","15000"},
		{"30022","13000"},
		{"30041","13000"},
		{"30042","13000"},
	};

	/**专用数据行过来的名字结构翻译成之前端api里的名字结构*/
	public static final String[][] categoryNameMap = {
		{"10000","total"},{"12000","hospital"},{"13000","doctor"},{"14000","medical"},{"11000","disease"},{"15000","headline"},
		{"16000","disease"},{"17000","disease"},{"1000000000","official_account"}
	};


	/** channel of the search pages in the click reports */
	public static final String SEARCH_CHANNEL = "search";
	/** item flag of a drug row in the click reports */
	public static final String ITEM_FLAG_DRUG = "drug";
	/** module type of the extended words row */
	public static final String TYPE_EXTEND_WORDS = "extend_words";
	/** categories of the result rows (ItemsEntry.category) */
	public static final String CATEGORY_DRUG = "medical";
	public static final String CATEGORY_DRUG_ADS = "nativeads";
	public static final String CATEGORY_ENTRANCE = "function";
	public static final String CATEGORY_DOCTOR = "doctor";
	public static final String CATEGORY_HOSPITAL = "hospital";
	public static final String CATEGORY_OFFICIAL_ACCOUNT = "official_account";
	/** modules of the headline result rows (ItemsEntry.module) */
	public static final String MODULE_HEADLINE = "headline";
	public static final String MODULE_HLOA = "official_account";
}
