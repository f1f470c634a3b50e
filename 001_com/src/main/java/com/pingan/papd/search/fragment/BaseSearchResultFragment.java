/*
 * Base for search result tab fragments: it copies launch arguments into fields and into a
 * StupidCutdown record, keeps visibility flags that subclasses read in updateView, and carries its
 * search context across recreation. onCreate creates the handler and the cutdown, then reads
 * arguments. onCreateView hands view building to createResultView. onViewStateRestored reloads
 * saved fields and then always calls updateView. showConsultPrompt opens a two-button dialog; each
 * button sends an analytics event and a beacon, and the consult button also opens a consult schema
 * whose JSON is built from the cutdown.
 */
package com.pingan.papd.search.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.GsonUtil;
import com.valrato.SchemaBridgeHelper;
import com.pingan.papd.search.R;
import com.pingan.papd.search.adapter.AllSearchResultAdapter;
import com.pingan.papd.search.commonrecycleview.RecycleViewLinearLayoutManager;
import com.pingan.papd.search.controller.SearchController;
import com.pingan.papd.search.data.SearchState;
import com.pingan.papd.search.dataanalysis.CovertTabCodeToDes;
import com.pingan.papd.search.dataanalysis.NbSearchData;
import com.pingan.papd.search.dataanalysis.SearchData;
import com.pingan.papd.search.dataanalysis.StupidCutdown;
import com.pingan.papd.search.entity.Api_SKYDIVE_Beacon;
import com.pingan.papd.search.listener.ISearch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NoLeakHandler.HandlerCallback so the handler created in onCreate can deliver messages
 * to handleMessage.
 */
public abstract class BaseSearchResultFragment extends BaseFragment implements NoLeakHandler.HandlerCallback, ISearch {
    protected SearchState searchState;
    
    protected String selectedTabCode;
    protected String tabPositionCode;
    protected String searchKey;
    protected String externPositionCode;
    
    protected boolean menuVisible;
    protected boolean viewCreated;
    protected boolean controlsVisible;
    protected boolean pendingLoad;
    
    protected String searchCaller;
    
	/**
	 * Long array of result tab codes taken from arguments; it is saved and restored as a JSON
	 * string.
	 */
	protected long[] searchResultTabList;
    protected boolean tabIsFirst;
    protected boolean hasPendingSearch;
    
    protected NoLeakHandler handler;
    
    /**
     * Holds source page, trimmed keyword, tab code, search page and caller for beacons and the
     * consult payload; restore replaces it wholesale with a deserialized copy.
     */
    protected StupidCutdown cutdown;
    
    protected String sourcePage;
    
    AllSearchResultAdapter resultAdapter;
	RecycleViewLinearLayoutManager layoutManager;

    /**
     * Defaults that hold until arguments or saved state override them; searchState starts at HOME.
     */
    public BaseSearchResultFragment() {
        controlsVisible = true;
        searchState = SearchState.HOME;
        selectedTabCode = "123455666";
        menuVisible = true;
        pendingLoad = false;
        viewCreated = false;
        hasPendingSearch = false;
        
        cutdown = null;
        resultAdapter=null;
        layoutManager=null;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controlsVisible = true;
        // onDestroy calls setValid(false) on this handler.
        handler = new NoLeakHandler(this);
        // The cutdown must exist before readArguments runs, because readArguments copies values
        // into it only when it is non-null.
        cutdown = new StupidCutdown();
        readArguments();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is set before subclass view creation, so createResultView already sees it as
        // true.
        viewCreated = true;
        return createResultView(inflater, container, savedInstanceState);
    }
    
    public abstract View createResultView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.setValid(false);
    }
    
    /**
     * Expects an arguments bundle, since args is used without a null check. Each key is optional,
     * and a missing key leaves that field at its constructor default.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args.containsKey("search_source_page")) {
            sourcePage = args.getString("search_source_page");
            if (cutdown != null) {
                cutdown.sourcePage = sourcePage;
        	}
        }
        if (args.containsKey("search_key")) {
            searchKey = args.getString("search_key");
            if (cutdown != null) {
            	// The cutdown gets the trimmed keyword while searchKey keeps the raw text; for
            	// example " cold " gives cutdown.keyword "cold". A null string under this key
            	// would throw on trim.
            	cutdown.keyword = searchKey.trim();
        	}
        }
        
        if (args.containsKey("searchstate")) {
            searchState = (SearchState) args.getSerializable("searchstate");
            if (cutdown != null) {}
        }
        
        if (args.containsKey("tabpositioncode")) {
            tabPositionCode = args.getString("tabpositioncode");
            if (cutdown != null) {
            	cutdown.tabCode = tabPositionCode;
            }
        }
        
        if (args.containsKey("search_page")) {
            externPositionCode = args.getString("search_page");
            if (cutdown != null) {
            	cutdown.searchPage = externPositionCode;
        	}
        }
        
        if (args.containsKey("tab_is_first")) {
            tabIsFirst = args.getBoolean("tab_is_first");
        }
        
        if (args.containsKey("search_result_tab_list")) {
            searchResultTabList = args.getLongArray("search_result_tab_list");
        }
        
        // The caller is stored only in the cutdown; the searchCaller field is not set here.
        if (args.containsKey("search_caller")) {
            if (cutdown != null) {
                cutdown.caller = args.getString("search_caller");
            }
        }
    }
    
    public void setSelectedTabCode(String tabCode) {
        selectedTabCode = tabCode;
    }
    
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // The flag is recorded before updateView so the subclass renders with the new visibility.
        menuVisible = visible;
        updateView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

    protected abstract void updateView();

    /**
     * Logs a prompt-load event, then builds a centered dialog with a hold-on button and a consult
     * button.
     */
    protected void showConsultPrompt() {
		new SearchData().create().setEventId("pajk_search_prompt_onload").setKeyword(searchKey)
				.setTabCode(tabPositionCode).setSourcePage(sourcePage).send(getContext());
		final Dialog dialog = new Dialog(getActivity());
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.search_result_medical_pop, null, false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(contentView);
		TextView holdon = (TextView) contentView.findViewById(R.id.tv_holdon);
		// Hold-on: closes the dialog, logs click type "1" and reports a mainSuitQuit beacon.
		holdon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.cancel();
				new SearchData().create().setEventId("pajk_search_prompt_click")
						.setKeyword(searchKey).setTabCode(tabPositionCode).setClickType("1")
						.setSourcePage(sourcePage).send(v.getContext());
				
				SearchController c = new SearchController(v.getContext());
				Api_SKYDIVE_Beacon data = new Api_SKYDIVE_Beacon();
				data.eventId = "mainSuitQuit";
				// Reads cutdown.keyword directly, so the cutdown must be non-null when the button
				// is tapped.
				data.keyword = cutdown.keyword;
				data.pageId = "mainSuitInquirySuggest";
				c.reportBeacon(data);
			}
		});

		TextView cosult = (TextView) contentView.findViewById(R.id.tv_cosult);
		// Consult: closes the dialog, logs click type "2", opens the consult schema and reports a
		// mainSuitEnter beacon.
		cosult.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.cancel();
				new SearchData().create().setEventId("pajk_search_prompt_click")
						.setKeyword(searchKey).setTabCode(tabPositionCode).setClickType("2")
						.setSourcePage(sourcePage).send(v.getContext());
				
				 JSONObject askJsonObject = new JSONObject();
		            try {
		                askJsonObject.put("bizType",1);
		                // The check uses cutdown.tabCode but converts tabPositionCode;
		                // readArguments fills both from the same "tabpositioncode" argument.
		                if(cutdown != null && !TextUtils.isEmpty(cutdown.tabCode) ){
		                    askJsonObject.put("da_biz_type",CovertTabCodeToDes.convert(tabPositionCode));
		                }
		                // For example, sourcePage "home" gives da_source "search_home"; an empty
		                // or absent source gives "NoPageSource".
		                if(cutdown != null && !TextUtils.isEmpty(cutdown.sourcePage)){
		                    askJsonObject.put("da_source","search_" + cutdown.sourcePage);
		                }
		                else{
		                    askJsonObject.put("da_source","NoPageSource");
		                }
		                
		                
		                NbSearchData.putExtDefault(askJsonObject,"4",cutdown,context.getString(R.string.search_ai_ask));

		            } catch (JSONException e) {
		                e.printStackTrace();
		            }
		            
		            // The JSON text is appended to the query as is, without URL encoding.
		            String schema = "pajk://consult_guide_inquiry?content="+ askJsonObject.toString();
		            PajkLogger.log(schema);
		            SchemaBridgeHelper.openSchema(context, schema);
		            
		            
		            SearchController c = new SearchController(v.getContext());
					Api_SKYDIVE_Beacon data = new Api_SKYDIVE_Beacon();
					data.eventId = "mainSuitEnter";
					data.keyword = cutdown.keyword;
					data.pageId = "mainSuitInquirySuggest";
					c.reportBeacon(data);
			}
		});

		// Wrap-content size, centered, transparent window background, and a tap outside does not
		// dismiss it.
		dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.show();
	}
    
    public void setAdapterAndLayoutManager(AllSearchResultAdapter adapter,
                                           RecycleViewLinearLayoutManager lm) {
        resultAdapter = adapter;
        layoutManager = lm;
    }

    /**
     * Returns "" when the fragment is not attached, instead of calling getContext().
     */
    public String getSafeString(int id) {
        if (isAdded())
            return getContext().getString(id);
        return "";
    }
    
    /**
     * Formats through resources only while attached; otherwise returns "".
     */
    public final String getFormattedString(int stringId, Object... args){
        String str = "";
        if(isAdded()){
            str = getResources().getString(stringId, args);
        }
        return str;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored as a string: RESULT becomes "RESULT" and any other state, including null, becomes
        // "HOME".
        String searchStateStr = (searchState == SearchState.RESULT ? "RESULT" : "HOME");
        outState.putString("tabSelectedCode", selectedTabCode);
        outState.putString("currentTabPositionCode", tabPositionCode);
        outState.putString("externPositionCode", externPositionCode);
        outState.putString("searchCaller", searchCaller);

        outState.putString("mSearchKey", searchKey);
        outState.putString("mSearchSTate", searchStateStr);

        // The tab list and cutdown go through GsonUtil as JSON strings, and onViewStateRestored
        // parses them back.
        outState.putString("clientResultTabCodes", GsonUtil.toJson2(searchResultTabList));
        outState.putString("mStupidCutdown", GsonUtil.toJson2(cutdown));
        outState.putString("sourcePage", sourcePage);

        outState.putBoolean("tabIsFirst", tabIsFirst);
        outState.putBoolean("controlsVisible", controlsVisible);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // On first creation there is no saved bundle, so only updateView runs.
        if (savedInstanceState != null) {
            externPositionCode = savedInstanceState.getString("externPositionCode");
            selectedTabCode = savedInstanceState.getString("tabSelectedCode");
            tabPositionCode = savedInstanceState.getString("currentTabPositionCode");
            sourcePage = savedInstanceState.getString("sourcePage");
            sourcePage=savedInstanceState.getString("sourcePage");
            tabIsFirst=savedInstanceState.getBoolean("tabIsFirst");
            controlsVisible = savedInstanceState.getBoolean("controlsVisible");

            String searchStateStr = savedInstanceState.getString("mSearchSTate");
            // An empty or missing value keeps the current state; any non-empty value other than
            // "HOME" restores RESULT.
            if (!TextUtils.isEmpty(searchStateStr)) {
                if ("HOME".equals(searchStateStr)) {
                    //搜索首页
                    searchState = SearchState.HOME;
                } else {
                    //搜索结果
                    searchState = SearchState.RESULT;
                }
            }

            String clientTabs = savedInstanceState.getString("clientResultTabCodes");
            // An empty saved string keeps the array read from arguments.
            if (!TextUtils.isEmpty(clientTabs)) {
                searchResultTabList = GsonUtil.fromJson2(clientTabs, long[].class);
            }

            String cutdownStr = savedInstanceState.getString("mStupidCutdown");
            if (!TextUtils.isEmpty(cutdownStr)) {
                // The parsed copy replaces the instance made in onCreate, so later beacon and
                // consult code reads the saved values.
                cutdown = GsonUtil.fromJson2(cutdownStr, StupidCutdown.class);

            }
        }
        // Runs whether or not state was restored, after all fields are reloaded.
        updateView();
    }
}
