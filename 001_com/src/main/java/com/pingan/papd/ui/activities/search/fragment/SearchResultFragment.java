/*
 * Builds the composite search result page. When the view is created it records tracking events,
 * shows loading and asks SearchController for a combined search over the databases chosen for the
 * page and scope. The reply arrives as what 1000. onResultReceived stores it, and refreshList
 * rebuilds the ListView: it detaches the adapter, removes the previous category views and adds one
 * header view for each category in dbqzs that has data. The headers appear in dbqzs order. If no
 * header ends up in the list, the hosting activity is told to show its no-result state.
 */
package com.pingan.papd.ui.activities.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixrovo.hm.sdk.android.entity.LoganCompSearchResult;
import com.ixrovo.hm.sdk.android.entity.LoganPage;
import com.ixrovo.hm.sdk.android.entity.LoganSearchDBQZEntity;
import com.pingan.common.BaseListAdapter;
import com.pingan.common.EventTracker;
import com.pingan.papd.R;
import com.pingan.papd.search.controller.SearchController;
import com.pingan.papd.search.Search2Activity;
import com.pingan.papd.ui.activities.search.SearchPageType;
import com.pingan.papd.ui.activities.search.SearchType;
import com.pingan.papd.ui.views.search.DiseaseView;
import com.pingan.papd.ui.views.search.DoctorResultView;
import com.pingan.papd.ui.views.search.DrugResultView;
import com.pingan.papd.ui.views.search.EvaluationResultView;
import com.pingan.papd.ui.views.search.InquiryResultView;
import com.pingan.papd.ui.views.search.NewsResultView;
import com.pingan.papd.ui.views.search.SearchResultBaseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果
 */
public class SearchResultFragment extends BaseSearchResultFragment {

	private SearchController presenter;
	private SearchResultAdapter resultAdapter;
	/**
	 * The category views are created again on each bind. These fields hold the latest instances so
	 * removeHeaders can detach them before the next rebuild.
	 */
	private DiseaseView diseaseView;
	private InquiryResultView inquiryResultView;
	private DoctorResultView doctorResultView;
	private NewsResultView newsResultView;
	private DrugResultView drugResultView;
	private EvaluationResultView evaluationResultView;
	/**
	 * The last composite result received. A reply of another type leaves it unchanged, so
	 * refreshList draws the earlier result again, or hides the list while it is still null.
	 */
	private LoganCompSearchResult searchResult;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1000:
				onResultReceived(msg.obj);
				break;
			default:
				break;
		}
		// Runs for every message and closes the loading shown by loadKeywords.
		hideLoading();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new SearchController(context, handler);
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_search_result_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Both events, one of them with the keyword as a parameter, are recorded each time the
		// view is created.
		EventTracker.onEvent(context, "pajk_main_search_list");
		Map<String, Object> params2 = new HashMap<String, Object>();
		params2.put("keyword", keyword);
		EventTracker.trackEventWithParams(context, "pajk_main_search_keyword",null, params2);
		onPrepare();
		initViews(view);
		// The search starts only after initViews, because handling its reply rebuilds the list.
		loadKeywords();
	}

	public void onPrepare() {
	}

	private void initViews(View view) {
		resultListView = (ListView)view.findViewById(R.id.search_result_lv);

        resultAdapter = new SearchResultAdapter(context);
        // The first call runs with searchResult still null, so the list stays hidden until a reply
        // arrives.
        refreshList();
	}

	private void initDiseaseView() {
		// A new view is created on each bind rather than reused. The previous instance was removed
		// from the list by removeHeaders first.
		diseaseView = new DiseaseView(context);
		diseaseView.setOnViewClickListener(new DiseaseViewClickListener(this));
		addHeader(diseaseView);
	}

	private void initInquiryView() {
		inquiryResultView = new InquiryResultView(context);
		inquiryResultView.setOnViewClickListener(new InquiryViewClickListener(this));
		inquiryResultView.showView(true);
		addHeader(inquiryResultView);
	}

	private void initDoctorView() {
		doctorResultView = new DoctorResultView(context);
		doctorResultView.setOnViewClickListener(new DoctorViewClickListener(this));
		doctorResultView.showView(true);
		addHeader(doctorResultView);
	}

	private void initNewsView() {
		newsResultView = new NewsResultView(context);
		newsResultView.setOnViewClickListener(new NewsViewClickListener(this));
		newsResultView.showView(true);
		addHeader(newsResultView);
	}

	private void initDrugView() {
		drugResultView = new DrugResultView(context);
		drugResultView.setOnViewClickListener(new DrugViewClickListener(this));
		drugResultView.showView(true);
		addHeader(drugResultView);
	}

	private void initEvaluationView() {
		evaluationResultView = new EvaluationResultView(context);
		evaluationResultView.setOnViewClickListener(new EvaluationViewClickListener(this));
		evaluationResultView.showView(true);
		addHeader(evaluationResultView);
	}

	/**
	 * Headers are added while the adapter is detached by refreshList; on Android versions before
	 * KitKat, addHeaderView fails once an adapter is set.
	 */
	public void addHeader(View header) {
		resultListView.addHeaderView(header);
	}

	private void refreshList() {
		resultListView.setAdapter(null);
		removeHeaders();
		if (searchResult == null) {
			resultListView.setVisibility(View.GONE);
		} else {
			resultListView.setVisibility(View.VISIBLE);
			bindResults();
		}
		// Runs on every refresh. Old headers are removed above before addHeaderView is called
		// again.
		resultListView.setAdapter(resultAdapter);
	}

	private void removeHeaders() {
		// Null entries are categories that have not been shown yet, and there is nothing to remove
		// for them.
		View[] headers = {diseaseView, inquiryResultView, doctorResultView, newsResultView, drugResultView, evaluationResultView};
		for (View header : headers) {
			if (header != null) {
				resultListView.removeHeaderView(header);
			}
		}
	}

	private void bindResults() {
		// With no dbqzs, no header is added, and onResultReceived then reports no result.
		if (searchResult == null || searchResult.dbqzs == null) {
			return;
		}
        // Each dbqzs entry can match at most one category through its db code. Because the loop
        // follows dbqzs, the list shows the categories in that order.
        for (LoganSearchDBQZEntity sdb : searchResult.dbqzs) {
            if (hasResult(SearchType.DISEASE, sdb.db, searchResult.sicks)) {
                initDiseaseView();
				diseaseView.setItemData(searchResult.sicks.sicks);
                // Without page info, the disease title is set to 0. The other categories go
                // through setTitleCount, which leaves the title unchanged in that case.
                if (searchResult.sicks.page != null) {
                    diseaseView.setTitle((int) searchResult.sicks.page.totalItems);
                } else {
                    diseaseView.setTitle(0);
                }
            } else if (hasResult(SearchType.INQUIRY, sdb.db, searchResult.healthRecords)) {
                initInquiryView();
                inquiryResultView.setData(searchResult.healthRecords.healthRecords);
                setTitleCount(inquiryResultView, searchResult.healthRecords.page);
            } else if (hasResult(SearchType.DOCTOR, sdb.db, searchResult.doctors)) {
                initDoctorView();
				doctorResultView.setData(searchResult.doctors.doctors);
                setTitleCount(doctorResultView, searchResult.doctors.page);
            } else if (hasResult(SearchType.NEWS, sdb.db, searchResult.information)) {
                initNewsView();
                newsResultView.setData(searchResult.information.informations);
                setTitleCount(newsResultView, searchResult.information.page);
            } else if (hasResult(SearchType.DRUG, sdb.db, searchResult.medicines)) {
                EventTracker.onEvent(context, "pajk_main_search_medicine_list");

                initDrugView();
                drugResultView.setData(searchResult.medicines.medicines);
				setTitleCount(drugResultView, searchResult.medicines.page);
                drugResultView.setTitleDesContent("示例公司品质认证");

                Map<String, Object> params2 = new HashMap<String, Object>();
                // The count event uses totalItems from the page, or 0 when there is no page info.
                params2.put("count", searchResult.medicines.page != null ? searchResult.medicines.page.totalItems : 0);
                EventTracker.trackEventWithParams(context, "pajk_main_search_medicine_list_count",null, params2);
            } else if (hasResult(SearchType.EVALUATION, sdb.db, searchResult.evaluations)) {
                initEvaluationView();
                evaluationResultView.setData(searchResult.evaluations.evaluations);
				setTitleCount(evaluationResultView, searchResult.evaluations.page);
            }
        }
	}

	/**
	 * totalItems is cast to int for the title. A null page leaves whatever title the view already
	 * has.
	 */
	private void setTitleCount(SearchResultBaseView baseView, LoganPage page) {
		if (page != null) {
            baseView.setTitleBySize((int) page.totalItems);
		}
	}

	/**
	 * Both the code and the data must be present. For example, a db equal to
	 * SearchType.NEWS.getCode() with non-null information adds the news header, while the same
	 * code with null information adds nothing, because no other category's code can match.
	 */
	private boolean hasResult(SearchType t, String dbs, Object result) {
		return t.getCode().equals(dbs) && result != null;
	}

	private void loadKeywords() {
		showLoading("");
		// The databases to search depend on the page type and scope, which are both inherited
		// state.
		List<String> dbList = SearchPageType.getDbList(context, searchPage, searchScope);
		presenter.requestCompositeSearch(searchScope, keyword, dbList);
	}

	private void onResultReceived(Object obj) {
		if (obj instanceof LoganCompSearchResult) {
			searchResult = (LoganCompSearchResult)obj;
		}
		// The list is rebuilt even when obj is not a result, using whatever searchResult was
		// stored before.
		refreshList();
		// No headers means no category matched. The cast assumes the host is Search2Activity.
		if (resultListView.getHeaderViewsCount() == 0) {
			((Search2Activity) activity).showNoResult();
		}
	}

	/**
	 * This adapter is attached on every refreshList so the list has an adapter to show its
	 * headers. Its item callbacks create and bind nothing.
	 */
	private class SearchResultAdapter extends BaseListAdapter {

		public SearchResultAdapter(Context context) {
			super(context);
		}

		@Override
		public View newView(int position, LayoutInflater inflater, ViewGroup parent) {
			return null;
		}

		@Override
		public BaseListAdapter.ViewHolder onViewHolderCreate(int type, View convertView) {
			return null;
		}

		@Override
		public void onBindViewHolder(int type, Object itemModel, BaseListAdapter.ViewHolder viewHolder) {

		}
	}
}
