/*
 * Shows a pull-to-refresh list of posts and related questions found for an issue title, with the
 * kind of query chosen by an integer type extra from the launching intent. loadData picks one of
 * three NetManager searches by that type, and each request gets a response listener built with
 * this activity. handleResponse hides the loading dialog and passes either the PostsList or the
 * error code to PostsHandler. onResult appends the returned posts to the shared posts list, which
 * PostsAdapter reads directly for its count, items and row types. appendPosts also advances
 * pageIndex and stops further loading when a page comes back short. Type 2 disables pulling; the
 * other types load further pages when the list is pulled from its end.
 */
package com.pingan.papd.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.image.loader.util.ImageLoadHelper;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.Posts;
import com.ixrovo.hm.sdk.android.entity.PostsList;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.usercenter.util.ErrorMessageUtil;
import com.pingan.papd.PostsHandler;
import com.pingan.papd.R;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.pingan.views.pulltorefresh.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.fentanex.ui.adapter.AkBaseAdapter;
import org.fentanex.util.MessageUtil;

public class RelevantInfoActivity extends BaseActivity implements ResultListener {

    public static  String TAG = "RelevantInfoActivity";
    /**
     * Intent extra key for the query kind: 1 searches posts, 2 searches related questions, 3 does
     * both. A missing value reads as -1, and loadData then closes the page.
     */
    public static final String EXTRA_TYPE = "issure_type";
    /**
     * Intent extra key for the issue title, which is sent as the search text.
     */
    public static final String EXTRA_INFO = "issure_title";
    
    /**
     * View
     * */
    PullToRefreshListView refreshListView;
    ListView listView;
    private Button dispatchButton;
    
    /**
     * Adapter
     * */
    PostsAdapter adapter;
    
    /**
     * Handler
     * */
    PostsHandler handler;
    
    /**
     * Data
     * */
    private int issueType;
    /**
     * The adapter reads its count, items and view types straight from this list, so a change here
     * shows only after notifyDataSetChanged.
     */
    private List<Posts> posts = new ArrayList<Posts>();
    
    /**
     * 查询最新活动和帖子的分页参数
     * */
    private int postsPageSize = 6;
    /**
     * Page number starting at 1. Types 2 and 3 reset it to 1 when their request starts, and
     * appendPosts raises it after each full page.
     */
    int pageIndex = 1;
    /**
     * Number of related questions requested by types 2 and 3.
     */
    private int relatedQuestionSize = 9;
    /**
     * Whether more pages may still be loaded. It is cleared when a page comes back short or a
     * successful response carries no data.
     */
    boolean needFresh = true;
    /**
     * Search text. If the intent has no title extra, getStringExtra returns null and that null is
     * stored here.
     */
    String issueTitle = "";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_relevant_info);
        // The handler is created before the views and before the first request, so responses from
        // loadData have a target.
        handler = new PostsHandler(this);
        initTitleBar();
        
        /**
         * 获取上个页面传来的参数
         * */
        issueType = getIntent() != null ? getIntent().getIntExtra(EXTRA_TYPE, -1) : -1;
        issueTitle = getIntent() == null ? "" : getIntent().getStringExtra(EXTRA_INFO);
        Log.i(TAG, "issure = " + issueTitle);
        
        // Views must exist before loadData: issueType sets the list mode here, and responses write
        // into the adapter created here.
        initViews();
        loadData();
    }
    
    
    /*******************************
     * 
     *     Network Requests
     * 
     ******************************/
    /**
     * 按查询类型加载数据:
     * 查询最新活动和帖子
     * 查询相关问题
     * */
    final void loadData() {
        // Type -1 means the intent carried no type extra, so the page closes without loading
        // anything. Any unlisted type does nothing.
        switch (issueType) {
            case -1:
                Log.w(TAG, "没有获取到上个页面传递过来的issure查询类型,请检查程序代码!");
                finish();
                break;
                
            // 查询活动和帖子
            case 1:
                // The time argument is accepted, but searchPosts sends only the title, the page
                // and the page size.
                searchPosts(System.currentTimeMillis(), pageIndex, issueTitle);
                break;
                
            // 查询相关问题
            case 2:
                searchRelatedQuestions(relatedQuestionSize);
                
                break;
            // 活动和相关问题混合查询
            case 3:
                // The inline assignment resets the field pageIndex to 1 and passes 1, so a
                // combined search always starts from the first page.
                searchPostsAndQuestions(issueTitle, relatedQuestionSize, pageIndex = 1, postsPageSize);
                break;
            default:
                break;
        }
        
    }
    
    /**
     * 初始化TitleBar
     * */
    public void initTitleBar(){
        initTitleInfo();
        setTitle(R.string.check_related_questions);
        showBackView();
        
    }
    
    /**
     * 初始化View
     * */
    public void initViews(){
        
        dispatchButton = (Button) findViewById(R.id.btn_dispatch_health_square);
        dispatchButton.setOnClickListener(new DispatchQuestionClickListener(this));
        refreshListView = (PullToRefreshListView) findViewById(R.id.relevant_info_list);
        // Related questions come as one batch, so type 2 turns pulling off. Other types load the
        // next page when the list is pulled from its end.
        switch(issueType) {
            case 2:
                refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                break;
            default:
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                break;
        }
        refreshListView.setOnRefreshListener(new RelevantInfoRefreshListener(this));
        
        listView = refreshListView.getRefreshableView();
        listView.setSelector(R.drawable.ic_title_bar_btn_unselected);
        listView.setHeaderDividersEnabled(false);
        adapter = new PostsAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RelevantInfoItemClickListener(this));
        
    }
    
    /*******************************
     * 
     *     Network Response Listener
     * 
     ******************************/
    @Override
    public void onResult(Object result) {
        // Assumes the result is a PostsList. A null posts field still calls appendPosts, which
        // ignores null, and the adapter is not refreshed in that case.
        PostsList postsList = (PostsList) result;
        if (postsList.posts != null) {
            appendPosts(postsList.posts, postsList.posts.size());
            refreshAdapter();
        } else {
            appendPosts(null, 0);
        }
        // Ends the pull spinner on both branches so the list can accept another pull.
        refreshListView.onRefreshComplete();
    }

    @Override
    public void onError(Object errorCode) {
        // A null code skips the toast and the error page, but the refresh state below is still
        // ended.
        if(errorCode != null){
            MessageUtil.showShortToast(
                    this, 
                    ErrorMessageUtil.getErrorMessage( 
                            this, 
                            (Integer) errorCode));
            // Shows the error page, whose retry listener is built with this activity.
            showNetworkError();
        }
        refreshListView.onRefreshComplete();
    }
    
    /**
     * Show Error Page
     * */
    private void showNetworkError() {
        /**显示UI数据加载错误*/
        showHttpDataError(new RelevantInfoRetryListener(this));
    }
    
    
    /*******************************
     * 
     *     Network  Requests 
     *         Encapsulation
     *             Code
     * 
     ******************************/
    /**
     * 查询Issure(活动)   查询Question(相关问题)  混合
     * */
    public void searchPostsAndQuestions(String issure, int relatedQuestionsSize, int pageIndex, int postsPageSize) {
        // Shows a loading dialog; handleResponse hides it.
        showLoadingDialog("");
        // The listener is given the same query arguments as the request itself.
        NetManager.getInstance(this).doSearchPostsAndSearchRelatedQuestion(
                issure, 
                pageIndex, 
                postsPageSize, 
                relatedQuestionsSize, 
                new PostsAndQuestionsResponseListener(this, issure, relatedQuestionsSize, pageIndex, postsPageSize));
    }
    
    /**
     * 查询Issure
     * */
    public void searchPosts(long time, int pageIndex, String issure) {
        // Unlike the other two searches, this one shows no loading dialog.
        NetManager.getInstance(this).doSearchPosts(issure, pageIndex, postsPageSize, new SearchPostsResponseListener(this));
       
    }
    
    /**
     *  search RelatedQuestion
     * */
    public void searchRelatedQuestions(final int relatedQuestionSize) {
        showLoadingDialog("");
        // This call also resets pageIndex to 1 in the same expression that passes it.
        NetManager.getInstance(this).doSearchRelatedQuestion(
                issueTitle, pageIndex = 1, relatedQuestionSize,
                new RelatedQuestionResponseListener(this, relatedQuestionSize));
    }
    
    /**
     * HandleResponse Result
     * */
    public void handleResponse(boolean sucess, PostsList result, int errorCode) {
        // The dialog is hidden first, whatever the outcome.
        hideLoadingDialog();
        if (sucess) {
            if( result != null) {
                // A successful response with data goes to the handler as message 1 carrying the
                // PostsList. A failure goes as message 2 carrying the error code.
                Message.obtain(handler, 1, result).sendToTarget();
            } else {
                // A successful response with no data stops further paging and ends the spinner.
                // refreshAdapter then shows the empty page if the list still has no rows.
                MessageUtil.showShortToast(RelevantInfoActivity.this, R.string.doctor_no_more);
                needFresh = false;
                refreshListView.onRefreshComplete();
                refreshAdapter();
            }
        } else {
            Message.obtain(handler, 2, errorCode).sendToTarget();
        }
    }
    
    /*******************************
     * 
     *     Handler Message
     *     Result
     * 
     ******************************/
    /**
     * appendPosts Data
     * */
    final void appendPosts(List<Posts> departData, int departDataSize) {
        // Null data changes nothing, including pageIndex and needFresh.
        if (departData != null) {
            Log.i(TAG, "Get Activitylist size from server is : " + departData.size() + ",depart_data_size = " +  departDataSize);
            posts.addAll(departData);
            adapter.getData().addAll(posts);
            // With a page size of 6, a full page of 6 moves to the next page and keeps paging on.
            // A short page, such as 4 of 6, ends the spinner and disables pulling for the rest of
            // the page's life. Type 2 skips both branches and never pages.
            if (departDataSize >= postsPageSize && issueType != 2) {
                ++pageIndex;
                needFresh = true;
            } else if (departDataSize < postsPageSize && issueType != 2){
                needFresh = false;
                refreshListView.onRefreshComplete();
                refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            Log.i(TAG, "Need fresh flag is : " + needFresh + " PageIndex is : " + pageIndex);
        }
    }
   
    /**
     * 刷新适配器
     * */
    final void refreshAdapter() {
        if (adapter != null) {
            // With no rows the empty page is shown, and the list is still notified afterwards.
            if (adapter.getCount() == 0) {
                showNullPage();
            }
            adapter.notifyDataSetChanged();
        }
    }
    
    /*******************************
     * 
     *     Class
     * 
     ******************************/
    // 两种帖子类型
    private enum PostType {
        /**
         * The ordinals double as the adapter's view types: 0 for question posts and 1 for
         * everything else. getViewTypeCount returns their count, 2.
         */
        TYPE_QUESTION_POSTS,
        ACTIVITY
    };
    
    /**
     * 
     * Adapter For Activity
     * 
     * */
    public class PostsAdapter extends AkBaseAdapter {
        
        public PostsAdapter(Context context) {
            super(context);
        }
        
        @Override
        public Object getItem(int position) {
            return getPost(position);
        }
        
        @Override
        public int getCount() {
            return (posts == null) ? 0 : posts.size();
        }
        
        public Posts getPost(int position) {
            return posts.get(position);
        }
        
        /**
         * 获取不同类型 Activity_or_Post 类型view
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PostViewHolder holder;
            /** 为了显示头像 */
            int letterIntId = R.drawable.ground_icon1;
            // Type 0 inflates the clinic-style row and other types inflate the post row. A
            // recycled view comes from the same type, so its stored holder matches the layout.
            int type = getItemViewType(position);
            if (convertView == null) {
                switch (type) {
                case 0:
                    convertView = mInflater.inflate(R.layout.square_forum_list_item_clinic, null);
                    holder = new PostViewHolder();
                    holder.icon = (ImageView) convertView.findViewById(R.id.doctor_icon);
                    holder.text = (TextView) convertView.findViewById(R.id.clinic_title);
                    convertView.setTag(holder);
                    break;
                default:
                    convertView = mInflater.inflate(R.layout.square_forum_list_item_post, null);
                    holder = new PostViewHolder();
                    holder.icon = (ImageView) convertView.findViewById(R.id.forum_icon);
                    holder.text = (TextView) convertView.findViewById(R.id.forum_content);
                    convertView.setTag(holder);
                    break;
                }
            } else {
                holder = (PostViewHolder) convertView.getTag();
            }
            Posts post = posts.get(position);
            if (post == null) {
                convertView = null;
            } else {
                // A post with a photo loads a 90x90 thumbnail, using a per-type placeholder while
                // loading. A post without a photo gets a local image chosen by type.
                if (!TextUtils.isEmpty(post.photoUrl)) {
                    /** 远程加载图像或默认头像 */
                    holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Type 0 uses letterIntId as the placeholder and other types use the list
                    // default image.
                    ImageLoadHelper.displayImage(
                            RelevantInfoActivity.this, 
                            holder.icon, 
                            ImageUtils.getThumbnailFullPath(post.photoUrl, "90x90"), 
                            type != PostType.TYPE_QUESTION_POSTS.ordinal() ? R.drawable.ground_liebiaomoren : letterIntId);
                } else {
                    /** 本地头像 */
                    switch (type) {
                    case 0:
                        holder.icon.setImageResource(R.drawable.ground_icon1);
                        break;
                    default:
                        holder.icon.setImageResource(R.drawable.ground_liebiaomoren);
                        break;
                    }
                }
                // Both layouts show the post name as the row text.
                holder.text.setText(post.name);
            }
            return convertView;
        }
        
        /**
         * 返回两种不同类型的帖子
         */
        @Override
        public int getItemViewType(int position) {
            // Only an exact "QUESTION_POSTS" maps to type 0; any other string maps to 1.
            String type = posts.get(position).type;
            Log.i(TAG, "type = " + type);
            return type.equals("QUESTION_POSTS")
                    ? PostType.TYPE_QUESTION_POSTS.ordinal() : PostType.ACTIVITY.ordinal();
        }
        
        /**
         * 返回两种不同的帖子类型
         */
        @Override
        public int getViewTypeCount() {
            return PostType.values().length;
        }
        
    }
    
    /**
     * Holds the two views looked up once per inflated row and stored as that row's tag.
     */
    public class PostViewHolder {
        // 用户头像
        ImageView icon;
        // 动态信息(类似于帖子)
        TextView text;
    }

}
