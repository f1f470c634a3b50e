/*
 * Shows one forum: a header built from the forum's group info and its groups, then a paged list of
 * posts that opens a post when tapped. Three requests feed the screen (forum info, posts by page,
 * and groups for the forum's group ids), and three LocalJsonCache stores, keyed by class name, a
 * tag and forumId, show the last saved data until those requests answer. Post pages go out through
 * refreshHandler and come back in onComplete, which replaces the list on a refresh and appends to
 * it on a load-more. Failures and empty answers are counted in errorCount and nullResultCount, and
 * messageHandler turns those counts into the error page or the empty page. Pulling down restarts
 * at page 1, and pulling up asks for pageIndex while hasMore holds.
 */
package com.pingan.papd.ui.activities.discover;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.hm.sdk.android.entity.ActionItem;
import com.ixrovo.hm.sdk.android.entity.ForumDetail;
import com.ixrovo.hm.sdk.android.entity.ForumDocGroupInfo;
import com.ixrovo.hm.sdk.android.entity.GroupDO;
import com.ixrovo.hm.sdk.android.entity.Posts;
import com.ixrovo.hm.sdk.android.entity.PostsGroup;
import com.ixrovo.hm.sdk.android.entity.PostsGroupList;
import com.ixrovo.hm.sdk.android.entity.PostsList;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.widgetutil.pulltorefresh.IOnRefreshComplete;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshBase.Mode;
import com.pingan.views.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.pingan.BaseApplication;
import com.pingan.activity.BaseActivity;
import com.pingan.api.exception.ResponseException;
import com.pingan.cache.LocalJsonCache;
import com.pingan.cache.LocalJsonCache.Callback;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.StaticRefreshHandler;
import com.pingan.papd.adapter.TopicListAdapter;
import com.pingan.papd.msgcenter.MsgCenterService;
import com.pingan.papd.ui.activities.WebViewActivity;
import com.pingan.plugin.rn.router.MedicalSchemeWrapper;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import com.pingan.api.response.ApiResponse;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fentanex.util.MessageUtil;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class HealthSquareForumDetailActivity extends BaseActivity implements
        OnClickListener, OnItemClickListener, IOnRefreshComplete, HabitClick, ViewClickInterface {
    private PullToRefreshListView pullRefreshListView;
    /**
     * Intent extra key for the forum id, used by readExtras, requestForumDetail and
     * onForumItemClick; a missing extra reads as 0.
     */
    private static final String EXTRA_FORUM_ID = "extraDes";

    /**
     * Forum whose posts and caches are loaded; it is 0 when the extra is absent, and pull-up
     * loading is skipped for 0.
     */
    private long forumId;
    private String title;
    private TopicListAdapter adapter;
    private ListView listView;
    private StaticRefreshHandler refreshHandler;
    private ForumDetailHeaderView headerView;
    private LinearLayout titleLayout;
    private LocalJsonCache<PostsList> postsCache;
    private LocalJsonCache<PostsGroupList> groupCache;
    private LocalJsonCache<ForumDocGroupInfo> forumCache;
    private ForumDetail forumDetail = null;
    /**
     * Last forum info from the network or the cache. Non-null means the header can be shown, and
     * onForumError and onForumFailure count an error only while it is still null.
     */
    private ForumDocGroupInfo forumDocGroupInfo = null;

    /**
     * Backing list of the adapter. appendPosts swaps in a new list when this one is empty, so
     * bindAdapter must hand the current reference back to the adapter.
     */
    private List<Posts> posts = new ArrayList<Posts>();
    /**
     * Empty answers from the forum info and posts requests since the last pull or retry; two of
     * them show the empty page.
     */
    private int nullResultCount = 0;
    /**
     * Cache parses seen from forumCache and groupCache; the header is refreshed from cache only in
     * the callback that brings this to exactly 2.
     */
    private int loadedCount = 0;

    /**
     * Failures counted while nothing is shown; two of them show the error page with a retry
     * button.
     */
    private int errorCount = 0;
    private int pageSize = 10;
    /**
     * Next page to request, starting at 1. Pull down and retry set it back to 1, and onPostsLoaded
     * advances it after a full page.
     */
    private int pageIndex = 1;
    /**
     * Total post count from the last posts response. It starts at Integer.MAX_VALUE so the size
     * test in onPostsLoaded cannot stop paging before any response arrives.
     */
    private int totalCount = Integer.MAX_VALUE;
    /**
     * Turns false once a short page arrives or the total is reached; pull-up then only stops the
     * spinner.
     */
    private boolean hasMore = true;
    /**
     * When true, the next page handed to onPostsLoaded replaces posts instead of being appended.
     */
    private boolean refreshing = false;

    /**
     * Ids of the forum's groups, filled by bindForumInfo and sent to loadGroups.
     */
    private List<Long> groupIds = new ArrayList<Long>();
    private List<PostsGroup> postsGroups = new ArrayList<PostsGroup>();

    /**
     * Message 0 comes from a failed request, with arg1 holding the status code and obj the text,
     * and message -1 comes from an empty answer. Each one only decides from the two counters which
     * page to show.
     */
    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
            case 0:
                handleError(msg);
                break;
            case -1:
                checkNullPage();
                break;
            default:
                break;
            }
        }
    };

    private Dialog dialog = null;


    private void checkNullPage() {
        // Two empty answers, for example null forum info plus an empty first posts page, mean
        // there is nothing to show.
        if (nullResultCount == 2) {
            showNullPage();
        }
    }

	private void retryLoad( Message msg) {
		// arg1 is the status the error page was shown with. Both counters are reset so later
		// failures are counted afresh, and both requests are made again from page 1.
		hideErrorPage(msg.arg1);
		errorCount = 0;
		nullResultCount = 0;
		loadPosts( forumId, pageIndex = 1);
		requestForumDetail();
	}

    private void handleError( Message msg) {
        // Two failures, such as both the forum info and the first posts page failing, show the
        // error page, whose retry button calls retryLoad with this message. One failure plus one
        // empty answer show the empty page instead.
        if (errorCount >= 2) {
 			showErrorPage( msg.arg1, String.valueOf(msg.obj), new android.view.View.OnClickListener() {
				 @Override
				 public void onClick(View view) {
					 CrashTrail.getInstance().onClickEventEnter(view, HealthSquareForumDetailActivity.class);
					 retryLoad(  msg );
				 }
			});
        } else if (nullResultCount == 1 && errorCount == 1) {
            showNullPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        ActivityInfo.startTraceActivity(getClass().getName());
        refreshHandler = new StaticRefreshHandler(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.square_forums_detail_layout);
        readExtras(getIntent());

        // A missing title extra shows an empty title.
        setTitle(title != null ? title : "");

        // initViews must come first because the later steps use pullRefreshListView, the adapter
        // and the header views. initRefresh then starts the forum info and first page requests,
        // and initCaches loads the saved copies.
        initViews();
        initRefresh();
        initCaches();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        setIntent(newIntent);
        // setIntent has to come first because requestForumDetail reads the id from getIntent(),
        // not from forumId.
        readExtras(newIntent);
        setTitle(title != null ? title : "");

        // The previous forum's headers are removed before initViews adds new ones; otherwise each
        // new intent would stack another pair of headers above the list.
        ListView oldLv = pullRefreshListView.getRefreshableView();
        oldLv.removeHeaderView(headerView);
        oldLv.removeHeaderView(titleLayout);

        initViews();
        initRefresh();
        initCaches();
    }

    private void readExtras(Intent intent) {
        forumId = intent.getLongExtra(EXTRA_FORUM_ID, 0L);
        title = intent.getStringExtra("title");
    }

    /** Opens the forum of the group; the last argument (where it is opened from) is not read. */
    public static void start(Context context, long forumId, String title, int from) {
        context.startActivity(createIntent(context, forumId, title));
    }

    public static Intent createIntent(Context context, Long forumId, String title) {
        Intent intent = new Intent(context, HealthSquareForumDetailActivity.class);
        intent.putExtra(EXTRA_FORUM_ID, forumId);
        intent.putExtra("title", title);
        return intent;
    }

    private void initScrollListener() {
        // ImageLoader pauses image loading while the list scrolls or flings, and the listener from
        // createScrollListener receives the scroll events as well.
        pullRefreshListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), true, true, createScrollListener()));
    }

    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        super.finish();
    }

    private void requestForumDetail() {

        // The id comes from the current intent, which onNewIntent keeps in step with forumId.
        final long gid = getIntent().getLongExtra(EXTRA_FORUM_ID, 0L);
        Observable<ApiResponse<ForumDocGroupInfo>> observable = HealthSquareForumDetailApiService.getForumDocGroupInfo(gid);

        // The first consumer receives the unwrapped ForumDocGroupInfo and the second any
        // Throwable. Each accept only forwards to a named helper in the same anonymous class.
        observable.compose(RxApiResponseHelper.handleResponse(BaseApplication.getInstance()))
                .compose(RxSchedulersHelper.ioToMain())
                .subscribe(new Consumer<ForumDocGroupInfo>() {
                               public void onForumResult(ForumDocGroupInfo result) throws Exception {
                                   onForumLoaded(result);
                               }

                               @Override
                               public void accept(ForumDocGroupInfo forumDocGroupInfo) throws Exception {
                                   onForumResult(forumDocGroupInfo);
                               }
                           },
                        new Consumer<Throwable>() {
                            public void onForumFailure(Throwable throwable) throws Exception {
                                // A server error counts toward the error page only while no forum
                                // info is held, and it is toasted either way. Any other throwable
                                // goes to onForumError with status 0 and an empty message.
                                if (throwable instanceof ResponseException) {
                                    int statusCode = ((ResponseException) throwable).getErrorCode();
                                    String errorMsg = throwable.getMessage();
                                    if (forumDocGroupInfo == null) {
                                        errorCount++;
                                        Message.obtain(messageHandler, 0, statusCode, 0, errorMsg).sendToTarget();
                                    }
                                    MessageUtil.showShortToast(getHostActivity(), ApiErrorMessage
                                            .getErrorMessage(getHostActivity(), statusCode));
                                } else {
                                    onForumError(0, "");
                                }
                            }

                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onForumFailure(throwable);
                            }
                        });
    }

    /**
     * A non-null result is saved under a key such as HealthSquareForumDetailActivityFORUMCACHE42
     * for this class and forumId 42, which initCaches reads back on the next start. In either case
     * bindForumInfo decides what to show.
     */
    private void onForumLoaded(ForumDocGroupInfo result) {
        if (result != null) {
            forumCache.save(getHostActivity().getClass().getSimpleName() + "FORUMCACHE" + forumId, result);
            bindForumInfo(result);
        } else {
            bindForumInfo(null);
        }
    }

    private void onForumError(int errorStatus, String errorMsg) {
        // Without forum info the failure is counted and sent to messageHandler; with info already
        // shown, it is only toasted.
        if (forumDocGroupInfo == null) {
            errorCount++;
            Message.obtain(messageHandler, 0, errorStatus, 0, errorMsg).sendToTarget();
        } else {
            MessageUtil.showShortToast(getHostActivity(), ApiErrorMessage
                    .getErrorMessage(getHostActivity(), errorStatus));
        }
    }

    /**
     * A null detail counts as an empty answer and still refreshes the adapter. A detail with no
     * groups refreshes the header at once. Otherwise the group ids are collected and groups are
     * loaded, and the header is refreshed once the groups arrive.
     */
    private void bindForumInfo(ForumDocGroupInfo detail) {
        if (detail == null) {
            nullResultCount++;
            // The -1 message lets checkNullPage show the empty page if the posts request has also
            // come back empty.
            Message.obtain(messageHandler, -1).sendToTarget();
            adapter.notifyDataSetChanged();
            return;
        }

        this.forumDocGroupInfo = detail;

        // A fresh list, so ids from an earlier answer are not kept.
        groupIds = new ArrayList<Long>();
        if (forumDocGroupInfo.groupInfos != null && !forumDocGroupInfo.groupInfos.isEmpty()) {
            for (int i = 0; i < detail.groupInfos.size(); i++) {
                groupIds.add(detail.groupInfos.get(i).id);
            }
            // The header waits for the groups, and loadGroups calls refreshData when they arrive.
            loadGroups();
        } else {
            // This is reached when groupInfos is null or empty, so the inner clear changes nothing.
            if (this.forumDocGroupInfo.groupInfos != null) {
                this.forumDocGroupInfo.groupInfos.clear();
                groupIds.clear();
            }
            refreshData();
        }
    }

    private void initCaches() {
        // Each cache gets its callback before its load call below, so a saved copy found by load
        // can reach that callback.
        postsCache = new LocalJsonCache<PostsList>(this);
        forumCache = new LocalJsonCache<ForumDocGroupInfo>(this);
        groupCache = new LocalJsonCache<PostsGroupList>(this);
        postsCache.setCallback( new Callback<PostsList>() {
            @Override
            public void onParse(String key, PostsList result) {
                // A saved page replaces whatever is in posts and shows the section title until the
                // network answers.
                if (posts != null && adapter != null && result != null) {
                    titleLayout.setVisibility(View.VISIBLE);
                    posts.clear();
                    posts.addAll(result.posts);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSave(String key) {

            }
        });
        forumCache.setCallback( new Callback<ForumDocGroupInfo>() {
            @Override
            public void onParse(String key, ForumDocGroupInfo result) {
                // loadedCount rises even for a null result, but refreshData runs only for a
                // non-null result on the second parse. For example, a saved group list and then a
                // saved forum give counts 1 and 2, and the header is refreshed with both.
                loadedCount++;
                if (result != null) {
                    forumDocGroupInfo = result;
                    if (loadedCount == 2) {
                        refreshData();
                    }
                }

            }

            @Override
            public void onSave(String key) {

            }
        });
        groupCache.setCallback( new Callback<PostsGroupList>() {
            @Override
            public void onParse(String key, PostsGroupList result) {
                loadedCount++;
                if (result != null) {
                    postsGroups = result.value;
                    if (loadedCount == 2) {
                        refreshData();
                    }
                }
            }

            @Override
            public void onSave(String key) {

            }
        });
        // These keys match the ones used for saving in onForumLoaded, loadGroups and the posts
        // callbacks: the class simple name, a tag, and forumId.
        postsCache.load( getHostActivity().getClass().getSimpleName() + "POST_CACHE" + forumId, PostsList.class);
        forumCache.load( getHostActivity().getClass().getSimpleName() + "FORUMCACHE" + forumId,
                ForumDocGroupInfo.class);
        groupCache.load( getHostActivity().getClass().getSimpleName() + "GROUP_CACHE" + forumId,
                PostsGroupList.class);
    }

    private void initViews() {
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.comments_listview);

        initScrollListener();
        // The adapter wraps the posts list itself, so changes to that list show up after
        // notifyDataSetChanged.
        adapter = new TopicListAdapter( this, posts );

        pullRefreshListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CrashTrail.getInstance().onItemClickEnter(view, position, HealthSquareForumDetailActivity.class);
                try {
                    // Any exception from opening a post is printed, and the tap is then ignored.
                    openPost(position);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // The header starts from the forum info and groups held now, which are null and empty on
        // first creation. It is added as a non-selectable row and stays hidden until updateHeader
        // has forum info.
        headerView = new ForumDetailHeaderView(this,
                this, forumDocGroupInfo, postsGroups, this, forumId );
        if (headerView != null) {
            final ListView lv = pullRefreshListView.getRefreshableView();
            lv.addHeaderView( headerView, null, false );
        }
        headerView.setVisibility(View.GONE);
        // A second non-selectable header holds the section title; it is shown only once posts are
        // present.
        titleLayout = (LinearLayout)getLayoutInflater().inflate( R.layout.view_listview_title, null );
        ( (TextView) titleLayout.findViewById( R.id.tv_title )).setText( getString( R.string.news_consult ) );
        titleLayout.setVisibility(View.GONE);
        final ListView lv = pullRefreshListView.getRefreshableView();
        lv.addHeaderView( titleLayout, null, false );
        pullRefreshListView.setAdapter(adapter);
    }

    private void openPost(int position) {
        /**事件统计：圈子-点击TIB分类频道**/
        Map<String, String> map = new HashMap<String, String>();
        // The position and the text "1" are joined as strings, so position 3 is recorded as 31.
        map.put("分类频道与位置", "分类频道=" + title + ",位置=" + position + "1");
        EventHelper.onEvent(getHostActivity(), "Square_Tib_Click", map);
        Intent intent = new Intent(getHostActivity(), HealthSquareDetailActivity.class);
        // listView is set in initRefresh. Its adapter includes the header rows added to the list,
        // so the tapped position is looked up through it rather than by indexing posts. The post
        // id is passed to the detail screen under the extraDes key.
        intent.putExtra("extraDes", ((Posts) (listView.getAdapter().getItem(position))).id);
        startActivity(intent);
    }

    @SuppressLint("NewApi")
    private void updateHeader() {
        // The header stays hidden until forum info exists, but setData and ending the refresh
        // animation run in every case.
        if (forumDocGroupInfo != null) {
            headerView.setVisibility(View.VISIBLE);
        }
        headerView.setData(forumDocGroupInfo, postsGroups);
        pullRefreshListView.onRefreshComplete();
    }


    private void initRefresh() {
        showBackView();
        // BOTH allows pulling down to reload and pulling up to load more; onPostsLoaded narrows it
        // to PULL_FROM_START once no more pages exist.
        pullRefreshListView.setMode(Mode.BOTH);
        pullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                PajkLogger.log("onPullDownToRefresh");
                // The empty-answer count starts over with each pull.
                nullResultCount = 0;
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // refreshing makes the returned first page replace the list.
                refreshing = true;

                loadPosts( forumId, pageIndex = 1);
                requestForumDetail();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                PajkLogger.log("onPullUpToRefresh");
                nullResultCount = 0;
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                if (hasMore) {
                    // Cleared so the next page is appended.
                    refreshing = false;
                    if (forumId > 0L) {
                        loadPosts( forumId, pageIndex);
                    }
                } else {
                    // There is nothing to load, so the spinner is stopped after one second through
                    // refreshHandler.
                    refreshHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullRefreshListView.onRefreshComplete();
                            PajkLogger.log("Complete from delay!");
                        }
                    }, 1000);
                }
            }
        });
        listView = pullRefreshListView.getRefreshableView();
        listView.setSelector(R.drawable.ic_title_bar_btn_unselected);
        listView.setHeaderDividersEnabled(false);

        // The first load shows the loading dialog, and only the posts callbacks hide it.
        showLoadingDialog("");
        requestForumDetail();
        loadPosts( forumId, pageIndex = 1);
    }

    private void onPostsLoaded(List<Posts> result) {
        // A null page changes nothing here; onComplete handles clearing the list after an empty
        // refresh.
        if (result == null) {
            return;
        }

        if (refreshing) {
            if (posts != null) {
                posts.clear();
            }
        }
        appendPosts(result);

        PajkLogger.log("Get Activitylist size from server is : " + result.size());
        // A full page with the total not yet reached asks for more. With pageSize 10, page 2
        // holding 10 posts that bring the list to 20 of 25 moves pageIndex to 3. A page of 7
        // posts, or reaching 25, turns pull-up off.
        if (result.size() >= pageSize && posts != null && posts.size() != totalCount) {
            pageIndex++;
            hasMore = true;
            pullRefreshListView.setMode(Mode.BOTH);
        } else {
            hasMore = false;
            pullRefreshListView.setMode(Mode.PULL_FROM_START);

        }
        PajkLogger.debug("Need fresh flag is : " + hasMore + " PageIndex is : " + pageIndex);
    }

    private void appendPosts(List<Posts> result) {
        // An empty list is replaced by a new one rather than added to, so callers must rebind the
        // adapter with bindAdapter.
        if (posts == null || posts.size() < 1) {
            posts = null;
            posts = new ArrayList<Posts>();
            for (Posts item : result) {
                posts.add(item);
            }
        } else {
            for (Posts item : result) {
                posts.add(item);
            }
        }
    }

    /**
     * The pageIndex parameter only picks the page to request; the callbacks read the field of the
     * same name.
     */
    private void loadPosts(final long forumID, int pageIndex) {

        // Nothing is requested while the API config reports that a login is needed.
        if (MobileApiConfig.GetInstant().needLogin()) {
            return;
        }

        Observable<ApiResponse<PostsList>> observable = HealthSquareForumDetailApiService.getPostsByForumId(forumID, pageIndex, pageSize);

        observable.compose(RxApiResponseHelper.handleResponse(BaseApplication.getInstance()))
                .compose(RxSchedulersHelper.ioToMain())
                .subscribe(new Consumer<PostsList>() {
                               public void onPostsResult(PostsList result) throws Exception {
                                   if (result != null && result.posts != null) {
                                       // Page 1 is saved to the cache and marked as a refresh, so
                                       // it replaces any cached or earlier posts.
                                       if (HealthSquareForumDetailActivity.this.pageIndex == 1) {
                                           //for cache
                                           postsCache.save(getHostActivity().getClass().getSimpleName()
                                                   + "POST_CACHE" + forumId, result);
                                           refreshing = true;
                                       } else {// for loadmore
                                           // reload the page if it repeats posts already shown
                                           boolean contains = containsPost(result);
                                           if (contains) {
                                               hideLoadingDialog();
                                               // Requests the same page again through
                                               // loadMorePosts, whose result skips this repeat
                                               // check.
                                               loadMorePosts(forumId, HealthSquareForumDetailActivity.this.pageIndex);
                                               return;
                                           }
                                       }
                                       titleLayout.setVisibility(View.VISIBLE);
                                       // totalCount limits paging in onPostsLoaded.
                                       totalCount = result.count;
                                       hideLoadingDialog();
                                       // Message 1 to refreshHandler carries the PostsList. It
                                       // arrives back through onComplete, which unwraps
                                       // PostsList.posts.
                                       Message.obtain(refreshHandler, 1, result).sendToTarget();
                                   } else {
                                       // An empty answer overwrites the saved page with null and
                                       // empties the list on screen.
                                       if (posts != null && adapter != null) {
                                           postsCache.save(getHostActivity().getClass().getSimpleName()
                                                   + "POST_CACHE" + forumId, null);
                                           posts.clear();
                                           adapter.notifyDataSetChanged();
                                       }
                                       titleLayout.setVisibility(View.GONE);
                                       hideLoadingDialog();
                                       pullRefreshListView.setMode(Mode.PULL_FROM_START);
                                       // Counts as one empty answer toward the empty page.
                                       nullResultCount++;
                                       Message.obtain( messageHandler, -1).sendToTarget();
                                   }
                               }

                               @Override
                               public void accept(PostsList postsList) throws Exception {
                                   onPostsResult(postsList);
                               }
                           },
                        new Consumer<Throwable>() {
                            public void onPostsFailure(Throwable throwable) throws Exception {
                                if (throwable instanceof ResponseException) {
                                    int statusCode = ((ResponseException) throwable).getErrorCode();
                                    String errorMsg = throwable.getMessage();
                                    titleLayout.setVisibility(View.GONE);
                                    hideLoadingDialog();
                                    pullRefreshListView.setMode(Mode.PULL_FROM_START);
                                    // With nothing shown, the failure counts toward the error
                                    // page. With posts already showing, it only toasts through
                                    // refreshHandler message 2.
                                    if (posts == null || posts.isEmpty()) {
                                        errorCount++;
                                        // arg1 carries the status code for the error page.
                                        Message.obtain(messageHandler, 0, statusCode, -1).sendToTarget();
                                    } else {
                                        Message.obtain(refreshHandler, 2,
                                                ApiErrorMessage.getErrorMessage( HealthSquareForumDetailActivity.this, statusCode))
                                                .sendToTarget();
                                    }
                                } else {
                                    // Other throwables follow the same rule with status 0 and an
                                    // empty message, but leave the title and the pull mode as they
                                    // are.
                                    if (posts.size() == 0) {
                                        hideLoadingDialog();
                                        errorCount++;
                                        Message.obtain( messageHandler, 0, 0, 0, "" ).sendToTarget();
                                    } else {
                                        Message.obtain(refreshHandler, 2,
                                                ApiErrorMessage.getErrorMessage(HealthSquareForumDetailActivity.this, 0)).sendToTarget();
                                        hideLoadingDialog();
                                    }
                                }

                            }

                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onPostsFailure(throwable);
                            }
                        });

    }

    /**
     * Returns true at the first id found both in the new page and in posts. For example, shown ids
     * 1, 2, 3 and a page with ids 3, 4 give true. The check is a nested loop over both lists.
     */
    private boolean containsPost(PostsList result) {
        if (posts == null) {
            return false;
        }
        for (int i = 0; i < result.posts.size(); i++) {
            for (int j = 0; j < posts.size(); j++) {
                if (posts.get(j).id == result.posts.get(i).id) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Refetch used after a repeated page. It sets refreshing to false before dispatch, so
     * onPostsLoaded appends this page to the list.
     */
    private void loadMorePosts(long forumID, int pageindex) {

        if (MobileApiConfig.GetInstant().needLogin()) {
            return;
        }

        Observable<ApiResponse<PostsList>> observable = HealthSquareForumDetailApiService.getPostsByForumId(forumID, pageindex, pageSize);

        observable.compose(RxApiResponseHelper.handleResponse(BaseApplication.getInstance()))
                .compose(RxSchedulersHelper.ioToMain())
                .subscribe(new Consumer<PostsList>() {

                               // A null or post-less result is still dispatched, and onComplete
                               // then handles it as an empty page.
                               public void onMorePostsResult(PostsList result) throws Exception {
                                   if (result != null && result.posts != null) {
                                       refreshing = false;
                                       totalCount = result.count;
                                   }
                                   Message.obtain(refreshHandler, 1, result)
                                           .sendToTarget();
                               }

                               @Override
                               public void accept(PostsList postsList) throws Exception {
                                   onMorePostsResult(postsList);
                               }
                           },
                        new Consumer<Throwable>() {

                            public void onMorePostsFailure(Throwable throwable) throws Exception {
                                // Failures here only toast through refreshHandler, because this
                                // runs only after containsPost has found posts already on screen.
                                if (throwable instanceof ResponseException) {
                                    int statusCode = ((ResponseException) throwable).getErrorCode();
                                    String errorMsg = throwable.getMessage();
                                    Message.obtain(refreshHandler, 2,
                                            ApiErrorMessage.getErrorMessage(HealthSquareForumDetailActivity.this, statusCode))
                                            .sendToTarget();
                                } else {
                                    Message.obtain(refreshHandler, 2,
                                            ApiErrorMessage.getErrorMessage(HealthSquareForumDetailActivity.this, 0))
                                            .sendToTarget();
                                }
                                hideLoadingDialog();

                            }

                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onMorePostsFailure(throwable);
                            }
                        });


    }

    private void bindAdapter() {
        if (adapter == null) {
            return;
        }
        // Hands the current posts reference to the adapter, which is needed after appendPosts has
        // swapped the list.
        adapter.setData( posts );
    }

    private Activity getHostActivity() {
        // Used for toasts and for the cache key prefix, which is the simple name of this class or
        // of a subclass.
        return this;
    }

    /*
    * 查询圈子所属群组
    * */
    private void loadGroups() {
        // Nothing is requested until bindForumInfo has collected group ids.
        if (groupIds == null || groupIds.size() <= 0) {
            return;
        }

        // The ids are copied into a long array for the request.
        long[] gids = new long[groupIds.size()];
        for (int i = 0; i < groupIds.size(); i++) {
            gids[i] = groupIds.get(i);
        }

        Observable<ApiResponse<PostsGroupList>> observable = HealthSquareDetailApiService.getPostsGroups( gids, 0);
        if (observable == null) {
            return;
        }

        observable.compose(RxApiResponseHelper.handleResponse(BaseApplication.getInstance()))
                .compose(RxSchedulersHelper.ioToMain())
                .subscribe(new Consumer<PostsGroupList>() {
                               public void onGroupsResult(PostsGroupList result) throws Exception {
                                   // Only a non-empty group list is cached, written to the local
                                   // group table through saveGroups, and shown. An empty one
                                   // leaves the header as it is.
                                   if (result != null && result.value != null && result.value.size() > 0) {
                                       //for cache
                                       groupCache.save(getHostActivity().getClass().getSimpleName() + "GROUP_CACHE" + forumId, result);
                                       saveGroups(getHostActivity(), result.value);
                                       postsGroups = result.value;
                                       refreshData();
                                   }
                               }

                               @Override
                               public void accept(PostsGroupList postsGroupList) throws Exception {
                                   onGroupsResult(postsGroupList);
                               }
                           },
                        new Consumer<Throwable>() {
                            public void onGroupsFailure(Throwable throwable) throws Exception {
                                // Group failures are only toasted and never count toward the error
                                // page.
                                if (throwable instanceof ResponseException) {
                                    int statusCode = ((ResponseException) throwable).getErrorCode();
                                    String errorMsg = throwable.getMessage();
                                    MessageUtil.showShortToast(getHostActivity(),
                                            ApiErrorMessage.getErrorMessage(getHostActivity(), statusCode));
                                } else {
                                    MessageUtil.showShortToast(getHostActivity(), ApiErrorMessage.getErrorMessage(getHostActivity(), 0));
                                }
                            }

                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onGroupsFailure(throwable);
                            }
                        });

    }

    /**
     * Returns null here, so the scroll listener only pauses images; a subclass can override this
     * to receive the list's scroll events as well.
     */
    protected AbsListView.OnScrollListener createScrollListener() {
        return null;
    }

    @Override
    public void onClick(View v) {
     // Only records the click with CrashTrail and does nothing else.
     CrashTrail.getInstance().onClickEventEnter(v, this);

    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        // loadGroups returns at once while no ids are known, so groups are fetched again on resume
        // only after forum info has arrived.
        if (groupIds != null) {
            loadGroups();
        }
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    public void refreshData() {
        // Refreshing the header is all this does; the post list is refreshed through onComplete.
        updateHeader();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
     CrashTrail.getInstance().onItemClickEnter(view, position, this);

    }

    public static void saveGroups(Context context, List<PostsGroup> result) {
        // Nothing is written or signalled for an empty list, or when mDbUtils is null.
        if (result == null || result.size() <= 0) {
            return;
        }
        if (mDbUtils == null){
            return;
        }
        List<GroupDO> groups = new ArrayList<GroupDO>();
        for (PostsGroup group : result) {
            // Only groups marked joined become GroupDO rows, each with its id, name and title
            // image.
            if (group.joined) {
                GroupDO groupDO = new GroupDO();
                groupDO.id = group.groupId;
                groupDO.name = group.name;
                groupDO.titleImg = group.titleImg;
                groups.add(groupDO);
            }
        }
        try {
            mDbUtils.saveOrUpdateAll(groups);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // MsgCenterService is started with action_local_data_change even when the write failed or
        // no group was joined.
        Intent starterIntent = new Intent(context, MsgCenterService.class);
        starterIntent.setAction("action_local_data_change");
        context.startService(starterIntent);
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }


    @Override
    public void onDestroy() {
        // Dismisses a dialog that is still showing, so it does not outlive the activity's window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        hideLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void onForumItemClick(ForumAdapter adapter, int position) {
        // Rows of view type 4 carry a web address in action, and the other types carry a numeric
        // id.
        ActionItem actionItem = (ActionItem) adapter.getItem(position);

        if (actionItem != null) {
            if (adapter.getItemViewType(position) == 4) {
                if (TextUtils.isEmpty(actionItem.action)) {
                    return;
                }
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("web_url", actionItem.action);
                intent.putExtra("title", "");
                startActivity(intent);

                return;
            }
            // Long.valueOf runs before the switch for every type other than 4, and it throws
            // NumberFormatException if action is not a number.
            long gid = Long.valueOf(actionItem.action);
            switch (adapter.getItemViewType(position)) {
                case 3:
                    openDoctor(gid);
                    break;
                case 0:
                    // Type 0 opens the forum with that id in this same activity class.
                    Intent intent = new Intent(this, HealthSquareForumDetailActivity.class);
                    intent.putExtra(HealthSquareForumDetailActivity.EXTRA_FORUM_ID, gid);
                    startActivity(intent);
                    break;
                default:
                    break;
            }

        }

    }

    private void openDoctor(long docId) {
        // The doctor page is opened with JSON such as {"doctorId":7,"fromPage":1}.
        JSONObject jb  = new JSONObject();
        try {
            jb.put("doctorId", docId);
            jb.put("fromPage", 1);
            MedicalSchemeWrapper.openDoctorDetail(this, jb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnHabitClick(View view) {
        final ForumDetail detail = forumDetail;
    }

    @Override
    public void onComplete(Object result) {
        // Message 1 may carry either a PostsList or a bare list of posts, and both end up as
        // items.
        List<Posts> items;
        if (result instanceof PostsList) {
            items = ((PostsList) result).posts;
        } else {
            items = (List<Posts>) result;
        }

        // The pull spinner is stopped before the list changes, for full and empty pages alike.
        pullRefreshListView.onRefreshComplete();
        if (items != null && items.size() > 0) {

            onPostsLoaded(items);
            bindAdapter();

        } else {
            // An empty page still clears the list when it answers a refresh, so pulling down on a
            // forum with no posts empties the screen. When it answers a load-more, the list is
            // left as it is.
            onPostsLoaded(null);
            if (refreshing) {
                if (posts != null) {
                    posts.clear();
                    bindAdapter();
                } else {
                    posts = new ArrayList<Posts>();
                    bindAdapter();
                }
            }

        }
    }

    @Override
    public void onError(Object result) {
        //当失败的时候，返回的是String类型的text
        if (result != null) {
            // result must be a String here, and the long toast shows it unchanged.
            Toast.makeText(this, (String) result, Toast.LENGTH_LONG).show();
        }
        pullRefreshListView.onRefreshComplete();
    }

}
