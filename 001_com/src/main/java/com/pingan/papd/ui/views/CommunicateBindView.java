/*
 * Shows a home-page header listing hot forum posts. init inflates the header, hidden until data
 * arrives, creates a NoLeakHandler and starts a CommunityForumController that posts results to it;
 * startLoading asks the controller for page 1 with six posts. handleMessage turns a successful
 * what=1006 result into one CommunicateItemView per post, each opening that post's detail through
 * an intent. setData saves the target of the HOT_NEWS booth's first showcase, which the "more" row
 * later opens through PageRouter.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.entity.Posts;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.common.EventTracker;
import com.pingan.papd.R;
import com.pingan.papd.controller.CommunityForumController;
import com.pingan.papd.ui.views.widget.IFuncEntrance;
import com.pingan.papd.ui.views.widget.WidgetInterface;
import com.pingan.papd.utils.PageRouter;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CommunicateBindView extends LinearLayout implements NoLeakHandler.HandlerCallback,IFuncEntrance,WidgetInterface {
    private static final int PAGE_SIZE = 6;
    private static final int NET_REQ_NUM = 2;
    protected NoLeakHandler mUiHandler;
    private Context mContext;
    /**
     * Count of requests in flight: set to 1 for non-refresh loads and decremented on each 1006
     * result.
     */
    private AtomicInteger mNetReqNum = new AtomicInteger();
    /**
     * Page index sent to the controller; a refresh resets it to 1.
     */
    private int mHotForumPageIndex = 1;
    private RelativeLayout rl_cc_more;
    private LinearLayout ll_cc_content;
    private CommunityForumController mController;
    private LinearLayout mView ;

    public CommunicateBindView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // hot forum list result
            case 1006:
                // Rows are built only when arg1 is 0 and the payload is a list; the request
                // counter drops either way.
                if (msg.arg1 == 0) {
                    if (msg.obj instanceof List<?>) {
                        // -1000: only fill the list if nothing is shown yet
                        if (msg.arg2 == -1000) {
                            if (ll_cc_content.getChildCount() == 0) {
                                @SuppressWarnings("unchecked")
                                List<Posts> postsList = (List<Posts>) msg.obj;
                                onHotForumDataLoaded(postsList);
                            }
                        } else {
                            @SuppressWarnings("unchecked")
                            List<Posts> postsList = (List<Posts>) msg.obj;
                            onHotForumDataLoaded(postsList);
                        }
                    }
                }

                mNetReqNum.decrementAndGet();
                break;
            default:
                break;
        }
    }


    private void onHotForumDataLoaded(List<Posts> postsList) {
        // A null list leaves the view unchanged; any non-null list, even an empty one, shows the
        // header and replaces every row.
        if (postsList != null) {
            mView.setVisibility(VISIBLE);
            ll_cc_content.removeAllViews();
            for (final Posts posts : postsList) {
                ll_cc_content.addView(generateCommView(posts));
            }
        }
    }

    public CommunicateBindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public CommunicateBindView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    private void init(Context context) {
        mContext = context;
        mUiHandler = new NoLeakHandler(this);
        // Inflated without a parent and then added as this layout's child.
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_communicate_header, null);
        initView(v);
        addView(v);
        // controller
        mController = new CommunityForumController(mContext, mUiHandler);
        // Results come back through mUiHandler into handleMessage.
        mController.start();
    }
    
    private void initView(View v) {
        rl_cc_more = (RelativeLayout) v.findViewById(R.id.rl_cc_more);
        ll_cc_content = (LinearLayout) v.findViewById(R.id.ll_cc_content);
        rl_cc_more.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                gotoCommunicate();
            }
        });
        mView = (LinearLayout) v.findViewById(R.id.ll_view_communicate_header);
        // Stays hidden until onHotForumDataLoaded receives a list.
        mView.setVisibility(GONE);
    }

    final void gotoCommunicate() {
        //"热门资讯"通过首页下发到达
        String target = SharedPreferenceUtil.getHotNewsTargetId(mContext);
        PageRouter.open(mContext, target, "热门资讯");
    }

    private CommunicateItemView generateCommView(final Posts posts) {
        CommunicateItemView c = new CommunicateItemView(mContext);
        c.updateData(posts);
        c.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                gotoCommDetail(posts);
            }
        });
        return c;
    }

    final void gotoCommDetail(Posts posts) {
        EventTracker.onEvent(mContext, "Home_Page_comment_click", "资讯title="+posts.name);

        Intent intent = new Intent();
        intent.setAction(SchemeItem.ACITVITY_ACTION);
        SchemeItem schemeItem = new SchemeItem(String.valueOf(posts.id),
                "POSTS");
        intent.putExtra(SchemeItem.EXTRA, schemeItem);
        // startActivity throws when no activity handles the action; the error is only logged.
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(e.toString(), e);
        }

    }

    @Override
    public void startLoading(Context context) {
        startLoadHotForumData(true);
    }

    private void startLoadHotForumData(boolean isRefresh) {
        // A refresh resets the page index; otherwise the request counter is set to 1 and the
        // current page is requested again.
        if (isRefresh) {
            resetHostForumData();
        } else {
            mNetReqNum.set(1);
        }
        mController.loadHotForumList(mHotForumPageIndex, PAGE_SIZE);
    }
    private void resetHostForumData() {
        mHotForumPageIndex = 1;
    }

    @Override
    public void setData(List<RCBooth> data) {
        if (data != null) {
            // Only HOT_NEWS booths matter; if several carry showcases, the last one's target is
            // the one kept.
            for (RCBooth entity : data) {
                if ("HOT_NEWS".equals(entity.code)) { //热门资讯bindview
                    if (entity.showcases != null && entity.showcases.size() > 0) {
                        //存取,在跳转使用
                        SharedPreferenceUtil.setHotNewsTargetId(mContext,entity.showcases.get(0).operationContent+"");
                    }
                }
            }
        }
    }
}
