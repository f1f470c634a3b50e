/*
 * A share popup shown after a treasure box is opened, with buttons for WeChat chat, WeChat Moments
 * and Weibo. showBox fills both a visible preview layout and a detached result layout from the
 * box's gifts. A share click fetches invite info (nickname, avatar, QR code) once per box, then
 * bindInviteInfo loads the avatar and QR image into the detached layout. When both loads have
 * ended, that layout is rendered to an image file and handed to the chosen SNS controller. A
 * share-result broadcast or resumePendingShare then calls loadShareBox, which asks for at most one
 * more box per day and shows it through the injected TreasureDialog and parent layout.
 */
package com.pingan.papd.treasure.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.sharemodule.entity.SHARE_MEDIA;
import com.ixrovo.sharemodule.entity.SnsErrorCode;
import com.ixrovo.sharemodule.sns.OnSnsResponseListener;
import com.ixrovo.sharemodule.sns.SNSController;
import com.ixrovo.sharemodule.sns.weibo.WeiBoController;
import com.ixrovo.sharemodule.sns.weixin.WeiXinController;
import com.ixrovo.support.ui.listener.NoDoubleClick;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.treasure.model.Api_TRIDENT_InviteInfo;
import com.pingan.papd.treasure.model.PromotionBoxModel;
import com.pingan.papd.treasure.net.TreasureRequest;
import com.pingan.papd.treasure.repository.TridentApiService;
import com.pingan.papd.treasure.ui.widget.TreasureEventUtil;
import com.pingan.papd.treasure.util.TreasureUtil;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TreasureShareView extends FrameLayout {
    /**
     * Joins a pixel size with itself, as in "120x120", to make the size argument that
     * ImageUtils.getThumbnailFullPath takes.
     */
    private static final String DIMEN_WH_SEPERATOR = "x";
    /**
     * Cached per box: showBox clears it, so the first share click after each showBox fetches it
     * again.
     */
    private Api_TRIDENT_InviteInfo inviteInfo;
    /**
     * Holds the application context rather than the Activity, so the receiver, image loads and
     * toasts don't keep the Activity alive.
     */
    private Context context;
    /**
     * 1 = WeChat chat, 2 = WeChat Moments, 3 = Weibo, -1 = none; getViewBitmapToShare reads it
     * after the images load.
     */
    private int selectedChannel = -1;
    private View shareLayout;
    private ImageView pieceImage;
    private RelativeLayout rootLayout;
    private TextView shareText;
    private ImageView wechatButton;
    private ImageView friendCircleButton;
    private ImageView sinaButton;
    private ImageView closeButton;

    private TreasureGiftsView.OnCloseTreasureListener closeListener;
    private SNSController snsController;
    private WeiBoController weiBoController;

    /**
     * Thumbnail size strings built in init from dimension resources; the puzzle one is built but
     * the piece images are loaded with an empty size instead.
     */
    private String puzzleSize;
    private String userIconSize;
    private String qrSize;
    /**
     * Pixel size of the image rendered from resultView; it can differ from the on-screen layout
     * because resultView is never attached.
     */
    private int shareWidth;
    private int shareHeight;

    /**
     * Detached layout that is only drawn to a bitmap for sharing, never shown; its children are
     * filled by showBox and bindInviteInfo.
     */
    private View resultView;
    private ImageView resultPieceImage;
    private RelativeLayout resultRoot;
    private ImageView userIcon;
    private TextView userName;
    private TextView resultText;
    private ImageView qrCodeImage;
    private ImageView locationIcon;
    private TextView locationText;

    private TreasureRequest treasureRequest;
    /**
     * Set on a share click and cleared once the invite info is bound or the fetch fails, so rapid
     * clicks on different buttons can't start parallel fetches.
     */
    private boolean sharing = false;

    private TreasureDialog treasureDialog;
    private ViewGroup parentLayout;

    private String boxPage;

    /**
     * Set only when a WeChat chat share is launched; resumePendingShare consumes it once.
     */
    private boolean pendingShare;

    public TreasureShareView(Context context) {
        super(context);
        init(context);
    }

    public TreasureShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TreasureShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Sizes are computed before the views are inflated because bindInviteInfo reads them
        // later, and they only depend on resources.
        this.context = context.getApplicationContext();

        int puzzleSizeInt = getResources().getDimensionPixelOffset(R.dimen.treasure_share_ui_puzzle);
        puzzleSize = puzzleSizeInt + DIMEN_WH_SEPERATOR + puzzleSizeInt;

        int userIconSizeInt = getResources().getDimensionPixelOffset(R.dimen.treasure_share_result_user_icon);
        userIconSize = userIconSizeInt + DIMEN_WH_SEPERATOR + userIconSizeInt;

        int qrSizeInt = getResources().getDimensionPixelOffset(R.dimen.treasure_share_result_qr);
        qrSize = qrSizeInt + DIMEN_WH_SEPERATOR + qrSizeInt;

        shareWidth = getResources().getDimensionPixelOffset(R.dimen.treasure_share_result_root_width);
        shareHeight = getResources().getDimensionPixelOffset(R.dimen.treasure_share_result_root_height);

        initShareViews();
        initResultViews();
    }

    private void initShareViews() {
        // Inflated with attachToRoot true, so the returned view is this FrameLayout itself; hide()
        // therefore hides the whole widget.
        shareLayout = LayoutInflater.from(context).inflate(R.layout.treasure_display_share_layout, this, true);
        pieceImage = (ImageView) findViewById(R.id.iv_treasure_share_piece);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_treasure_share_root);
        shareText = (TextView) rootLayout.findViewById(R.id.tv_treasure_share);
        wechatButton = (ImageView) rootLayout.findViewById(R.id.iv_share_wechat);
        friendCircleButton = (ImageView) rootLayout.findViewById(R.id.iv_share_friend_circle);
        sinaButton = (ImageView) rootLayout.findViewById(R.id.iv_share_sina);
        closeButton = (ImageView) rootLayout.findViewById(R.id.iv_treasure_share_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            // Each listener has its own guard, so a second click within 500 ms on the same
            // listener is dropped.
            private NoDoubleClick clickGuard = new NoDoubleClick(500);

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TreasureShareView.class);
                if (clickGuard.isDoubleClick()) {
                    return;
                }
                closeView();
            }
        });
        // One listener serves all three share buttons; handleShareClick tells them apart by
        // comparing view references.
        OnClickListener onClickListener = new OnClickListener() {
            private NoDoubleClick noDoubleClick = new NoDoubleClick(500);

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TreasureShareView.class);
                if (noDoubleClick.isDoubleClick()) {
                    return;
                }
                handleShareClick(v);
            }
        };
        wechatButton.setOnClickListener(onClickListener);
        friendCircleButton.setOnClickListener(onClickListener);
        sinaButton.setOnClickListener(onClickListener);
    }

    private void initResultViews() {
        // Inflated with attachToRoot false: the layout keeps no parent and is measured and drawn
        // off screen by TreasureUtil.getViewBitmap.
        resultView = LayoutInflater.from(context).inflate(R.layout.treasure_display_share_result_layout, this, false);
        resultPieceImage = (ImageView) resultView.findViewById(R.id.iv_treasure_share_result_piece);
        resultRoot = (RelativeLayout) resultView.findViewById(R.id.rl_treasure_share_result_root);
        userIcon = (ImageView) resultView.findViewById(R.id.iv_user_icon);
        userName = (TextView) resultView.findViewById(R.id.tv_user_name);
        resultText = (TextView) resultView.findViewById(R.id.tv_treasure_share_result);
        qrCodeImage = (ImageView) resultView.findViewById(R.id.iv_qrcode);
        locationIcon = (ImageView) resultView.findViewById(R.id.iv_location);
        locationText = (TextView) resultView.findViewById(R.id.tv_location);
    }

    /**
     * Picks the channel, then either fetches invite info (getShareInfo clears the sharing flag in
     * its callbacks) or reuses the cached info and clears the flag here. The share itself starts
     * later from the image-load callbacks.
     */
    private void handleShareClick(View v) {
        if (sharing) {
            return;
        }

        // Set before any early branch so a second click while a fetch is still running returns at
        // once.
        sharing = true;

        if (v == wechatButton) {
            selectedChannel = 1;
        } else if (v == friendCircleButton) {
            selectedChannel = 2;
        } else if (v == sinaButton) {
            selectedChannel = 3;
        } else {
            // Unreachable through the listeners; with -1, getViewBitmapToShare still renders and
            // closes but shares to no channel.
            selectedChannel = -1;
        }

        // Tracked before the fetch, so every accepted click is counted even when the invite info
        // later fails to load.
        TreasureEventUtil.trackShareClick(context, selectedChannel, boxPage);

        if (inviteInfo == null) {
            getShareInfo();
        } else {
            bindInviteInfo();
            sharing = false;
        }
    }

    /**
     * Called with the opened box and the page it came from; with no gifts it just asks the
     * listener to close.
     */
    void showBox(PromotionBoxModel.Promotion_Box boxInfo, String page) {
        if (boxInfo == null || boxInfo.boxGiftList == null || boxInfo.boxGiftList.size() < 1) {
            closeView();
        } else {
            this.boxPage = page;

            // 监听分享结果
            try {
                // Failures are swallowed so the preview still shows even if registration throws;
                // onDetachedFromWindow unregisters.
                context.registerReceiver(shareResultReceiver, new IntentFilter("action_share_result"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 重置邀请信息
            inviteInfo = null;

            shareLayout.setVisibility(View.VISIBLE);
            // The puzzle layout applies only when the box holds exactly one non-null gift of type
            // "PIECES" with a count of 1; two pieces, or a piece plus another gift, fall to the
            // generic layout.
            if (boxInfo.boxGiftList.size() == 1 && boxInfo.boxGiftList.get(0) != null && "PIECES".equalsIgnoreCase
                    (boxInfo.boxGiftList.get(0).giftType) && boxInfo.boxGiftList.get(0).giftNumber == 1) {
                //奖品是拼图
                PromotionBoxModel.Promotion_BoxGift piece = boxInfo.boxGiftList.get(0);
                // API 16 added setBackground; older devices need the deprecated
                // setBackgroundDrawable, and the same check repeats for every background below.
                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    rootLayout.setBackground(getResources().getDrawable(R.drawable.treasure_share_ui_puzzle_bg));
                } else {
                    rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.treasure_share_ui_puzzle_bg));
                }

                // 拼图图片
                if (piece != null && !TextUtils.isEmpty(piece.giftImg)) {
                    ImageLoaderUtil.loadImage(context, pieceImage,
                            ImageUtils.getThumbnailFullPath(piece.giftImg, ""), R.color.white);
                } else {
                    pieceImage.setImageResource(R.color.white);
                }
                pieceImage.setVisibility(VISIBLE);

                String startString = getResources().getString(R.string.map_treasure_share_piece_start);
                String endString = getResources().getString(R.string.map_treasure_share_piece_end);
                // An empty name keeps the span empty (start equals end), so the text still reads
                // as start plus end strings.
                String name = "";
                if (piece != null && !TextUtils.isEmpty(piece.giftName)) {
                    // Only the part before the first "-" is shown: "Dragon-3" gives "Dragon", and
                    // a name with no dash is kept whole.
                    name = piece.giftName.split("-")[0];
                }
                SpannableString str = new SpannableString(startString + name + endString);
                // The coloured span covers just the name: with a 4-char start string and the name
                // "Dragon", it runs from index 4 to 10.
                str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.treasure_exchangeable)),
                        startString.length(), startString.length() + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                shareText.setText(str);

                // 分享结果页使用的背景
                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    resultRoot.setBackground(getResources().getDrawable(R.drawable.treasure_share_result_puzzle_bg));
                } else {
                    resultRoot.setBackgroundDrawable(getResources().getDrawable(R.drawable.treasure_share_result_puzzle_bg));
                }

                // 拼图图片
                if (piece != null && !TextUtils.isEmpty(piece.giftImg)) {
                    ImageLoaderUtil.loadImage(context, resultPieceImage,
                            ImageUtils.getThumbnailFullPath(piece.giftImg, ""), R.color.white);
                } else {
                    resultPieceImage.setImageResource(R.color.white);
                }
                resultPieceImage.setVisibility(VISIBLE);

                // 提示文案
                resultText.setText(str);

                // 地址
                if (TextUtils.isEmpty(boxInfo.storeAddress)) {
                    // INVISIBLE rather than GONE keeps the icon's space, so the rest of the result
                    // layout doesn't shift when there is no address.
                    locationIcon.setVisibility(INVISIBLE);
                    locationText.setText("");
                } else {
                    locationIcon.setVisibility(VISIBLE);
                    locationText.setText(boxInfo.storeAddress);
                }
            } else {
                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    rootLayout.setBackground(getResources().getDrawable(R.drawable.treasure_share_ui_bg));
                } else {
                    rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.treasure_share_ui_bg));
                }

                // The generic branch hides both piece images and uses one fixed text for the
                // preview and the shared image.
                pieceImage.setVisibility(GONE);
                shareText.setText(getResources().getString(R.string.map_treasure_share_orther));

                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    resultRoot.setBackground(getResources().getDrawable(R.drawable.treasure_share_result_bg));
                } else {
                    resultRoot.setBackgroundDrawable(getResources().getDrawable(R.drawable.treasure_share_result_bg));
                }

                resultPieceImage.setVisibility(GONE);
                resultText.setText(getResources().getString(R.string.map_treasure_share_orther));

                // The address is filled the same way in both branches, so the shared image always
                // reflects the current box.
                if (TextUtils.isEmpty(boxInfo.storeAddress)) {
                    locationIcon.setVisibility(INVISIBLE);
                    locationText.setText("");
                } else {
                    locationIcon.setVisibility(VISIBLE);
                    locationText.setText(boxInfo.storeAddress);
                }
            }

            // 上报埋点
            Map<String, Object> businessMap = new HashMap<String, Object>();
            businessMap.put("box_page", page);
            EventHelper.onEvent(context, "pajk_warehouse_gift_iknow_click_addshare_layer", "分享预览弹框展示", businessMap);
        }
    }

    // 绑定邀请信息并加载头像和二维码
    private void bindInviteInfo() {
        // Without a QR code URL nothing is loaded, no image is rendered and nothing is shared; the
        // click only resets the sharing flag.
        if (inviteInfo == null || TextUtils.isEmpty(inviteInfo.QRCodeUrl)) {
            return;
        }

        // Both flags are reset before either load starts; each callback sets its own flag and only
        // the one that finishes second renders and shares.
        avatarLoaded = false;
        qrLoaded = false;

        // 昵称
        userName.setText(inviteInfo.userName);

        // 头像
        if (TextUtils.isEmpty(inviteInfo.userAvatar)) {
            // With no avatar, avatarLoaded is set at once, so the QR callback alone triggers the
            // share.
            userIcon.setVisibility(INVISIBLE);
            avatarLoaded = true;
        } else {
            ImageLoaderUtil.loadCircleImage(context, userIcon,
                    ImageUtils.getThumbnailFullPath(inviteInfo.userAvatar, userIconSize),
                    R.color.transparent, R.color.transparent, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            avatarLoaded = true;
                            if (!qrLoaded) {
                                return;
                            }
                           getViewBitmapToShare();
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // A failed load also counts as finished, so the share goes ahead with
                            // the transparent placeholder rather than stalling.
                            avatarLoaded = true;
                            if (!qrLoaded) {
                                return;
                            }
                            getViewBitmapToShare();
                        }
                    });
            userIcon.setVisibility(VISIBLE);
        }

        // 二维码
        ImageLoaderUtil.loadImage(context, qrCodeImage,
                ImageUtils.getThumbnailFullPath(inviteInfo.QRCodeUrl, qrSize),
                R.color.white, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        qrLoaded = true;
                        if (!avatarLoaded) {
                            return;
                        }
                        getViewBitmapToShare();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // Same rule as the avatar: a failed QR load still shares, showing the
                        // white placeholder where the code would be.
                        qrLoaded = true;
                        if (!avatarLoaded) {
                            return;
                        }
                        getViewBitmapToShare();
                    }
                });
    }

    /**
     * Shared between the two load callbacks of bindInviteInfo; both are set and read on the thread
     * the image loader calls back on.
     */
    private boolean qrLoaded = false;
    private boolean avatarLoaded = false;

    // 头像和二维码加载结束后生成分享图并分享
    private void getViewBitmapToShare() {
        // Renders the detached result layout at shareWidth by shareHeight and returns a file path;
        // each share method checks the path is non-empty and the file exists.
        String imgPath = TreasureUtil.getViewBitmap(shareWidth, shareHeight, resultView);
        if (selectedChannel == 1) {
            shareToWeixin(imgPath);
        } else if (selectedChannel == 2) {
            shareToWeixinCircle(imgPath);
        } else if (selectedChannel == 3) {
            shareToWeibo(imgPath);
        }

        // The popup closes right after the share request is handed off, whatever the channel or
        // outcome.
        closeView();
    }

    /**
     * Only toggles visibility; unlike closeView it doesn't notify the close listener.
     */
    public void hide() {
        if (View.GONE != shareLayout.getVisibility()) {
            shareLayout.setVisibility(View.GONE);
        }
    }

    protected void setOnCloseTreasureListener(TreasureGiftsView.OnCloseTreasureListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Closing is delegated entirely; with no listener set, closeView does nothing.
     */
    public void closeView() {
        if (closeListener != null) {
            closeListener.closeTreasure();
        }
    }

    public void setTreasureDialog(TreasureDialog treasureDialog) {
        this.treasureDialog = treasureDialog;
    }

    public void setParentLayout(ViewGroup rootLayout) {
        this.parentLayout = rootLayout;
    }

    // 从微信分享返回后加载分享宝箱
    public void resumePendingShare() {
        // Only a WeChat chat share sets the flag, so Moments and Weibo shares never reach
        // loadShareBox through this path.
        if (!pendingShare) {
            return;
        }

        // 重置标志位
        pendingShare = false;

        // 触发下一张宝箱展示
        loadShareBox();
    }

    private void showShareInfoError() {
        Toast.makeText(context, getResources().getString(R.string.map_treasure_share_getshareinfo_failed), Toast.LENGTH_SHORT).show();
    }

    private void getShareInfo() {
        // ioToMain delivers both callbacks on the main thread, so the views and the sharing flag
        // are touched from one thread.
        TridentApiService.fetchWalkManShareInfo().compose(RxApiResponseHelper.handleResponse(getContext().getApplicationContext()))
                .compose(RxSchedulersHelper.ioToMain())
                .subscribe(new Consumer<Api_TRIDENT_InviteInfo>() {
                    @Override
                    public void accept(Api_TRIDENT_InviteInfo data) throws Exception {
                        // A reply without a QR code URL counts as a failure, which is why a cached
                        // inviteInfo always has one.
                        if (data == null || TextUtils.isEmpty(data.QRCodeUrl)) {
                            showShareInfoError();
                        } else {
                            inviteInfo = data;
                            bindInviteInfo();
                        }
                        sharing = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showShareInfoError();
                        sharing = false;
                    }
                });
    }

    /**
     * Clearing the field lets a later loadShareBox create and onCreate a fresh TreasureRequest.
     */
    public void releaseRequest() {
        if (treasureRequest == null) {
            return;
        }
        treasureRequest.onDestory();
        treasureRequest = null;
    }

    public void onDestroy() {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseRequest();
        // unregisterReceiver throws IllegalArgumentException when the receiver isn't registered,
        // such as when showBox never ran; the empty catch absorbs that.
        try {
            context.unregisterReceiver(shareResultReceiver);
        } catch (Exception e) {
        }
    }

    private void shareToWeixin(String imagePath) {
        // snsController stays null until initSnsControllers runs with a non-null Activity, and the
        // message then matches a failed info fetch.
        if (TextUtils.isEmpty(imagePath) || snsController == null || !new File(imagePath).exists()) {
            showShareInfoError();
            return;
        }
        WeiXinController weiXinController = WeiXinController.getInstance(context);

        if (weiXinController.isSupported()) {
            // 准备分享
            pendingShare = true;

            snsController.sendText("", "", "",
                    imagePath, "", null,
                    SHARE_MEDIA.WEIXIN, new OnSnsResponseListener() {
                        // The callback is empty; success is acted on through the
                        // "action_share_result" broadcast instead.
                        @Override
                        public void response(SnsErrorCode snsErrorCode, String s) {
                        }
                    });
        } else {
            LocalUtils.showToast(context, R.string.weixin_not_installed);
        }
    }

    private void shareToWeixinCircle(String imagePath) {
        if (TextUtils.isEmpty(imagePath) || snsController == null || !new File(imagePath).exists()) {
            showShareInfoError();
            return;
        }
        WeiXinController weiXinController = WeiXinController.getInstance(context);

        if (weiXinController.isSupported()) {
            snsController.sendText("", "", "",
                    imagePath, "", null,
                    SHARE_MEDIA.WEIXIN_CIRCLE, new OnSnsResponseListener() {
                        @Override
                        public void response(SnsErrorCode snsErrorCode, String s) {

                        }
                    });
        } else {
            LocalUtils.showToast(context, R.string.weixin_not_installed);
        }
    }

    private void shareToWeibo(String imagePath) {
        if (TextUtils.isEmpty(imagePath) || weiBoController == null || !new File(imagePath).exists()) {
            showShareInfoError();
            return;
        }

        // Both stay null if inviteInfo is null, and the message is sent without a link or
        // description.
        String url = null;
        String msg = null;

        if (inviteInfo != null) {
            url = inviteInfo.sharemicroBlogUrl;
            msg = inviteInfo.microBlogDesc;
        }

        weiBoController.sendTextMessage("", msg, null, imagePath, url, null, new OnSnsResponseListener() {
            @Override
            public void response(SnsErrorCode snsErrorCode, String s) {
            }
        });
    }

    /**
     * Needs the Activity, since the Weibo controller is set up from its launching Intent.
     */
    void initSnsControllers(Activity context) {
        if (context == null) {
            return;
        }
        snsController = SNSController.getInstance(context);
        snsController.initAll();

        // If getInstance throws, weiBoController stays null and a later Weibo share shows the
        // error toast instead of crashing.
        try {
            weiBoController = WeiBoController.getInstance(context);
            weiBoController.init(context.getIntent(), context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver shareResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (intent == null) {
                return;
            }

            // 分享结果
            if ("action_share_result".endsWith(intent.getAction())) {
                // The code extra is compared with SnsErrorCode ordinals, so the sender must put
                // the ordinal; a missing extra gives -1 and matches none of them.
                int resultCode = intent.getIntExtra("code", -1);
                // Only a successful share triggers the next box; failed and cancelled results are
                // ignored.
                if (resultCode == SnsErrorCode.SUCCESS.ordinal()) {
                    // 分享成功
                    loadShareBox();
                } else if (resultCode == SnsErrorCode.FAILED.ordinal()) {
                    // 分享失败
                } else if (resultCode == SnsErrorCode.CANCEL.ordinal()) {
                    // 取消分享
                }
            }
        }
    };

    /**
     * Loads one extra box after a share, at most once a day per the TreasureUtil flag.
     */
    private void loadShareBox() {
        // The flag is checked first, so later shares on the same day request nothing.
        if (TreasureUtil.hasSharedMapTreasureToday(context)) {
            return;
        }
        if (treasureRequest == null) {
            // Built lazily with getContext() and kept across calls, so onCreate runs only once per
            // instance until releaseRequest clears it.
            treasureRequest = new TreasureRequest(getContext(), new TreasureRequest.TreasureDisplayListener() {
                @Override
                public void onShowBox(PromotionBoxModel.Promotion_Box data) {
                    // The box is dropped unless both setTreasureDialog and setParentLayout have
                    // been called.
                    if (treasureDialog == null || parentLayout == null) {
                        return;
                    }

                    treasureDialog.show(parentLayout, data, "walkman_700");
                }

                @Override
                public void onRequestFail(int errCode, String errMsg) {

                }
            });
            treasureRequest.onCreate();
        }
        // The page key "walkman_700" is used both for the request and for the dialog shown in
        // onShowBox.
        treasureRequest.loadBoxData("walkman_700");

        // The day is marked as soon as the request starts, before any result, so a failed request
        // still uses up the daily chance.
        TreasureUtil.setHasSharedMapTreasureToday(context);
    }
}
