package com.pingan.papd.ui.activities.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.papd.search.Search2Activity;
import com.pingan.papd.ui.activities.search.SearchPageType;
import com.pingan.papd.ui.activities.search.SearchType;
import com.pingan.papd.ui.fragments.tabs.BaseTabFragment;

/**
 * Base of the older search result pages: the keyword, the category the search is narrowed to and
 * the page the search started from come in the arguments. A page sits inside the search screen
 * (embedded: the screen's search bar stands over it, so its own title bar stays hidden) or on its
 * own, where it shows its title bar.
 */
public abstract class BaseSearchResultFragment extends BaseTabFragment {
    public static final String ARG_KEYWORD = "keyword";
    /** category id of the SearchType the search is narrowed to (SearchType.ALL when absent) */
    public static final String ARG_SEARCH_SCOPE = "search_scope";
    /** the SearchPageType the search started from (SearchPageType.HOME when absent) */
    public static final String ARG_SEARCH_PAGE = "search_page";
    public static final String ARG_EMBEDDED = "embedded";

    private static final SearchType[] SCOPES = {SearchType.ALL, SearchType.DISEASE, SearchType.INQUIRY,
            SearchType.DOCTOR, SearchType.NEWS, SearchType.DRUG, SearchType.EVALUATION};

    protected String keyword;
    protected SearchType searchScope = SearchType.ALL;
    protected SearchPageType searchPage = SearchPageType.HOME;
    protected boolean embedded;
    protected ListView resultListView;
    /** answers of the page's requests; those that come after the page is destroyed are dropped */
    protected NoLeakHandler resultHandler;

    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultHandler = new NoLeakHandler(this);
        Bundle args = getArguments();
        if (args != null) {
            keyword = args.getString(ARG_KEYWORD);
            long scopeId = args.getLong(ARG_SEARCH_SCOPE, SearchType.ALL.getCategoryId());
            for (SearchType scope : SCOPES) {
                if (scope.getCategoryId() == scopeId) {
                    searchScope = scope;
                }
            }
            if (args.getSerializable(ARG_SEARCH_PAGE) instanceof SearchPageType) {
                searchPage = (SearchPageType) args.getSerializable(ARG_SEARCH_PAGE);
            }
            embedded = args.getBoolean(ARG_EMBEDDED, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleBarVisible(false);
    }

    @Override
    public void onDestroy() {
        resultHandler.setValid(false);
        super.onDestroy();
    }

    public void showTitleBar() {
        setTitleBarVisible(true);
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void showContent() {
        showContentView();
    }

    /** Opens the search screen with text as its keyword (its results for text). */
    public void searchFor(String text) {
        if (context != null) {
            context.startActivity(Search2Activity.buildSearchIntent(context, text, null, null, null));
        }
    }

    /** Tells the search screen that holds the page that the keyword found nothing. */
    public void onNoResult() {
        if (activity instanceof Search2Activity) {
            ((Search2Activity) activity).showNoResult();
        }
    }
}
