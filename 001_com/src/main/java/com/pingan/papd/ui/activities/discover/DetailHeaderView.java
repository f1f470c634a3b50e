/*
 * Builds the header of a post detail screen from three parts: a WebView that loads the post's
 * LinkUrl, a "from" line naming the post's first forum, and a list of suggested actions backed by
 * ForumAdapter. Both constructors call initView, which inflates the layout, sets up the WebView
 * and then calls refresh to fill the views from the current actions and postsInfo. setData later
 * replaces that state and updates the same views, and it calls refresh to create the adapter if
 * none exists yet. Item clicks go to the ViewClickInterface listener, and links the page tries to
 * open go to the app's scheme or link handlers instead of loading in the WebView.
 */
package com.pingan.papd.ui.activities.discover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.WebViewInstrumentation;
import com.ixrovo.hm.sdk.android.entity.ActionItem;
import com.ixrovo.hm.sdk.android.entity.PostsGroup;
import com.ixrovo.hm.sdk.android.entity.PostsInfo;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.modulebasic.util.DirConstants;
import com.ixrovo.usercenter.utils.H5SafeBrowseSetting;
import com.valrato.webviewsetting.CookieUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.SchedulerView;
import com.pingan.papd.utils.ExecuteSchemeUtil;
import com.pingan.papd.utils.NavigationUtils;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.papd.utils.TranslateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class DetailHeaderView extends LinearLayout {

    /**
     * Kept from the constructor and used for inflating, for the adapter, for navigation and for
     * link handling.
     */
    private Context context = null;

    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);

    /**
     * Created only by refresh when actions has items, and null until then; setGroupId depends on
     * it.
     */
    private ForumAdapter adapter = null;

    private HabitClick habitClick = null;
    /**
     * Copied from postsInfo by the five-argument constructor and handed to the adapter; setData
     * leaves it as it is.
     */
    private boolean acceptHabit = false;

    private SchedulerView forumList;

    private WebView contentWebView;

    private List<ActionItem> actions;

    private MyWebClient webClient = null;

    /**
     * Receives forum item clicks; when it is null, the clicks are ignored.
     */
    public ViewClickInterface listener = null;

    private PostsInfo postsInfo;

    private TextView sourceView;

    private String forumName;

    /**
     * forumName and forumId hold the first entries of the post's forum lists, and the source-title
     * click handler reads them when the click happens.
     */
    private long forumId;

    private RelativeLayout sourceTitleLayout;

    private LinearLayout suggestionsLayout;

    private LinearLayout commentsLayout;

    private CookieUtil cookieUtil;

    /**
     * Leaves actions and postsInfo null, so refresh loads no page and setData has to supply the
     * data.
     */
    public DetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * The fields are set before initView, because initView ends by calling refresh, which reads
     * them.
     */
    public DetailHeaderView(Context context, List<ActionItem> actions, PostsInfo postsInfo,
            ViewClickInterface listener, HabitClick click) {
        super(context);
        this.context = context;
        this.actions = actions;
        this.postsInfo = postsInfo;
        if (this.postsInfo != null) {
            this.postsInfo.LinkUrl = postsInfo.LinkUrl;
            this.acceptHabit = this.postsInfo.acceptHabit;
        }
        this.listener = listener;
        habitClick = click;

        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater.from(this.context).inflate(R.layout.square_detail_native_layout, this, true);

        forumList = (SchedulerView) findViewById(R.id.forum_listview);
        contentWebView = (WebView) findViewById(R.id.webview_content);

        sourceTitleLayout = (RelativeLayout) findViewById(R.id.ll_source_title);
        suggestionsLayout = (LinearLayout) findViewById(R.id.ll_relative_suggestions);
        commentsLayout = (LinearLayout) findViewById(R.id.ll_new_comments);
        sourceView = (TextView) findViewById(R.id.tv_source);

        // When the view is a WebView, the client is attached through WebViewInstrumentation, so
        // its page and error callbacks are reported there as well.
        MyWebClient client = new MyWebClient();
        if (!(contentWebView instanceof WebView)) {
            contentWebView.setWebViewClient(client);
        } else {
            WebViewInstrumentation.setsetWebViewClient(contentWebView, client);
        }
        contentWebView.setWebChromeClient(new WebChromeClient());

        // 初始化webview相关的具体设置
        WebSettings mWebviewSetting = contentWebView.getSettings();
        // 设置plugstate，打开flash功能
        mWebviewSetting.setPluginState(WebSettings.PluginState.ON);
        mWebviewSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持javascript
        mWebviewSetting.setJavaScriptEnabled(true);
        // 允许访问文件资源
        mWebviewSetting.setAllowFileAccess(true);
        // 开启Dom的缓存机制
        mWebviewSetting.setDomStorageEnabled(true);
        // 设置一个自动缩放策略，可以不设
        mWebviewSetting.setUseWideViewPort(true);
        mWebviewSetting.setLoadWithOverviewMode(true);
        // 设置缓存模式
        mWebviewSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置开启缓存
        mWebviewSetting.setAppCacheEnabled(true);
        mWebviewSetting.setAppCachePath(DirConstants.APP_CACHE_DIR);

        mWebviewSetting.setSupportZoom(true);
        mWebviewSetting.setBuiltInZoomControls(true);
        mWebviewSetting.setDatabaseEnabled(true);

        // The user agent is replaced outright with "pajk_", then the app version code, then
        // "_android".
        mWebviewSetting.setUserAgentString("pajk_" + LocalUtils.getVersionCode(context) + "_android");

        // setSafeBrowsingEnabled exists from API 26 (O); the H5SafeBrowseSetting value is applied,
        // and any failure of that call is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean safeBrowsingDefaultEnable = H5SafeBrowseSetting.isSafeBrowseEnabled(getContext());
            try {
                mWebviewSetting.setSafeBrowsingEnabled(safeBrowsingDefaultEnable);
            } catch (Throwable t) {
                // ignored
            }
        }

        // CookieUtil has to exist before refresh, which syncs cookies for the link URL before
        // loading it.
        cookieUtil = new CookieUtil(this.context, null);
        refresh();
    }

    @SuppressLint("SimpleDateFormat")
    public void refresh() {
        // The suggestion block shows only when actions has items, and each call builds a new
        // ForumAdapter that replaces the previous one.
        if (!TranslateUtil.isListEmpty(actions) && forumList != null) {
            suggestionsLayout.setVisibility(View.VISIBLE);
            adapter = new ForumAdapter(context, actions, habitClick, acceptHabit);
            forumList.setAdapter(adapter);
            forumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CrashTrail.getInstance().onItemClickEnter(view, position, DetailHeaderView.class);
                    // Positions at or beyond actions.size() are ignored, and the adapter is read
                    // back from the list rather than from the field.
                    if (position < actions.size()) {
                        ForumAdapter adapter = (ForumAdapter) forumList.getAdapter();
                        if (listener != null && adapter != null) {
                            listener.onForumItemClick(adapter, position);
                        }
                    }
                }
            });
        } else {
            suggestionsLayout.setVisibility(View.GONE);
        }

        if (postsInfo != null && postsInfo.posts != null) {

            // The source line is hidden when either forum list is empty; otherwise only index 0 of
            // each is used, so names ["A","B"] with ids [7,9] link to forum 7 named A.
            if (TranslateUtil.isListEmpty(postsInfo.posts.forumName) || postsInfo.posts.forumId == null
                    || postsInfo.posts.forumId.length <= 0) {
                sourceTitleLayout.setVisibility(View.GONE);
            } else {
                forumName = postsInfo.posts.forumName.get(0);
                forumId = postsInfo.posts.forumId[0];
                sourceTitleLayout.setVisibility(View.VISIBLE);
                sourceTitleLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, DetailHeaderView.class);
                        // Opens the forum, then tracks Comment_crumb_click with the id and name
                        // read from the fields at click time.
                        NavigationUtils.openHealthSquareForum(context, forumId, forumName);
                        Map<String, Object> trackMap = new HashMap<String, Object>();
                        trackMap.put("id", forumId);
                        trackMap.put("forumName", forumName);
                        EventHelper.trackEventWithMapAndKey(DetailHeaderView.this.getContext(),
                                "Comment_crumb_click", null, trackMap);
                    }
                });
                if (!TextUtils.isEmpty(forumName)) {
                    // Shows the app_label_from text followed by the forum name; an empty name
                    // leaves sourceView's earlier text in place.
                    sourceView.setText(getResources().getString(R.string.app_label_from) + forumName);
                }
            }

            String linkUrl = postsInfo.LinkUrl;
            // Nothing loads when LinkUrl is empty or the WebView was not found.
            if (!TextUtils.isEmpty(linkUrl) && contentWebView != null) {
                cookieUtil.syncCookies(linkUrl);
                contentWebView.loadUrl(linkUrl);
            }
        }
    }

    /**
     * Works only once refresh has created the adapter, which means actions must have held items at
     * least once.
     */
    public void setGroupId(List<PostsGroup> postsGroups) {
        adapter.setPostsGroups(postsGroups);
    }

    /**
     * Replaces the data and updates the views in place; unlike refresh, it loads the page without
     * a cookie sync, and its source-title click only records the crash-trail event.
     */
    public void setData(List<ActionItem> actions, PostsInfo info, ViewClickInterface inf, HabitClick click) {
        this.actions = actions;
        this.postsInfo = info;
        this.listener = inf;
        this.habitClick = click;
        if (postsInfo != null && postsInfo.posts != null) {
            if (TranslateUtil.isListEmpty(postsInfo.posts.forumName) || postsInfo.posts.forumId == null
                    || postsInfo.posts.forumId.length <= 0) {
                sourceTitleLayout.setVisibility(View.GONE);
            } else {
                forumName = postsInfo.posts.forumName.get(0);
                forumId = postsInfo.posts.forumId[0];
                sourceTitleLayout.setVisibility(View.VISIBLE);
                sourceTitleLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, DetailHeaderView.class);
                    }
                });
                // Here the source text uses the square_posts_detail_title_text format with the
                // forum name, not the app_label_from prefix that refresh uses.
                sourceView.setText(getResources().getString(R.string.square_posts_detail_title_text,
                        forumName));
            }

            String linkUrl = postsInfo.LinkUrl;
            if (!TextUtils.isEmpty(linkUrl) && contentWebView != null) {
                // refresh topic
                contentWebView.stopLoading();
                contentWebView.loadUrl(linkUrl);
            }
        }

        if (!TranslateUtil.isListEmpty(this.actions) && forumList != null) {
            suggestionsLayout.setVisibility(View.VISIBLE);
            // With no adapter yet, refresh builds one from the new actions and also loads the link
            // URL again with a cookie sync; updateItems then runs on that new adapter.
            if (adapter == null) {
                forumList = (SchedulerView) findViewById(R.id.forum_listview);
                refresh();
            }
            adapter.updateItems(this.actions, this.habitClick);
            forumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CrashTrail.getInstance().onItemClickEnter(view, position, DetailHeaderView.class);
                    if (position < actions.size()) {
                        ForumAdapter adapter = (ForumAdapter) forumList.getAdapter();
                        if (listener != null && adapter != null) {
                            listener.onForumItemClick(adapter, position);
                        }
                    }
                }
            });
        } else {
            suggestionsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Handles links the page opens outside the WebView: scheme URLs go to SchemeUtil, other
     * non-null URLs go to ExecuteSchemeUtil.openLink, and returning true stops the WebView from
     * loading them itself. The other overrides only pass page-finish and error events to
     * WebViewInstrumentation.
     */
    @Instrumented
    class MyWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            WebViewInstrumentation.webViewPageFinished(view,url);
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(SchemeUtil.isSchemeUrl(url)) {
                SchemeUtil.openScheme(null,context,url);
            }else {
                if(url != null) {
                    ExecuteSchemeUtil.openLink(context,url);
                }
            }
            return true;
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            WebViewInstrumentation.onReceivedError(view,errorCode, description, failingUrl);
        }

        /**
         * The two onReceivedError overloads cover the older error-code callback and the
         * request-based one added in API 23; each calls the parent first and then reports.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            WebViewInstrumentation.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            WebViewInstrumentation.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The parent's default handling runs before the report, and WebViewClient's default
            // cancels the SSL request.
            super.onReceivedSslError(view, handler, error);
            WebViewInstrumentation.onReceivedSslError(view, handler, error);
        }

    }
}
