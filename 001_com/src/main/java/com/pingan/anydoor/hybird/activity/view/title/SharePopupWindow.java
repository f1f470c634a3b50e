/*
 * Bottom popup with two grids: share targets, loaded from PAAnydoorShare's share data, and
 * operations (refresh, copy link, an optional share entry and an optional personal-centre entry).
 * The constructor inflates the layout, finds the views, builds and binds the operation grid and
 * wires the click handlers. Share clicks go to the host share listeners; operation clicks go to
 * the SharePopupListener, and each click then closes the popup. setShareEntity must be called
 * before setTitle, copying or sharing, because those read shareEntity. showWithAnimation sets a
 * flag so that dismiss first plays a slide-and-fade-out and then closes the window from a posted
 * callback.
 */
package com.pingan.anydoor.hybird.activity.view.title;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.pingan.anydoor.h5container.R;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.extramodule.share.PAAnydoorShare;
import com.pingan.anydoor.sdk.extramodule.share.shareDB.ShareEntity;
import com.pingan.anydoor.sdk.extramodule.share.shareDB.ShareItem;
import com.pingan.anydoor.sdk.module.plugin.ADPluginManager;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享弹出框
 */
public class SharePopupWindow extends BasePopupWindow {
    /**
     * Duration in milliseconds, shared by the translate and alpha parts of both the show and
     * dismiss animations.
     */
    private final int animDuration = 300;
    /**
     * Static, so it is shared by every instance. When true, share-grid clicks use a different
     * tracking label, most operation clicks skip tracking, and the share row may show even when
     * shareEnabled is false.
     */
    public static boolean pageInvoked = false; // 若为true，表明由页面调用弹出
    /**
     * Guards against rebuilding the share grid's adapter on every visibility change;
     * refreshShareLayout clears it again after filling.
     */
    private boolean shareGridFilled = false;
    private List<ShareItem> shareItems;
    private List<ShareItem> operationItems;
    private Activity activity;
    private GridView shareGrid;
    private GridView operationGrid;
    private TextView titleView; // 分享标题
    private TextView domainView;
    private Button cancelButton;
    private ShareEntity shareEntity;
    private SharePopupListener listener;
    /**
     * Set only by showWithAnimation; it makes the next dismiss play the exit animation instead of
     * closing at once.
     */
    private boolean animatingShow = false;
    private String pageUrl;
    /**
     * 是否显示个人中心入口
     */
    private boolean personalEnabled = true;
    /**
     * 是否显示分享模块图标
     */
    private boolean shareEnabled = true;
    /**
     * Chooses the slide-out direction in dismiss: TOP slides up by the content height, anything
     * else slides down. showWithAnimation sets it to BOTTOM.
     */
    private int gravity = Gravity.TOP;
    private View contentLayout;

    public SharePopupWindow(Context context) {
        super(View.inflate(context, R.layout.rym_share_popwindow, null));
        if (rootView == null) {
            return;
        }
        // A non-Activity context returns early, leaving the grids, button and listeners unset.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            return;
        }
        shareGrid = ((GridView) findView(R.id.rym_web_share_gridview));
        operationGrid = ((GridView) findView(R.id.rym_web_operation_gridview));
        titleView = (TextView) findView(R.id.rym_share_title);
        domainView = (TextView) findView(R.id.rym_share_web_domain);
        cancelButton = (Button) findView(R.id.btn_cancel_share);
        contentLayout = findView(R.id.rym_share_gridview_layout);
        // Taps on the backdrop outside the content close the popup.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SharePopupWindow.class);
                dismiss();
            }
        });

        // buildOperationItems also reloads shareItems, and bindOperationGrid reads the list it
        // builds, so this order is required.
        buildOperationItems();
        bindOperationGrid();

        shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, SharePopupWindow.class);
                if (view.getResources() == null || listener == null || activity == null) {
                    return;
                }

                String des = null;
                // The label is read back from the tapped cell's TextView; a cell that is not a
                // LinearLayout returns without dismissing.
                if (view instanceof LinearLayout) {
                    TextView tv = (TextView) view.findViewById(R.id.text);
                    des = tv.getText().toString().trim();
                    Logger.d("PASharePopupWindow", "des:" + des);
                } else {
                    return;
                }

                if (des == null) {
                    return;
                }

                // Sharing happens only if the host registered a share listener. The item's shareId
                // is preferred, and the trimmed label is passed when the shareId is empty. Host
                // exceptions are logged so the popup still closes.
                if (PAAnydoorShare.getInstance().getShareByHostListener() != null) { //是否有宿主的分享
                    try {
                        if(!TextUtils.isEmpty(shareItems.get(position).shareId)){ //是否有shareId
                            PAAnydoorShare.getInstance().getShareByHostListener().shareData(shareItems.get(position).shareId, shareEntity);
                        }else{
                            PAAnydoorShare.getInstance().getShareByHostListener().shareData(des, shareEntity);
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("PageURL", pageUrl);
                    if (pageInvoked) {
                        listener.onTrackEvent("页面调用分享", des);
                    } else {
                        listener.onTrackEvent("新导航", des);
                    }
                }
                // The popup closes after any share tap that got this far, whether or not a host
                // listener handled it.
                dismiss();
            }
        });

        operationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, SharePopupWindow.class);
                if (view.getResources() == null || listener == null) {
                    return;
                }

                Map<String, String> map = new HashMap<String, String>();
                map.put("PageURL", pageUrl);
                // Positions follow the order in buildOperationItems: 0 refresh, 1 copy link, 2 the
                // share entry if shouldAddShareItem() holds (otherwise the personal centre), and 3
                // the personal centre that follows a share entry. Changing that list means
                // changing these branches too.
                if (position == 0) {
                    listener.onRefresh();
                    if (!pageInvoked) {
                        listener.onTrackEvent("新导航", "刷新");
                    }
                } else if (position == 1) {
                    copyShareLink();
                    if (!pageInvoked) {
                        listener.onTrackEvent("新导航", "复制链接");
                    }
                } else if (position == 2) {
                    // The condition is checked again at click time; it matches the built list only
                    // if the host ability and shareItems have not changed since the last build.
                    if (shouldAddShareItem()) {
                        Logger.d("PASharePopupWindow", "标题：" + shareEntity.mTitle + "\n描述：" + shareEntity.mDescription + "\nurl:" + shareEntity.mUrl + "\n图片地址：" + shareEntity.mImgUrl);
                        if (PAAnydoorShare.getInstance().getShareActByHostListener() != null && activity != null) {
                            PAAnydoorShare.getInstance().getShareActByHostListener().shareData(activity, shareEntity);
                        }
                        if (!pageInvoked) {
                            listener.onTrackEvent("新导航其他操作分享", "分享");
                        }
                    } else if (ADPluginManager.isPersonalShow() && personalEnabled) {
                        listener.onPersonalCenter();
                        if (!pageInvoked) {
                            listener.onTrackEvent("新导航", "用户中心");
                        }
                    }
                } else if (position == 3) {
                    // Position 3 exists only when both the share entry and the personal entry were
                    // added, so it always means the personal centre.
                    listener.onPersonalCenter();
                    if (!pageInvoked) {
                        listener.onTrackEvent("新导航", "用户中心");
                    }
                }
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SharePopupWindow.class);
                dismiss();
            }
        });
    }

    /**
     * 设置标题
     *
     * @param title
     * @param params
     * @param gravity
     */
    public void setTitle(String title, RelativeLayout.LayoutParams params, int gravity) {
        // updateDomainText reads shareEntity.mUrl, so setShareEntity must have been called first.
        titleView.setText(title);
        titleView.setLayoutParams(params);
        titleView.setGravity(gravity);
        updateDomainText();
    }

    /**
     * 显示或隐藏分享栏
     *
     * @param isShown
     */
    public void setShareLayoutShown(boolean isShown) {
        // The row shows only with at least one share item and with sharing enabled or a
        // page-invoked popup. The grid adapter is built only on the first show after the flag was
        // cleared.
        if (isShown && shareItems != null && shareItems.size() > 0 && (shareEnabled || pageInvoked)) {
            findView(R.id.rym_web_share_layout).setVisibility(View.VISIBLE);
            if (!shareGridFilled) {
                shareGridFilled = true;
                setupGrid(shareGrid, shareItems, 1);
            }
        } else {
            findView(R.id.rym_web_share_layout).setVisibility(View.GONE);
        }
    }

    /**
     * 设置个人中心显示隐藏
     *
     * @param boo
     */
    public void setPersonalEnabled(boolean boo) {
        personalEnabled = boo;
        // Rebuilding adds or drops the personal entry. It also reloads shareItems and re-checks
        // whether the share entry belongs.
        buildOperationItems();
        setupGrid(operationGrid, operationItems, 2);
    }

    /**
     * used to clear back button in h5 page
     */
    public void clearBackIcon() {
        ImageView backImg = (ImageView) findView(R.id.rym_back_menu);
        backImg.setImageDrawable(null);
    }

    /**
     * 设置分享图标显示隐藏
     *
     * @param boo
     */
    public void setShareEnabled(boolean boo) {
        shareEnabled = boo;
        // Enabling only reveals the row. Disabling also rebuilds the operation grid, so the share
        // entry can appear if shouldAddShareItem() now holds.
        if (boo) {
            findView(R.id.rym_web_share_layout).setVisibility(View.VISIBLE);
        } else {
            buildOperationItems();
            bindOperationGrid();
            findView(R.id.rym_web_share_layout).setVisibility(View.GONE);
        }
    }

    /**
     * 添加当前页面的URL
     *
     * @param url
     */
    public void setPageUrl(String url) {
        pageUrl = url;
    }

    /**
     * 刷新分享和操作菜单
     *
     * @param isShared 是否已设置分享属性，如果否，则无法设置分享栏目
     */
    public void refreshShareLayout(boolean isShared) {
        // Any missing condition hides the share row; this method never makes it visible.
        if (!isShared || shareItems == null || shareItems.size() == 0 || !shareEnabled) { // 页面HTML未设置任何属性，无对应分享属性
            findView(R.id.rym_web_share_layout).setVisibility(View.GONE);
        } else {
            if (!shareGridFilled) {
                shareGridFilled = true;
                setupGrid(shareGrid, shareItems, 1);
            }
            // The flag is cleared right after filling, so the next refresh or setShareLayoutShown
            // builds a new adapter from the current shareItems.
            shareGridFilled = false;
        }
    }

    private boolean shouldAddShareItem() {
        // The operation grid gets a share entry only when the host can share and there are no
        // share targets, so it stands in for the share row.
        return AnydoorInfoInternal.getInstance().isHasShareAbility && (shareItems == null || shareItems.size() == 0);
    }

    private void bindOperationGrid() {
        setupGrid(operationGrid, operationItems, 2);
    }

    private void buildOperationItems() {
        // shareItems is reloaded on every rebuild, so the share grid and shouldAddShareItem() both
        // see the latest data.
        shareItems = PAAnydoorShare.getInstance().getShareResData();

        operationItems = new ArrayList<ShareItem>();
        operationItems.add(new ShareItem("刷新", activity.getResources().getDrawable(R.drawable.rym_refresh)));
        operationItems.add(new ShareItem("复制链接", activity.getResources().getDrawable(R.drawable.rym_copy)));
        if (shouldAddShareItem()) {
            operationItems.add(new ShareItem("分享", activity.getResources().getDrawable(R.drawable.rym_shareicon)));
        }
        // The personal entry's label comes from plugins whose uid matches one of the three listed
        // ids, and the last match wins. Without a match the label stays empty.
        if (ADPluginManager.isPersonalShow() && personalEnabled) {
            String title = "";
            List<PluginInfo> personalPlugs = ADPluginManager.getPersonalPlugins();
            if (personalPlugs != null) {
                for (PluginInfo info : personalPlugs) {
                    if ((("PA01100000000_02_RYMGRZX").equals(info.getPluginUid())) || (("PA01100000000_02_GRZX_F").equals(info.getPluginUid())) || (("PA01100000000_02_GRZX").equals(info.getPluginUid()))) {
                        title = info.title.trim();
                        // For example, an eight-character title becomes its first six characters.
                        if (title.length() > 6) { // 长度大于6则截取前6个字符
                            title = title.substring(0, 6);
                        }
                    }
                }
            }
            operationItems.add(new ShareItem(title, activity.getResources().getDrawable(R.drawable.rym_share_my_selector)));
        }
    }

    /**
     * Lays out one row with a fixed column width and sizes the grid to match. gridCount is passed
     * to the adapter as its style.
     */
    private void setupGrid(GridView gv, List<ShareItem> data, int gridCount) {

        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv.setOverScrollMode(GridView.OVER_SCROLL_NEVER);

        int loutwidth = (int) gv.getResources().getDimension(R.dimen.rym_share_img_width);

        int itemCount = data.size();
        // 设置GridView的宽度
        gv.getResources().getDimension(R.dimen.rym_comm_padding_size_1_2);
        // Each column is twice the item-width dimension.
        loutwidth = 2 * loutwidth;
        // The cast needs the grid's parent to be a LinearLayout; otherwise it throws a
        // ClassCastException.
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) gv.getLayoutParams();
        // The width leaves one extra column of space. For example, a dimension of 30px with 3
        // items gives 60px columns and a width of 3*60+60 = 240px.
        lParams.width = itemCount * loutwidth + loutwidth;
        gv.setLayoutParams(lParams);

        gv.setColumnWidth(loutwidth);
        gv.setHorizontalSpacing(0);
        gv.setStretchMode(GridView.NO_STRETCH);

        // One column per item keeps every item on a single row.
        gv.setNumColumns(itemCount);
        gv.setAdapter(new SharePopupGridAdapter(activity, data, gridCount));
    }

    // 复制分享链接
    private void copyShareLink() {
        Resources r = activity.getResources();
        if (r == null) {
            return;
        }
        // The check uses shareEntity.mUrl, but pageUrl is what gets copied, so both setShareEntity
        // and setPageUrl should be called first.
        if (!isUrlEmpty()) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            Logger.i("PASharePopupWindow", "API version = " + Build.VERSION.SDK_INT);

            clipboard.setText(pageUrl);

            Toast.makeText(activity, r.getString(R.string.share_copy_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, r.getString(R.string.share_copy_no_url), Toast.LENGTH_SHORT).show();
            Logger.e("PASharePopupWindow", "There is no data to share!");
        }
    }

    private boolean isUrlEmpty() {
        return shareEntity == null || shareEntity.mUrl == null || shareEntity.mUrl.equals("");
    }

    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
        // A message type outside 1..4 is forced to 4: for example, 0 or 7 becomes 4, while 3 is
        // kept. The argument must be non-null.
        if (this.shareEntity.mMsgType > 4 || this.shareEntity.mMsgType <= 0) {
            this.shareEntity.mMsgType = 4;
        }
    }

    public void setTitleBarColor(int color) {
        View tv = findView(R.id.rym_share_title_container);
        tv.setBackgroundColor(color);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color) ;
    }

    public void setListener(SharePopupListener listener) {
        this.listener = listener;
    }

    /**
     * 显示网页来源域名，无域名时隐藏
     */
    private void updateDomainText() {
        // INVISIBLE keeps the line's space in the layout. A malformed URL gives an empty host,
        // which hides it.
        if (TextUtils.isEmpty(getHostFromUrl())) {
            domainView.setVisibility(View.INVISIBLE);
        } else {
            domainView.setText("网页由 " + getHostFromUrl() + " 提供");
        }
    }

    /**
     * 取分享链接的域名，解析失败时返回空串
     */
    private String getHostFromUrl() {
        try {
            URL url = new URL(shareEntity.mUrl);
            return url.getHost();
        } catch (MalformedURLException e) {
            Logger.e("PASharePopupWindow", e.toString());
            return "";
        }
    }

    /**
     * SharePopupListener
     */
    public interface SharePopupListener {

        public void onRefresh();

        public void onTrackEvent(String testPageName, String className);

        public void onPersonalCenter();

        public void onBeforeShow();
    }

    /**
     * 以动画显示控件
     *
     * @param parent
     */
    public void showWithAnimation(View parent) {
        // The listener gets a chance to update the popup before it becomes visible.
        if (listener != null) {
            listener.onBeforeShow();
        }
        animatingShow = true;
        ((RelativeLayout) rootView).setGravity(Gravity.BOTTOM);
        rootView.findViewById(R.id.rym_share_title_container).setVisibility(View.GONE);
        gravity = Gravity.BOTTOM;
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Measuring with unspecified size gives the content's natural height, which is the start
        // offset: the content slides up from just below into place while fading in.
        contentLayout.measure(0, 0);
        AnimationSet animationSet = createAnimationSet(contentLayout.getMeasuredHeight(), 0f, 0f, 1f);
        contentLayout.startAnimation(animationSet);
    }

    @Override
    public void dismiss() {
        // Without an animated show the window closes at once. Otherwise the flag is cleared and
        // the exit animation starts. When it ends, the listener calls dismiss again, and that
        // second call takes this first branch.
        if (!animatingShow) {
            super.dismiss();
        } else {
            animatingShow = false;
            contentLayout.measure(0, 0);
            // The content slides out up or down by its own measured height, depending on gravity.
            AnimationSet animationSet = createAnimationSet(0f, gravity == Gravity.TOP ? -contentLayout.getMeasuredHeight() : contentLayout.getMeasuredHeight(), 1f, 0f);
            contentLayout.startAnimation(animationSet);
            animationSet.setAnimationListener(dismissListener);
            // The entity is cleared on an animated close, so the next show needs setShareEntity
            // again.
            shareEntity = null;
        }
    }

    private AnimationSet createAnimationSet(float fromYDelta, float toYDelta, float fromAlpha, float toAlpha) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, fromYDelta, toYDelta);
        translateAnimation.setDuration(animDuration);
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(animDuration);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        // Keeping the end frame stops the faded-out content from reappearing before the window is
        // gone.
        animationSet.setFillAfter(true);
        animationSet.setFillEnabled(true);
        return animationSet;
    }

    private Animation.AnimationListener dismissListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            // The Handler is created on the thread running the animation callback. Posting the
            // close moves it out of that callback, and the isShowing check skips a window that is
            // already closed.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };
}
