/*
 * Shows one health-square post with its comments, reading the post id from the "extraDes" extra.
 * When online it fetches the detail, caches it through HealthSquareManager and renders it; when
 * offline it falls back to that cache or to an error page. Rendering builds the header's action
 * items, sets up the comment adapter, and wires the share, comment and praise buttons. Comment
 * pages come back through the API or the cache and are posted to refreshHandler as
 * STATIC_HANDLE_API_COMMENT messages; onComplete then merges them into commentItems and drives
 * pull-up paging. Liking, posting comments and loading chat groups each call the API, then update
 * the cached postsDetail and the views.
 */
package com.pingan.papd.ui.activities.discover;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.support.ui.listener.NoDoubleClick;
import com.ixrovo.hm.sdk.android.entity.ActionItem;
import com.ixrovo.hm.sdk.android.entity.Comment;
import com.ixrovo.hm.sdk.android.entity.CommentList;
import com.ixrovo.hm.sdk.android.entity.PostsDetail;
import com.ixrovo.hm.sdk.android.entity.PostsGroupList;
import com.ixrovo.hm.sdk.android.entity.healthrecord.BooleanResult;
import com.ixrovo.hm.sdk.android.util.BitmapHelper;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.NetworkUtil;
import com.ixrovo.widgetutil.pulltorefresh.IOnRefreshComplete;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.pingan.BaseApplication;
import com.pingan.activity.BaseActivity;
import com.pingan.api.exception.ResponseException;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.StaticRefreshHandler;
import com.pingan.papd.ui.activities.WebViewActivity;
import com.pingan.papd.ui.activities.web.WebActControl;
import com.pingan.papd.utils.DialogUtil;
import com.pingan.plugin.rn.router.MedicalSchemeWrapper;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import com.pingan.api.response.ApiResponse;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for a post detail screen. It is also the header's HabitClick and ViewClickInterface
 * callback, the refresh handler's IOnRefreshComplete target and the NoLeakHandler callback, so
 * results from each of these return to methods of this class.
 */
@Instrumented
public class HealthSquareDetailActivity extends BaseActivity implements NoLeakHandler.HandlerCallback,
		IOnRefreshComplete, HabitClick, ViewClickInterface  {


	/**
	 * Request code passed with SendCommentActivity; onActivityResult acts only on results that
	 * carry it.
	 */
	private static final int OPEN_COMMENT_REQUEST_CODE = 0x1001;
	/**
	 * Message what used whenever a CommentList is handed to refreshHandler for delivery to
	 * onComplete.
	 */
	private static final int STATIC_HANDLE_API_COMMENT = 0x1;
	/**
	 * Message what posted to messageHandler by shareAppendReceiver and dispatched in handleMessage
	 * to the sweepstakes call.
	 */
	private static final int SHARE_SWEEPSTAKES = 0x9538;

	private ImageView shareIcon;
	private TextView addCommentsText;
	private TextView praiseText;
	private RelativeLayout shareLayout;
	private RelativeLayout addCommentsLayout;
	private RelativeLayout praiseLayout;
	private LinearLayout bottomLayout;
	private RelativeLayout habitView;

	/**
	 * Supplies the cached detail when offline (getPostsDetail) and stores each freshly fetched
	 * detail (savePostsDetail).
	 */
	private HealthSquareManager squareManager;

    /**
     * Items shown by the header, rebuilt by buildActionItems, in which all HABIT items collapse
     * into a single entry.
     */
    private List<ActionItem> actionItemList = new ArrayList<ActionItem>();

	private PostsDetail postsDetail = null;

	/**
	 * Backing list of the comment list. addComments swaps in a new list when this one is empty, so
	 * refreshCommentAdapter hands the current reference to the adapter again each time.
	 */
	private List<Comment> commentItems = new ArrayList<Comment>();

	private CommentAdapter commentAdapter = null;

	private StaticRefreshHandler refreshHandler;


	private PullToRefreshListView pullRefreshList;
	private ListView commentListView;

	//last comment time.
	private long lastCommentTime = 0l;

	private DetailHeaderView headerView = null;

	/**
	 * A page shorter than this ends paging in appendComments.
	 */
	private int pageSize = 10;
	/**
	 * Next comment page to request, starting at 1. appendComments advances it after each full
	 * page, and a pull-down or a posted comment resets it to 1.
	 */
	private int pageIndex = 1;
	private int maxPageIndex = Integer.MAX_VALUE;

	/**
	 * Decides whether a pull-up fetches the next page or only ends the refresh animation after a
	 * delay.
	 */
	private boolean hasMoreComments = true;
	/**
	 * When true, appendComments clears commentItems before adding, so a page-1 result replaces the
	 * list instead of extending it.
	 */
	private boolean refreshFromTop = false;
	/**
	 * Set after posting a comment so that the next adapter refresh jumps the list to position 2,
	 * then cleared there.
	 */
	private boolean scrollToComments = false;

	/**
	 * Ids parsed from chatGroupActions' action strings and sent to getPostsGroups; null when there
	 * are no chat-group items.
	 */
	private long[] chatGroupIds;

	/**
	 * Filled by buildActionItems with CHAT_GROUP items and emptied in onNewIntent.
	 */
	private List<ActionItem> chatGroupActions = new ArrayList<ActionItem>();

	/**
	 * Post being shown; 0 when the extra is missing or reading it fails, and every fetch path
	 * checks 0 < postsId before calling the API.
	 */
	private long postsId;

	/**
	 * Delivers SHARE_SWEEPSTAKES messages to handleMessage on this activity.
	 */
	private NoLeakHandler messageHandler;

	/*
	 * (non-Javadoc)
	 * @see com.pingan.activity.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(HealthSquareDetailActivity.this.getClass().getName());
		refreshHandler = new StaticRefreshHandler(
				HealthSquareDetailActivity.this);
		messageHandler = new NoLeakHandler(this);
		super.onCreate(savedInstanceState);

		// A missing extra yields the default 0, which later stops loadDetail from fetching.
		try{
			postsId = getIntent().getLongExtra(
					"extraDes", 0);
		}catch(Exception ex)
		{
			ex.printStackTrace();
			postsId = 0;
		}
		setContentView(R.layout.square_detail_layout);
		squareManager = HealthSquareManager.getInstance(this);



		// bindViews must run before setupRefreshList, which uses shareLayout and pullRefreshList.
		// setupRefreshList in turn sets commentListView, which refreshHeader and setupAdapter
		// need, so both must precede loadDetail.
		bindViews();

		setupRefreshList();

		//Register for content received receiver! Register with highest priorty!
		IntentFilter mFilter = new IntentFilter();

		// A "Webfinish" broadcast makes the list and the bottom bar visible. The priority only
		// affects ordered broadcasts.
		mFilter.addAction("Webfinish");
		mFilter.setPriority(Integer.MAX_VALUE);

		registerReceiver(contentReceiver,mFilter);

		// Share completion notices; shareAppendReceiver turns a matching one into a sweepstakes
		// message.
		registerReceiver(shareAppendReceiver, new IntentFilter("action_share_append"));

		// Either fetches from the network or, when offline, renders the cached detail.
		loadDetail();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}


	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onNewIntent(android.content.Intent)
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent reuses this instance for another post, so the id is reread and list, paging
		// and scroll state are reset before loading again.
		super.onNewIntent(intent);

		try{
			postsId = intent.getLongExtra(
					"extraDes", 0);
		}catch(Exception ex)
		{
			ex.printStackTrace();
			postsId = 0;
		}

		squareManager = HealthSquareManager.getInstance(this);


		// headerView and commentAdapter are kept, so the next render calls headerView.setData
		// instead of adding a second header, and setupAdapter leaves the existing adapter in
		// place.
		chatGroupActions.clear();
		commentItems.clear();
		actionItemList.clear();

		//Reset all status and controls.
		postsDetail = null;


		pageIndex = 1;
		hasMoreComments = true;
		refreshFromTop = false;
		scrollToComments = false;

		// Rebinding and setupRefreshList reattach the listeners and set the list back to
		// PULL_FROM_END after appendComments may have switched it to MANUAL_REFRESH_ONLY.
		bindViews();

		setupRefreshList();

		loadDetail();
	}


	/**
	 * Offline, it shows the cached detail or an error. Online with a positive id, it fetches.
	 * Online with id 0, it does nothing and the screen stays as laid out.
	 */
	private void loadDetail() {
		if (!NetworkUtil.isNetworkConnected(HealthSquareDetailActivity.this)) {
			showContentOrError();
		} else if (0 < postsId) {

			fetchDetail();

		}
	}


	/**
	 * Loads the cached detail for postsId. If one exists it renders the page and its share image
	 * and replays its cached comments; otherwise it shows a retry page.
	 */
	private void showContentOrError() {
		if (0 < postsId) {
			postsDetail = squareManager.getPostsDetail(postsId);
		}
		if (null != postsDetail) {
				renderPage();

				loadShareBitmap();

			// The cached detail's commentList, when present, is sent to the handler, which calls
			// onComplete.
			if (null != postsDetail.commentList) {
				Message.obtain(refreshHandler, STATIC_HANDLE_API_COMMENT, postsDetail.commentList).sendToTarget();
			}

		} else {
			if (!NetworkUtil.isNetworkConnected(HealthSquareDetailActivity.this)) {
				// Offline retry: hides the network error and fetches again, with the same
				// positive-id check.
				showNetWorkError(0,new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CrashTrail.getInstance().onClickEventEnter(v, HealthSquareDetailActivity.class);
						if (0 < postsId) {
							hideNetWorkError();
							fetchDetail();
						}
					}
				});
			} else {
				// This is the only caller's offline path, so this branch runs only when the
				// connection came back between the two checks.
				showErrorPage(-1, "", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CrashTrail.getInstance().onClickEventEnter(v, HealthSquareDetailActivity.class);
						if (0 < postsId) {
							hideErrorPage(-1);
							fetchDetail();
						}
					}
				});
			}
		}
	}


	/**
	 * Resolves the views from square_detail_layout; it must run again after setContentView or the
	 * fields point at stale views.
	 */
	private void bindViews() {
		shareIcon = (ImageView) findViewById(R.id.share_icon);
		addCommentsText = (TextView) findViewById(R.id.add_comments);
		praiseText = (TextView) findViewById(R.id.take_praise);
		shareLayout = (RelativeLayout) findViewById(R.id.rl_share);
		addCommentsLayout = (RelativeLayout) findViewById(R.id.rl_add_comments);
		praiseLayout = (RelativeLayout) findViewById(R.id.rl_tak_praise);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_ll);
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.comments_listview);

	}

	@SuppressLint("NewApi")
	private void refreshHeader() {
		if (null == headerView) {
			headerView = new DetailHeaderView(this, actionItemList,
					postsDetail.postsInfo, this,this);

			if (null != headerView) {
				commentListView.addHeaderView(headerView, null, false);
			}
		} else {
			headerView.setData(actionItemList, postsDetail.postsInfo, this,this);
		}



	}

	/**
	 * Makes the list and bottom bar visible on "Webfinish"; showListViews does the same after a
	 * render.
	 */
	private BroadcastReceiver contentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			pullRefreshList.setVisibility(View.VISIBLE);
			if (commentListView != null) {
				commentListView.setVisibility(View.VISIBLE);
			}

			bottomLayout.setVisibility(View.VISIBLE);

		}
	};

	/**
	 * Thumbnail kept for sharing. Once set, loadShareBitmap returns at once, so it is fetched or
	 * decoded at most once per instance.
	 */
	private Bitmap shareBitmap = null;



	/**
	 * Wires the share button and the pull-to-refresh callbacks, then takes the ListView out of the
	 * refresh wrapper into commentListView.
	 */
	private void setupRefreshList() {
		showBackView();


		shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, HealthSquareDetailActivity.class);
				// Sharing needs a share URL and the post's name, summary and photo, so nothing
				// happens until a detail with those parts has loaded.
				if (postsDetail != null && postsDetail.shareURL != null
						&& postsDetail.postsInfo != null
						&& postsDetail.postsInfo.posts != null) {


					// The "NEWS_POST" type passed here matches the scene that shareAppendReceiver
					// checks before starting the sweepstakes.
					DialogUtil.startShareActivity(HealthSquareDetailActivity.this,
							postsDetail.postsInfo.posts.name,
							postsDetail.postsInfo.posts.summary,
							postsDetail.shareURL,
							postsDetail.postsInfo.posts.photoUrl,
							null,
							"tip","NEWS_POST",null);

					PajkLogger.debug("Url====="+postsDetail.shareURL+","+
					postsDetail.postsInfo.posts.name+","+ ImageUtils.getThumbnailFullPath(postsDetail.postsInfo.posts.photoUrl, "80x80"));
				}
			}
		});

		// Only pulling from the end is enabled, so the list pages forward; the pull-down handler
		// below runs only if the mode is changed.
		pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		pullRefreshList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						PajkLogger.debug("onPullDownToRefresh");
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// A pull-down reloads page 1 and the assignment inside the call also
						// resets the field. With refreshFromTop set, appendComments replaces the
						// list rather than extending it.
						refreshFromTop = true;

						if (postsDetail != null
								&& postsDetail.postsInfo != null
								&& postsDetail.postsInfo.posts != null
								&& postsDetail.postsInfo.posts.type != null) {
							fetchComments(
									postsDetail.postsInfo.posts.id,
									postsDetail.postsInfo.posts.type, pageIndex = 1);

						}
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {


						PajkLogger.debug("onPullUpToRefresh");

						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);


						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						//如果服务器有数据，则重新刷新数据，否则直接complete
						if (hasMoreComments) {
							// A pull-up appends the page at the current pageIndex, so existing
							// comments stay in place.
							refreshFromTop = false;

							if (postsDetail != null
									&& postsDetail.postsInfo != null
									&& postsDetail.postsInfo.posts != null
									&& postsDetail.postsInfo.posts.type != null)
								fetchComments(
										postsDetail.postsInfo.posts.id,
										postsDetail.postsInfo.posts.type,pageIndex);

						} else {
							// With nothing left to load, the refresh indicator is still closed,
							// after 1000 ms, so the pull gesture does not hang.
							refreshHandler.postDelayed(new Runnable(){

								@Override
								public void run() {
									pullRefreshList
											.onRefreshComplete();

									PajkLogger
											.debug("Complete from delay!");
								}}, 1000);




						}
					}
				});

		// Every later use of commentListView, including refreshHeader and setupAdapter, depends on
		// this assignment.
		commentListView = pullRefreshList.getRefreshableView();
		commentListView.setSelector(R.drawable.ic_title_bar_btn_unselected);
		commentListView.setHeaderDividersEnabled(false);

	}

	/**
	 * Creates the adapter once, over commentItems, and only when the detail has a commentList. A
	 * null comments list is replaced with a fresh list that is shared with the cached detail.
	 */
	private void setupAdapter() {

		if (postsDetail != null && commentAdapter == null && postsDetail.commentList != null) {

			if(postsDetail.commentList.comments == null)
			{
				commentItems = new ArrayList<Comment>();
				postsDetail.commentList.comments = commentItems;
			}

			commentAdapter = new CommentAdapter(HealthSquareDetailActivity.this, commentItems);

			commentListView.setAdapter(commentAdapter);

			commentAdapter.notifyDataSetChanged();

		}
	}


	/**
	 * Attaches the comment and praise handlers; renderPage calls this on each render, replacing
	 * the previous listeners.
	 */
	private void setupBottomClicks() {
		addCommentsLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, HealthSquareDetailActivity.class);
				// clickGuard is static with a 2000 ms window, so a second tap within two seconds
				// does not open a second comment editor.
				if (clickGuard.isDoubleClick() == true) {
					return;
				}
				Intent intent = new Intent(
						HealthSquareDetailActivity.this,
						SendCommentActivity.class);

				intent.putExtra("extraDes", getString(R.string.square_comment));
				// Settings handed to SendCommentActivity; the typed text comes back in the "data"
				// extra to onActivityResult.
				intent.putExtra("minimum_size", 6);
				startActivityForResult(intent, OPEN_COMMENT_REQUEST_CODE);

			}
		});
		
		
		praiseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, HealthSquareDetailActivity.class);
				//点赞
				EventHelper.onEvent(HealthSquareDetailActivity.this, "Send_Like_Click");

				// Sends the opposite of the current favour state; toggleFavour flips local state
				// only after the server confirms.
				if (postsDetail != null && postsDetail.postsInfo != null
						&& postsDetail.postsInfo.posts != null
						&& postsDetail.postsInfo.posts.id > 0)
					toggleFavour(postsDetail.postsInfo.posts.id,
							!postsDetail.favour);

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed results go to the superclass without building a comment.
		if (resultCode != RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		if (requestCode == OPEN_COMMENT_REQUEST_CODE && data != null) {
			String content = null;
			try {
				content = data.getStringExtra("data");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (content != null) {
				Comment comment = new Comment();
				comment.bizType = "ACTIVITY";
				// The comment is tied to the loaded post's id with biz type "ACTIVITY", the same
				// type fetchComments requests; this requires postsDetail to be loaded.
				comment.bizId = postsDetail.postsInfo.posts.id;
				comment.content = content;
				postComment(comment);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Order matters: action items must exist before the header is built, and the header must be
	 * added before the adapter is set. The bottom handlers, praise view and comment count all read
	 * the postsDetail just stored.
	 */
	private void renderPage() {
		buildActionItems();
		refreshHeader();

		setupAdapter();
		setupBottomClicks();

		reserved();

		updatePraiseView();

		updateCommentCountView();
		showListViews();

	}

	private void showListViews() {
		pullRefreshList.setVisibility(View.VISIBLE);
		if (commentListView != null) {
			commentListView.setVisibility(View.VISIBLE);
		}

		bottomLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Merges one page and decides whether paging continues. Example with pageSize 10 and count 25:
	 * pages of 10 and 10 move pageIndex from 1 to 3 with 20 items. A page of 5 is shorter than
	 * pageSize, so paging stops and the list switches to MANUAL_REFRESH_ONLY. Reaching exactly
	 * count items also stops it.
	 */
	private void appendComments(List<Comment> comments) {
		if (comments == null)
			return;

		if (refreshFromTop && commentItems != null) {
			commentItems.clear();
		}

		PajkLogger.debug("Get Activitylist size from server is : "
				+ comments.size());

		addComments(comments);

		if (comments.size()<pageSize || commentItems == null || postsDetail == null || postsDetail.commentList == null
				|| commentItems.size() == postsDetail.commentList.count) {
			hasMoreComments = false;

			pullRefreshList.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);

		} else {
			pageIndex++;
			hasMoreComments = true;
			pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		}

		PajkLogger.info("Need fresh flag is : " + hasMoreComments
				+ " PageIndex is : " + pageIndex);

	}

	/**
	 * When the list is empty, a new list replaces it, so the adapter's reference becomes stale
	 * until refreshCommentAdapter passes the new one.
	 */
	private void addComments(List<Comment> topicList) {
		if (commentItems == null || commentItems.size() < 1) {
			commentItems = null;
			commentItems = new ArrayList<Comment>();

			for (Comment ac : topicList) {

				commentItems.add(ac);

			}
		} else {

			for (Comment ac : topicList) {

				commentItems.add(ac);

			}
		}
	}

	/**
	 * Shows a loading dialog and requests the detail. handleResponse turns API failures into
	 * errors, and applySchedulers sets the threads. Both callbacks hide the dialog.
	 */
	private void fetchDetail() {
		showLoadingDialog("");

		Observable<ApiResponse<PostsDetail>> resultObservable = HealthSquareDetailApiService.getPostsDetail(postsId);
		resultObservable.compose(RxApiResponseHelper.handleResponse(BaseApplication.getInstance()))
				.compose(RxSchedulersHelper.applySchedulers())
				.subscribe(new Consumer<PostsDetail>() {
					@Override
					public void accept(PostsDetail postsDetail) throws Exception {
						onNext(postsDetail);
					}

					public void onNext(PostsDetail postsDetail) throws Exception {
						hideLoadingDialog();
						// A usable detail must include postsInfo.posts; anything else shows the
						// empty page.
						if (postsDetail != null && postsDetail.postsInfo != null && postsDetail.postsInfo.posts != null) {
							HealthSquareDetailActivity.this.postsDetail = postsDetail;

							//Get latest comments currentTime.
							if (postsDetail.commentList != null && postsDetail.commentList.currentTime > 0) {
								// Later comment requests send this value as their lastCommentTime
								// argument.
								lastCommentTime = postsDetail.commentList.currentTime;
								Message.obtain(refreshHandler, STATIC_HANDLE_API_COMMENT, postsDetail.commentList).sendToTarget();
							}
							//Update cache.
							squareManager.savePostsDetail(postsDetail, postsId);
							renderPage();
							loadShareBitmap();
							hideErrorPage(-1);
						} else { showNullPage(); }
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						onError(throwable);
					}

					public void onError(Throwable t) throws Exception {
						hideLoadingDialog();
						// ResponseException carries a server code. A non-ResponseException falls
						// to the generic -100 message below.
						if (t instanceof ResponseException) {
							ResponseException exception = (ResponseException) t;
							int code = exception.getCode();
							String errMsg = exception.getMessage();
							// For this server code the empty page and a not-exist toast are shown,
							// and the activity closes after one second unless it is already
							// finishing.
							if (9000410 == code) {
								showNullPage();
								LocalUtils.showToast(HealthSquareDetailActivity.this, getString(R.string.square_detail_not_exist));
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										if (!isFinishing()) {
											finish();
										}
									}
								}, 1000L);//延时一秒，让用户看见报错信息
							} else {
								LocalUtils.showToast(HealthSquareDetailActivity.this, ApiErrorMessage.getErrorMessage(HealthSquareDetailActivity.this, code));
								// Other server codes show their mapped message and a retry page
								// that refetches when a positive id is present.
								showErrorPage(code, errMsg, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										CrashTrail.getInstance().onClickEventEnter(v, HealthSquareDetailActivity.class);
										if (0 < postsId) {
											hideErrorPage(-1);
											fetchDetail();
										}
									}
								});
							}
						} else {
							LocalUtils.showToast(HealthSquareDetailActivity.this, ApiErrorMessage.getErrorMessage(HealthSquareDetailActivity.this, -100));
							showErrorPage(-1, "", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									CrashTrail.getInstance().onClickEventEnter(v, HealthSquareDetailActivity.class);
									if (0 < postsId) {
										hideErrorPage(-1);
										fetchDetail();
									}
								}
							});
						}
					}
				});
	}


	protected void fetchComments(long postsId,String type,final int pageIndex) {

		// The type parameter does not enter the request; the biz type sent is "ACTIVITY", and
		// paging uses pageSize and the lastCommentTime taken from the detail.
		Observable<ApiResponse<CommentList>> resultObservable =
				HealthSquareDetailApiService.getComments(
						postsId, "ACTIVITY", pageIndex, pageSize, lastCommentTime);
		resultObservable.compose(RxApiResponseHelper.handleResponse(BaseApplication.getInstance()))
				.compose(RxSchedulersHelper.applySchedulers())
				.subscribe(new Consumer<CommentList>() {
					@Override
					public void accept(CommentList commentList) throws Exception {
						onNext(commentList);
					}

					public void onNext(CommentList commentList) throws
							Exception {
						if (null != commentList) {


								// This checks the field, not the parameter; both call sites set
								// the field to 1 before a page-1 fetch. On page 1 the count, the
								// count view and lastCommentTime are refreshed and the
								// send-success toast is shown.
								if (commentList.currentTime > 0
										&& HealthSquareDetailActivity.this.pageIndex == 1) {
									lastCommentTime = commentList.currentTime;
									if (commentList.count > 0)
										postsDetail.commentList.count = commentList.count;
									else
										postsDetail.commentList.count = 0;
									updateCommentCountView();
									LocalUtils.showToast(HealthSquareDetailActivity.this, getString(R.string.square_send_msg_ok));
								}

								// Only a non-empty page replaces the cached commentList and goes
								// to the handler; an empty page just ends the refresh.
								if (commentList.count > 0
										&& commentList.comments != null
										&& commentList.comments.size() > 0) {
									if (postsDetail != null)
										postsDetail.commentList = commentList;

									Message.obtain(refreshHandler, STATIC_HANDLE_API_COMMENT, commentList).sendToTarget();
								}

						}
						pullRefreshList.onRefreshComplete();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						onError(throwable);
					}

					public void onError(Throwable t) throws Exception {
						if (t instanceof ResponseException) {
							ResponseException exception = (ResponseException) t;
							int code = exception.getCode();
							LocalUtils.showToast(HealthSquareDetailActivity.this, ApiErrorMessage.getErrorMessage(HealthSquareDetailActivity.this, code));
						}
						// The refresh indicator is closed on failure too, and only server errors
						// get a toast.
						pullRefreshList.onRefreshComplete();
					}
				});
	}

	/**
	 * Re-enables the given view when its animation ends, which pairs with setClickable(false) in
	 * toggleFavour to block taps while the praise animation runs.
	 */
	public static Animation.AnimationListener createEnableClickListener(final View v) {
		return new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setClickable(true);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		};
	}

	/**
	 * Plays the praise animation with the button disabled until it ends, then asks the server to
	 * set the favour state. Local state changes only in the callbacks below.
	 */
	private void toggleFavour(long postsId, final boolean favour) {
		ScaleAnimation sa = PraiseAnimation.createScaleAnimation();
		sa.setAnimationListener(createEnableClickListener(praiseLayout));
		praiseLayout.setClickable(false);
		praiseText.startAnimation(sa);
		Observable<ApiResponse<BooleanResult>> resultObservable = HealthSquareDetailApiService.favourPosts(postsId, favour);
		resultObservable.compose(RxApiResponseHelper.handleResponse(BaseApplication.getInstance()))
				.compose(RxSchedulersHelper.applySchedulers())
				.subscribe(new Consumer<BooleanResult>() {
					@Override
					public void accept(BooleanResult booleanResult) throws Exception {
						onNext(booleanResult);
					}

					public void onNext(BooleanResult bret) throws Exception {
						// A true result flips favour and adjusts the count, e.g. unliked with 4
						// likes becomes liked with 5.
						if (bret.value && postsDetail != null) {
							postsDetail.favour = !postsDetail.favour;
							if (postsDetail.favour) {
								postsDetail.favourCount++;
							} else {
								postsDetail.favourCount--;
							}
						}
					// Runs whatever the result, so the view always reflects postsDetail after a
					// reply.
					updatePraiseView();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						onError(throwable);
					}

					public void onError(Throwable t) throws Exception {
						if (t instanceof ResponseException) {
							ResponseException exception = (ResponseException) t;
							int code = exception.getCode();
							// For these two server codes only the favour flag is flipped; the
							// count and the praise view are left as they were.
							if (9000520 == code ||
									9000530 == code) {
								postsDetail.favour = !postsDetail.favour;
							}
						}
					}
				});
	}


	/**
	 * Sends the comment. On success it reloads page 1 with refreshFromTop and scrollToComments
	 * set, so the new list replaces the old one and the view jumps down to the comments.
	 */
	private void postComment(final Comment comment) {

		Observable<ApiResponse<Comment>> resultObservable = HealthSquareDetailApiService.addComment(comment);
		if (null == resultObservable) {
			return;
		} else {
			resultObservable.compose(RxApiResponseHelper.handleResponse(BaseApplication.getInstance()))
					.compose(RxSchedulersHelper.applySchedulers())
					.subscribe(new Consumer<Comment>() {
						@Override
						public void accept(Comment comment) throws Exception {
							onNext(comment);
						}

						public void onNext(Comment comment) throws Exception {
							// A reply is acted on only when the detail already has a commentList
							// to receive the reloaded page.
							if (null != comment && null != postsDetail.commentList) {
								refreshFromTop = true;

								if (postsDetail != null && postsDetail.postsInfo != null && postsDetail.postsInfo.posts != null && postsDetail.postsInfo.posts.type != null) {
									fetchComments(postsDetail.postsInfo.posts.id, postsDetail.postsInfo.posts.type, pageIndex = 1);
									scrollToComments = true;
								}
							}
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							onError(throwable);
						}

						public void onError(Throwable t) throws Exception {
							if (t instanceof ResponseException) {
								ResponseException exception = (ResponseException) t;
								int code = exception.getCode();
								LocalUtils.showToast(HealthSquareDetailActivity.this, ApiErrorMessage.getErrorMessage(HealthSquareDetailActivity.this, code));
							} else {
								LocalUtils.showToast(HealthSquareDetailActivity.this, ApiErrorMessage.getErrorMessage(HealthSquareDetailActivity.this, -100));
							}
						}
					});
		}
	}

	/**
	 * Sends the chat-group ids with the argument 5 and passes the returned groups to the header.
	 * It does nothing when there are no chat-group items, and errors leave the header unchanged.
	 */
	private void loadChatGroups() {
		collectChatGroupIds();
		if (null == chatGroupIds) {
			return;
		}
		Observable<ApiResponse<PostsGroupList>> resultObservable = HealthSquareDetailApiService.getPostsGroups(chatGroupIds, 5);
		if (null == resultObservable) {
			return;
		}
		resultObservable.compose(RxApiResponseHelper.handleResponse(BaseApplication.getInstance()))
				.compose(RxSchedulersHelper.applySchedulers())
				.subscribe(new Consumer<PostsGroupList>() {
					@Override
					public void accept(PostsGroupList postsGroupList) throws Exception {
						onNext(postsGroupList);
					}

					public void onNext(PostsGroupList ret) throws Exception {
						if (null != ret && null != ret.value && ret.value.size() > 0 && null != chatGroupActions && chatGroupActions.size() > 0) {
							if (null != headerView) {
								headerView.setGroupId(ret.value);
							}
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						onError(throwable);
					}

					public void onError(Throwable t) throws Exception {
					}
				});
	}

	/**
	 * Shows the loading dialog; OnHabitClick is its caller.
	 */
	@Deprecated
	private void showLoadingOverlay(long postsId) {
		showLoadingDialog("");
	}

	/**
	 * Rebuilds chatGroupIds from chatGroupActions. Each action string must parse as a long, or
	 * Long.valueOf throws NumberFormatException.
	 */
	private void collectChatGroupIds() {
		chatGroupIds = null;
		if (null == chatGroupActions || chatGroupActions.size() <= 0) {
			return;
		}
		chatGroupIds = new long[chatGroupActions.size()];
		for (int i = 0; i < chatGroupActions.size(); i++) {
			chatGroupIds[i] = Long.valueOf(chatGroupActions.get(i).action);
		}
	}

	/**
	 * Shows the like count only when it is positive and picks icon zx_dz2 when liked and zx_dz1
	 * otherwise. Without a detail it shows the unliked state.
	 */
	private void updatePraiseView() {
		if (null != postsDetail) {
			if (postsDetail.favourCount > 0) {
				praiseText.setText("" + postsDetail.favourCount);
			}
			else{
				praiseText.setText( "");
			}
			if (!postsDetail.favour) {
				setTopDrawable(praiseText, R.drawable.zx_dz1);
			}
			else{
				setTopDrawable(praiseText, R.drawable.zx_dz2);
			}
		} else {
			praiseText.setText( "");
			setTopDrawable(praiseText, R.drawable.zx_dz1);
		}
	}
	
	/**
	 * Sets the title bar's more text to the count plus a label, e.g. 12 gives "12" followed by the
	 * string. Tapping it jumps the list to position 2, the same position used after posting a
	 * comment. With no comments the label starts with 0 and the tap does nothing beyond the click
	 * trace.
	 */
	private void updateCommentCountView() {
		if (postsDetail != null && postsDetail.commentList != null) {
			if (postsDetail.commentList.count > 0) {
				
				setMoreText(postsDetail.commentList.count
								+ getString(R.string.health_square_detail_comment),
						R.color.item_bg_color,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								CrashTrail.getInstance().onClickEventEnter(v, HealthSquareDetailActivity.class);
								try
								{
									commentListView
											.setSelection(2);
								}catch(Exception ex)
								{
									ex.printStackTrace();
								}

							}
						});
				
				setMoreTextBG(R.drawable.zx_pl_icon);
			} else {
				
				setMoreText(0
						+ getString(R.string.health_square_detail_comment),
						R.color.item_bg_color,
						new View.OnClickListener() {

							@Override
							public void  onClick(View v) {
								CrashTrail.getInstance().onClickEventEnter(v, HealthSquareDetailActivity.class);
							}
						});

				setMoreTextBG(R.drawable.zx_pl_icon);
			}
		}
	}
	
	/**
	 * Places the drawable in the left slot of the TextView. setCompoundDrawables needs bounds set
	 * first, which are taken from the drawable's minimum size. An id of 0 clears all compound
	 * drawables.
	 */
	private void setTopDrawable(TextView textView, int redId) {
        if (redId == 0) {
            textView.setCompoundDrawables(null, null, null, null);
            return;
        }
        Drawable rightDrawable = getResources().getDrawable(redId);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        textView.setCompoundDrawables(rightDrawable, null, null, null);
    }

	/**
	 * Copies the detail's items so that all HABIT items collapse into one. Example: [LINK a, HABIT
	 * x, CHAT_GROUP g, HABIT y] gives [a, y, g], with y renamed "x,y" and inserted where the first
	 * habit appeared. g is also added to chatGroupActions.
	 */
	private void buildActionItems() {
		if (postsDetail != null && postsDetail.actionItems != null) {
			actionItemList.clear();
			List<ActionItem> habitlist = new ArrayList<ActionItem>();
			
			for (ActionItem item : postsDetail.actionItems) {
				habitlist.add(item);
			}


			ActionItem habitLast = new ActionItem();

			int habitFirstIndex = -1;
			StringBuffer sb = new StringBuffer();
			
			for (ActionItem item : habitlist) {
				if(item.actionType.equals("HABIT"))
				{
					if(habitFirstIndex==-1)
					{
						// Remembers where the first habit would have sat so the merged entry keeps
						// that position among the other items.
						habitFirstIndex = actionItemList.size();
					}
					if(sb.length()>0)
					{
						sb.append(",");
					}
					
					sb.append(item.name);
					
					habitLast = item;
				}else if(item.actionType.equals("CHAT_GROUP")){
					//collect to the chat group list.
					chatGroupActions.add(item);
					//save the original groups.
					actionItemList.add(item);
				}else{
					actionItemList.add(item);
				}
				
			}
			
			if(sb.length()>0&&habitFirstIndex!=-1)
			{
				// The last habit object is the same instance as in postsDetail.actionItems, so its
				// name is changed in the cached detail as well.
				habitLast.name = sb.toString();
				actionItemList.add(habitFirstIndex, habitLast);
			}

			
			// Runs after the loop, so chatGroupActions holds this detail's chat-group items when
			// the ids are collected.
			loadChatGroups();
			
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the two registerReceiver calls in onCreate.
		unregisterReceiver(contentReceiver);
		unregisterReceiver(shareAppendReceiver);

	}

	/*
	 * Handles clicks on the different forum list item types.
	 */
	@Override
	public void onForumItemClick(ForumAdapter adapter, int position) {
		// Handles item taps by view type: 4 opens the action as a web URL, 0 opens another post
		// detail, and 3 opens a doctor page. Other types do nothing.
		ActionItem aitem = (ActionItem) adapter.getItem(position);
		if (aitem != null)
		{
			if(adapter.getItemViewType(position) == 4)
			{
				if(TextUtils.isEmpty(aitem.action)){
					return;
				}

				Intent intent1 = new Intent(this, WebViewActivity.class);
				intent1.putExtra("web_url", aitem.action);
				intent1.putExtra("title", "");

				startActivity(intent1);
			}else{
				// For non-web types the action must be a numeric string; Long.valueOf throws on
				// anything else.
				long itemValue = Long.valueOf(aitem.action);
				
				switch(adapter.getItemViewType(position))
				{
				
				case 0:
					// Passing the id as "extraDes" matches what onCreate and onNewIntent read.
					Intent intent = new Intent(this, HealthSquareDetailActivity.class);
					intent.putExtra("extraDes", itemValue);
					startActivity(intent);
					break;

				case 3:
					openDoctorRecommend(itemValue);
					break;
				}
			}
		}
	}

	/**
	 * Logs an event with the current post and doctor ids, then opens the doctor detail with JSON
	 * such as {"doctorId":7,"fromPage":1}.
	 */
	private void openDoctorRecommend(long doctor_id) {
		Map<String, Object> doctNum = new HashMap<>();
		doctNum.put("postsId", postsId);
		doctNum.put("doctorId", doctor_id);
		EventHelper.onEventWithParams(this, "BBS_Recommend_Android", null, doctNum);
		try {
			JSONObject obj = new JSONObject();
			obj.put("doctorId", doctor_id);
			obj.put("fromPage", 1);
			MedicalSchemeWrapper.openDoctorDetail(this,obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Shows the loading dialog when a detail is loaded and keeps the tapped view if it is a
	 * RelativeLayout.
	 */
	@Override
	public void OnHabitClick(View v) {

		if (postsDetail != null)
		{
		showLoadingOverlay(postsId);

		}
		if(v instanceof RelativeLayout){
			habitView = (RelativeLayout)v;
		}

	}

	/**
	 * Receives a CommentList from refreshHandler. Only a non-null comments list updates the
	 * adapter, because appendComments returns at once on null. Either way the refresh indicator
	 * closes.
	 */
	@Override
	public void onComplete(Object data) {
		CommentList result = (CommentList) data;
		if (result.comments != null) {
			appendComments(result.comments);

			refreshCommentAdapter();
		} else {
			appendComments((List<Comment>) null);
		}
		pullRefreshList.onRefreshComplete();
	}

	/**
	 * Shows the error text when there is one and always ends the refresh.
	 */
	@Override
	public void onError(Object callbackData) {
		if (callbackData != null) {
			Toast.makeText(HealthSquareDetailActivity.this,
					(String) callbackData, Toast.LENGTH_LONG).show();

		}
		pullRefreshList.onRefreshComplete();
	}

	/**
	 * Runs a sweepstakes for the scene string carried by a SHARE_SWEEPSTAKES message; exceptions
	 * are printed instead of thrown.
	 */
	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
				case SHARE_SWEEPSTAKES:
					WebActControl.doSweepstakes(mContext, (String) msg.obj);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Points the adapter at the current commentItems. After a posted comment it jumps to position
	 * 2 once the list has laid out children, then clears the flag.
	 */
	private void refreshCommentAdapter() {
		if (commentAdapter == null)
			return;

		commentAdapter.setComments(commentItems);

		if( scrollToComments)
		{
			commentListView.setFocusableInTouchMode(true);

			if(commentListView.getChildCount()>0)
			{
				commentListView
						.setSelection(2);
			}
			scrollToComments = false;
		}
	}
	
	//Add fetch the bitmap logic for share.
		private void loadShareBitmap()
		{
			// With no cached thumbnail file, it downloads one. With a file that decodes, it uses
			// that. With a file that fails to decode, it downloads again.
			if(shareBitmap!=null)
				return;
			
			if(postsDetail!=null&&postsDetail.shareURL!=null&&postsDetail.postsInfo!=null&&postsDetail.postsInfo.posts!=null&&postsDetail.postsInfo.posts.photoUrl!=null)
			{
				if(!BitmapHelper.isImageCacheFileExist(ImageUtils.getThumbnailFullPath(postsDetail.postsInfo.posts.photoUrl, "120x120")))
				{
					PajkLogger.debug("Start download: "+ImageUtils.getThumbnailFullPath(postsDetail.postsInfo.posts.photoUrl,"120x120"));
				
					// The thread-pool executor lets this download run alongside other AsyncTasks
					// instead of queueing behind them.
					new downLoadAdTask(postsDetail.postsInfo.posts.photoUrl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}else{
					
					shareBitmap = BitmapHelper.getBitmapFromSD(ImageUtils.getThumbnailFullPath(postsDetail.postsInfo.posts.photoUrl,"120x120"));
					
					if(shareBitmap == null)
					{
					   new downLoadAdTask(postsDetail.postsInfo.posts.photoUrl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
				
				}
				
			}
		}	
		
		/**
		 * Downloads the 120x120 thumbnail in the background and decodes it into shareBitmap on the
		 * main thread in onPostExecute. As an inner class it writes the activity's field directly.
		 */
		@Instrumented
		public class downLoadAdTask extends AsyncTask<Void, Void, File> {

	        private String thumbnailPath = null;
	        public downLoadAdTask(String fullUrl)
	        {
	        	// The thumbnail path is derived once here and used both for the download and for
	        	// logging.
	        	this.thumbnailPath =  ImageUtils.getThumbnailFullPath(fullUrl, "120x120");
	        }
	        @Override
	        protected File doInBackground(Void... arg0) {
	            return downloadImage(arg0);
	        }

	        @Override
	        protected void onPostExecute(File result) {
	            onImageDownloaded(result);
	        }

	        protected File downloadImage(Void... params) {
	             return BitmapHelper.downloadBitmapFromWeb(this.thumbnailPath);
	        }

	        protected void onImageDownloaded(File result) {
	        	PajkLogger.verbose("shareURL download onPostExecute");
	        	
	        	if(result!=null)
	        	{
	        		PajkLogger.verbose("shareURL path: "+result.getAbsolutePath());
	        		PajkLogger.verbose("shareURL: "+this.thumbnailPath);
	        		if(result != null){
	        			FileInputStream fis = null;
	        			try {
	        				fis = new FileInputStream(result);
						} catch (FileNotFoundException e) {

							e.printStackTrace();
						}
	     				// When the file could not be opened, fis is still null at this point.
	     				shareBitmap = BitmapFactoryInstrumentation.decodeStream(fis);

	        		}
	        	}
	       }
	   }

		/**
		 * Has no body; renderPage calls it between setting up the bottom clicks and updating the
		 * praise view.
		 */
		private void reserved() {
			
		}

	@Override
	public void finish() {
		super.finish();
		// Reports the finish to ActivityInfo after the platform finish.
		ActivityInfo.finishActivity(HealthSquareDetailActivity.this.getClass().getName());
	}

	 /**
	  * Listens for "action_share_append" and turns a "NEWS_POST" scene into a SHARE_SWEEPSTAKES
	  * message.
	  */
	 private BroadcastReceiver shareAppendReceiver = new BroadcastReceiver() {
		  @Override
		  public void onReceive(Context context, Intent intent) {
			if(intent == null){
				return;
			}
			final String action = intent.getAction();
			  if(action == null) {return;}
			// endsWith is true when the action is a suffix of the literal, including an exact
			// match, e.g. "share_append" would also pass.
			if ("action_share_append".endsWith(action)) {
			  String scene = "";
			  try {
				  scene = intent.getStringExtra("message");
			  }catch (Exception e){
				  e.printStackTrace();
			  }
				//抽奖
				if ("NEWS_POST".equals(scene)) {
					// The scene travels as msg.obj and reaches doSweepstakes as its string
					// argument.
					Message msg = Message.obtain(messageHandler, SHARE_SWEEPSTAKES, scene);
					msg.sendToTarget();
				}
			}
		  }
	  };
	/**
	 * Reports the pause to ActivityInfo before the platform pause runs.
	 */
	@Override
	public void onPause() {
		/** AOP INJECT-START**/
		ActivityInfo.pauseActivity(HealthSquareDetailActivity.this.getClass().getName());
		/** AOP INJECT-END**/
	super.onPause();
	}
	/**
	 * Wraps the platform resume between the ActivityInfo resume and end-of-resume traces.
	 */
	@Override
	public void onResume() {
		/** AOP INJECT-START**/
		ActivityInfo.resumeActivity(HealthSquareDetailActivity.this.getClass().getName(),HealthSquareDetailActivity.this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(HealthSquareDetailActivity.this.getClass().getName());
		/** AOP INJECT-END**/
	}
	/*----- Add onStartTrace load time trace ------*/

	@Override
	public void onStart() {
		/** AOP INJECT-START**/
		ActivityInfo.onStartTrace(HealthSquareDetailActivity.this.getClass().getSimpleName());
		/** AOP INJECT-END**/
		super.onStart();
		// Closes the start trace opened before super.onStart, so the trace spans the platform
		// start.
		ActivityInfo.endStartTrace(HealthSquareDetailActivity.this.getClass().getSimpleName());
	}

	/*----- Add onStartTrace load time trace ------*/
	/*----- Add stopActivity dispose session logic for activitylifecycle -----*/

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}

	/**
	 * Static, so the 2000 ms double-click window is shared by all instances of this activity.
	 */
	private static final NoDoubleClick clickGuard = new NoDoubleClick(2 *1000);
	/*----- Add stopActivity dispose session logic for activitylifecycle -----*/
}
