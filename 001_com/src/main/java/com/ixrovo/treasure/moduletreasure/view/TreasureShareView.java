/*
 * A FrameLayout that, after a prize box opens, shows a share panel with three channel buttons, and
 * keeps a second result layout that is rendered to an image and handed to a share scheme.
 * bindPromotionBox fills both layouts from the box data. It uses a puzzle-piece style only when
 * the box holds exactly one PIECES gift with giftNumber 1. A channel click stores the channel and
 * fetches invite info if none is cached. fillResultView then loads the avatar and QR code; when
 * both loads have ended, getViewBitmapToShare renders the result view, sends it on the stored
 * channel and notifies the close listener. The sharing flag blocks further clicks while invite
 * info is fetched, and a successful share reply marks the day in TreasureShareHelper.
 */
package com.ixrovo.treasure.moduletreasure.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.ImageService;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.treasure.moduletreasure.R;
import com.ixrovo.treasure.moduletreasure.TreasureUtil;
import com.ixrovo.treasure.moduletreasure.d.ClickThrottle;
import com.ixrovo.treasure.moduletreasure.d.TreasureLog;
import com.ixrovo.treasure.moduletreasure.d.TreasureShareHelper;
import com.ixrovo.treasure.moduletreasure.model.Api_TRIDENT_InviteInfo;
import com.ixrovo.treasure.moduletreasure.model.PromotionBoxModel;
import com.ixrovo.treasure.moduletreasure.scheme.SchemeTreasureCallback;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享UI
 */

@Instrumented
public class TreasureShareView extends FrameLayout {
    /**
     * Channel codes for the three share buttons. The same numbers go out as shareType in the share
     * JSON, and TreasureTracker.trackShareChannel maps them to event names: 1 weixin, 2
     * friendcircl, 3 weibo.
     */
    private static final int CHANNEL_WECHAT = 1;
    private static final int CHANNEL_FRIENDCIRCLE = 2;
    private static final int CHANNEL_SINA = 3;


    /**
     * 宝箱页面类型
     */
    private String boxPage;

    /**
     * 分享UI所在的容器view
     */
    private View shareLayout;

    /**
     * Views of the visible share panel, looked up in initViews from the layout inflated into this
     * view.
     */
    private ImageView pieceImage;
    private RelativeLayout rootLayout;
    private TextView shareText;
    private ImageView wechatButton;
    private ImageView friendCircleButton;
    private ImageView sinaButton;
    private ImageView closeButton;

    /**
     * Views of the result layout, inflated in initResultViews but never added to this view.
     * bindPromotionBox and fillResultView fill them, and the layout is then rendered as the shared
     * image.
     */
    private View resultView;
    private ImageView resultPieceImage;
    private RelativeLayout resultRootLayout;
    private ImageView userIconView;
    private TextView userNameView;
    private TextView resultText;
    private ImageView qrCodeView;
    private ImageView locationIcon;
    private TextView locationView;

    /**
     * {@link #puzzleSizeText} 拼图显示尺寸
     * {@link #userIconSizeText} 用户头像显示尺寸
     * {@link #qrSizeText} 二维码显示尺寸
     * {@link #resultWidth} 分享结果图宽度
     * {@link #resultHeight} 分享结果图高度
     */
    private String puzzleSizeText;
    private String userIconSizeText;
    private String qrSizeText;
    private int resultWidth;
    private int resultHeight;
    /**
     * Called through notifyCloseListener on the close button, after a share is dispatched, or when
     * bindPromotionBox gets no gifts.
     */
    private TreasureGiftsView.OnCloseTreasureListener closeListener;

    /**
     * Application context taken in initialize. It is used for inflation, image loads, toasts,
     * tracking and TreasureShareHelper; the network and scheme calls use getContext() instead.
     */
    private Context appContext;
    /**
     * {@link #shareInfo} 获取分享信息
     * {@link #shareChannel} 分享渠道
     * {@link #sharing} 是否在准备分享数据
     * {@link #qrLoaded} 二维码是否加载完成
     * {@link #avatarLoaded} 用户头像是否加载完成
     */
    private Api_TRIDENT_InviteInfo shareInfo;
    /**
     * Channel of the last share click. getViewBitmapToShare reads it only after both images have
     * loaded, so it must be set before fillResultView starts the loads.
     */
    private int shareChannel = -1;
    /**
     * Set by a share click and cleared when the invite info request ends or, with info cached,
     * right after fillResultView starts its loads. Clicks while it is true are ignored.
     */
    private boolean sharing = false;
    /**
     * Each image listener sets its own flag and renders only when the other flag is already set,
     * so rendering waits for the later of the two loads. A skipped avatar counts as loaded.
     */
    private boolean qrLoaded = false;
    private boolean avatarLoaded = false;

    /**
     * All three constructors end in initialize, which reads the dimensions and inflates both
     * layouts.
     */
    public TreasureShareView(Context context) {
        super(context);
        initialize(context);
    }

    public TreasureShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public TreasureShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Builds share content, or returns null when there is nothing to share or JSON building fails.
     * contentType follows the richest non-empty input: 4 when actionUrl is set, else 3 for either
     * image, else 1 for text. For example, shareToWeibo with a blog url yields type 4 with title
     * "", content, localImageUrl and pageUrl.
     */
    private JSONObject buildShareJson(int channel, String giftTitle, String title, String imagePath, String imageUrl, String actionUrl) {
        try {
            JSONObject content = new JSONObject();
            content.put("shareType", channel);
            int contentType = 0;
            if (!TextUtils.isEmpty(actionUrl)) {
                contentType = 4;
            } else if (!TextUtils.isEmpty(imagePath) || !TextUtils.isEmpty(imageUrl)) {
                contentType = 3;
            } else if (!TextUtils.isEmpty(giftTitle) || !TextUtils.isEmpty(title)) {
                contentType = 1;
            }
            // If every input is empty, the type stays 0 and null is returned; sendShareScheme
            // turns that into the failure toast.
            if (contentType != 0) {
                content.put("contentType", contentType);
                // title and content are added whenever they are non-null, even if empty. The image
                // and url keys need non-empty values.
                if (giftTitle != null) {
                    content.put("title", giftTitle);
                }
                if (title != null) {
                    content.put("content", title);
                }
                if (!TextUtils.isEmpty(imagePath)) {
                    content.put("localImageUrl", imagePath);
                }
                if (!TextUtils.isEmpty(imageUrl)) {
                    content.put("imageUrl", imageUrl);
                }
                if (!TextUtils.isEmpty(actionUrl)) {
                    content.put("pageUrl", actionUrl);
                }
                return content;
            } else {
                return null;
            }
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Image-only content (contentType 3) used for WeChat and moments. Returns null when the path
     * is empty, the file is missing or building fails; sendShareScheme then shows the failure
     * toast.
     */
    private JSONObject buildLocalImageJson(int channel, String imagePath) {
        try {
            if (TextUtils.isEmpty(imagePath)) {
                return null;
            } else if (!new File(imagePath).exists()) {
                return null;
            } else {
                try {
                    JSONObject shareJson = new JSONObject();
                    shareJson.put("shareType", channel);
                    shareJson.put("contentType", 3);
                    shareJson.put("localImageUrl", imagePath);
                    return shareJson;
                } catch (JSONException e) {
                    return null;
                }
            }
        } catch (Exception e2) {
            ThrowableExtension.printStackTrace(e2);
        }
        return null;
    }

    /**
     * Reads the dimension resources as pixel offsets. The result image is later rendered at
     * resultWidth by resultHeight pixels, whatever size the result layout would take on screen.
     */
    private void initialize(Context context) {
        appContext = context.getApplicationContext();
        int puzzleSize = getResources().getDimensionPixelOffset(R.dimen.treasure_share_ui_puzzle);
        puzzleSizeText = puzzleSize + "x" + puzzleSize;
        int userIconSize = getResources().getDimensionPixelOffset(R.dimen.treasure_share_result_user_icon);
        userIconSizeText = userIconSize + "x" + userIconSize;
        int qrSize = getResources().getDimensionPixelOffset(R.dimen.treasure_share_result_qr);
        qrSizeText = qrSize + "x" + qrSize;
        resultWidth = getResources().getDimensionPixelOffset(R.dimen.treasure_share_result_root_width);
        resultHeight = getResources().getDimensionPixelOffset(R.dimen.treasure_share_result_root_height);
        // initViews sets shareLayout and the panel views, and initResultViews sets the result
        // views. Later methods use them without null checks, so both calls must stay here.
        initViews();
        initResultViews();
    }

    /**
     * Called by the throttled channel buttons. Maps the pressed button to a channel and tracks it.
     * It then either fetches invite info, with sharing staying true until the reply, or starts the
     * image loads at once from the cached info.
     */
    private void onShareButtonClick(View v) {
        if (sharing) {
            return;
        }
        sharing = true;
        if (v == wechatButton) {
            shareChannel = CHANNEL_WECHAT;
        } else if (v == friendCircleButton) {
            shareChannel = CHANNEL_FRIENDCIRCLE;
        } else if (v == sinaButton) {
            shareChannel = CHANNEL_SINA;
        } else {
            // -1 is ignored by the tracker, and getViewBitmapToShare then sends nothing and only
            // closes the panel.
            shareChannel = -1;
        }
        TreasureTracker.trackShareChannel(appContext, shareChannel, boxPage);
        if (shareInfo == null) {
            getShareInfo();
        } else {
            fillResultView();
            // The flag guards only the fetch. Image loading, rendering and sending go on
            // asynchronously after it clears.
            sharing = false;
        }
    }

    /**
     * WeChat and moments share only the rendered image file. An empty path or a missing file shows
     * the failure toast.
     */
    private void shareToWechat(String imagePath) {
        try {
            if (TextUtils.isEmpty(imagePath)) {
                showShareFailedToast();
            } else if (new File(imagePath).exists()) {
                sendShareScheme(buildLocalImageJson(CHANNEL_WECHAT, imagePath));
            } else {
                showShareFailedToast();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void shareToFriendCircle(String imagePath) {
        try {
            if (TextUtils.isEmpty(imagePath)) {
                showShareFailedToast();
            } else if (new File(imagePath).exists()) {
                sendShareScheme(buildLocalImageJson(CHANNEL_FRIENDCIRCLE, imagePath));
            } else {
                showShareFailedToast();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Weibo also adds microBlogDesc as text and sharemicroBlogUrl as the page url when invite info
     * exists. The content type becomes 4 if that url is non-empty, otherwise 3.
     */
    private void shareToWeibo(String imagePath) {
        try {
            if (TextUtils.isEmpty(imagePath)) {
                showShareFailedToast();
            } else if (new File(imagePath).exists()) {
                String content = null;
                String url = null;
                if (shareInfo != null) {
                    url = shareInfo.sharemicroBlogUrl;
                    content = shareInfo.microBlogDesc;
                }
                sendShareScheme(buildShareJson(CHANNEL_SINA, "", content, imagePath, null, url));
            } else {
                showShareFailedToast();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The same message is used for every failure: a failed fetch, a missing image and a null share
     * JSON.
     */
    private void showShareFailedToast() {
        Toast.makeText(appContext, getResources().getString(R.string.map_treasure_share_getshareinfo_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * 拉起指定分享渠道
     *
     * @param shareScheme 分享内容
     */
    private void sendShareScheme(JSONObject shareScheme) {
        // A null from either builder means nothing can be shared.
        if (shareScheme == null) {
            showShareFailedToast();
            return;
        }
        try {
            JSONObject input = new JSONObject();
            // The payload wraps the content with action 2. The resultAction that asks for a
            // treasure-box fetch is added only while TreasureShareHelper reports nothing shown
            // today.
            input.put("action", 2);
            input.put("content", shareScheme);
            if (!TreasureShareHelper.isShownToday(appContext)) {
                JSONObject resultAction = new JSONObject();
                resultAction.put("type", "fetch_treasurebox");
                JSONObject data = new JSONObject();
                data.put("pageId", "walkman_700");
                resultAction.put("data", data);
                input.put("resultAction", resultAction);
            }
            // The payload is URL-encoded as UTF-8 into the content query of the global_sns_share
            // scheme.
            StringBuilder sb = new StringBuilder();
            sb.append("pajk://global_sns_share?content=");
            sb.append(URLEncoder.encode(!(input instanceof JSONObject) ? input.toString() : JSONObjectInstrumentation.toString(input), "utf-8"));
            ServiceManager.get().getSchemeService().operateScheme(getContext(), new SchemeTreasureCallback() {
                @Override
                public void onTreasureScheme(String s, JSONObject output, int i) {
                    // Only result code 1 with a non-null output is read. Success needs action 30,
                    // type 9 and shareResult 0. A missing key or data object throws, and the
                    // exception is only printed.
                    if (i == 1 && output != null && output != JSONObject.NULL) {
                        try {
                            int action = output.getInt("action");
                            int type = output.getInt("type");
                            JSONObject data = output.getJSONObject("data");
                            int result;
                            if (data == null || data == JSONObject.NULL) {
                                result = -1;
                            } else {
                                result = data.getInt("shareResult");
                            }
                            if (action == 30 && type == 9 && result == 0) {
                                TreasureLog.logInfo("[Treasure] share success");
                                onShareSuccess();
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
            }, sb.toString());
            // Logs the full encoded scheme after it has been handed to the scheme service.
            TreasureLog.logInfo("[Treasure][shareview]content:"+sb.toString());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * Records the first successful share of the day. Later sendShareScheme calls that day then
     * omit the resultAction.
     */
    private void onShareSuccess() {
        if (!TreasureShareHelper.isShownToday(appContext)) {
            TreasureShareHelper.markShownToday(appContext);
        }
    }

    /**
     * Requests invite info with shareSource BOXOPEN. An error, a failed reply, no data or an empty
     * QRCodeUrl shows the toast and clears sharing. Otherwise the info is cached and the result
     * view is filled, which starts the image loads.
     */
    private void getShareInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("shareSource", "BOXOPEN");
        ServiceManager.get().getNetworkService().sendRequest(getContext(), "trident.getWalkManShareInfo", params, 0, Api_TRIDENT_InviteInfo.class, new NetworkService.OnResponseListener<Api_TRIDENT_InviteInfo>() {
            @Override
            public void onInernError(int i, String s) {
                showShareFailedToast();
                sharing = false;
            }

            @Override
            public void onComplete(boolean success, Api_TRIDENT_InviteInfo api_trident_inviteInfo, int statusCode, String originData) {
                if (!success || api_trident_inviteInfo == null || TextUtils.isEmpty(api_trident_inviteInfo.QRCodeUrl)) {
                    showShareFailedToast();
                    sharing = false;
                } else {
                    shareInfo = api_trident_inviteInfo;
                    fillResultView();
                    sharing = false;
                }
            }
        });
    }


    private void initViews() {
        LayoutInflater mInflater = LayoutInflater.from(appContext);
        mInflater.inflate(R.layout.treasure_module_display_share_layout, this, true);
        // shareLayout is this view itself, so hide and bindPromotionBox toggle the whole panel.
        shareLayout = TreasureShareView.this;

        pieceImage = (ImageView) findViewById(R.id.iv_treasure_share_piece);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_treasure_share_root);
        shareText = (TextView) rootLayout.findViewById(R.id.tv_treasure_share);
        wechatButton = (ImageView) rootLayout.findViewById(R.id.iv_share_wechat);
        friendCircleButton = (ImageView) rootLayout.findViewById(R.id.iv_share_friend_circle);
        sinaButton = (ImageView) rootLayout.findViewById(R.id.iv_share_sina);
        closeButton = (ImageView) rootLayout.findViewById(R.id.iv_treasure_share_close);
        // The close listener and the share listener each own a ClickThrottle(500). The three share
        // buttons share one listener, and so one throttle.
        closeButton.setOnClickListener(new View.OnClickListener() {
            private ClickThrottle clickThrottle = new ClickThrottle(500);
            @Override
            public void onClick(View v) {
                // Reports the click to CrashTrail before throttling, so throttled clicks are
                // recorded too.
                CrashTrail.getInstance().onClickEventEnter(v, TreasureShareView.class);
                if (clickThrottle.shouldThrottle()) {
                    return;
                }
                notifyCloseListener();
            }
        });
        View.OnClickListener shareBottonListener = new View.OnClickListener() {
            private ClickThrottle clickThrottle = new ClickThrottle(500);
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TreasureShareView.class);
                if (clickThrottle.shouldThrottle()) {
                    return;
                }

                onShareButtonClick(v);
            }
        };
        wechatButton.setOnClickListener(shareBottonListener);
        friendCircleButton.setOnClickListener(shareBottonListener);
        sinaButton.setOnClickListener(shareBottonListener);
    }


    private void initResultViews() {
        LayoutInflater mInflater = LayoutInflater.from(appContext);
        // Inflated with attachToRoot false: this view supplies layout params, but the result
        // layout is not added to it and serves only as the source of the rendered image.
        resultView = mInflater.inflate(R.layout.treasure_module_display_share_result_layout, this, false);
        resultPieceImage = (ImageView) resultView.findViewById(R.id.iv_treasure_share_result_piece);
        resultRootLayout = (RelativeLayout) resultView.findViewById(R.id.rl_treasure_share_result_root);
        userIconView = (ImageView) resultView.findViewById(R.id.iv_user_icon);
        userNameView = (TextView) resultView.findViewById(R.id.tv_user_name);
        resultText = (TextView) resultView.findViewById(R.id.tv_treasure_share_result);
        qrCodeView = (ImageView) resultView.findViewById(R.id.iv_qrcode);
        locationIcon = (ImageView) resultView.findViewById(R.id.iv_location);
        locationView = (TextView) resultView.findViewById(R.id.tv_location);
    }

    /**
     * Needs cached info with a QR code url. Resets both load flags, then starts the avatar load
     * and the QR load. With no avatar url it hides the icon and marks the avatar done. Failed
     * loads count as finished, so the image is still rendered without that picture.
     */
    private void fillResultView() {
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.QRCodeUrl)) {
            return;
        }
        avatarLoaded = false;
        qrLoaded = false;
        userNameView.setText(shareInfo.userName);
        if (TextUtils.isEmpty(shareInfo.userAvatar)) {
            userIconView.setVisibility(INVISIBLE);
            avatarLoaded = true;
        } else {
            /**
             * {@link #getViewBitmapToShare} need wait qrcode bitmap ready
             */
            ServiceManager.get().getImageService().loadCircleImage(appContext, userIconView, shareInfo.userAvatar, userIconSizeText,
                    R.color.transparent, new ImageService.ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, int failReason, Throwable failCause) {
                            avatarLoaded = true;
                            if (!qrLoaded) {
                                return;
                            }
                            getViewBitmapToShare();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            avatarLoaded = true;
                            if (!qrLoaded) {
                                return;
                            }
                            getViewBitmapToShare();
                        }

                        // Cancelled loads set no flag, so when either load is cancelled no image
                        // is rendered or sent.
                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
            userIconView.setVisibility(VISIBLE);
        }
        ServiceManager.get().getImageService()
                .loadImage(appContext, qrCodeView, shareInfo.QRCodeUrl, qrSizeText,
                        R.color.white, new ImageService.ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, int failReason, Throwable failCause) {
                                qrLoaded = true;
                                if (!avatarLoaded) {
                                    return;
                                }
                                getViewBitmapToShare();
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                qrLoaded = true;
                                if (!avatarLoaded) {
                                    return;
                                }
                                getViewBitmapToShare();
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
    }

    /**
     * Renders resultView at the configured size through TreasureUtil.getViewBitmap, whose returned
     * string the share methods treat as a file path. Sends it on the stored channel, then closes
     * the panel whether or not sending succeeded.
     */
    private void getViewBitmapToShare() {
        String shareContent = TreasureUtil.getViewBitmap(resultWidth, resultHeight, resultView);
        if (shareChannel == CHANNEL_WECHAT) {
            shareToWechat(shareContent);
        } else if (shareChannel == CHANNEL_FRIENDCIRCLE) {
            shareToFriendCircle(shareContent);
        } else if (shareChannel == CHANNEL_SINA) {
            shareToWeibo(shareContent);
        }
        notifyCloseListener();
    }

    /**
     * Only hides the panel; it does not notify the close listener.
     */
    public void hide() {
        if (View.GONE != shareLayout.getVisibility()) {
            shareLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 由宝箱中奖view调用，显示share view
     *
     * @param promotionBoxModel  宝箱内数据
     * @param boxPage            宝箱页面类型
     */
    void bindPromotionBox(PromotionBoxModel.Promotion_Box promotionBoxModel, String boxPage) {
        // A null box, a null gift list or an empty gift list closes at once without showing the
        // panel.
        if (promotionBoxModel == null || promotionBoxModel.boxGiftList == null || promotionBoxModel.boxGiftList.size() < 1) {
            notifyCloseListener();
            return;
        }
        this.boxPage = boxPage;
        // Clears the cached info so the next share click fetches invite info again for this box.
        shareInfo = null;

        shareLayout.setVisibility(View.VISIBLE);
        // Uses the puzzle layout only for a single PIECES gift (case ignored) with giftNumber 1.
        // Any other box uses the generic layout, for example one piece with number 2, or two
        // gifts.
        if (promotionBoxModel.boxGiftList.size() == 1
                && promotionBoxModel.boxGiftList.get(0) != null
                && "PIECES".equalsIgnoreCase(promotionBoxModel.boxGiftList.get(0).giftType)
                && promotionBoxModel.boxGiftList.get(0).giftNumber == 1) {
            PromotionBoxModel.Promotion_BoxGift gift = promotionBoxModel.boxGiftList.get(0);
            /**
             * Displayed view
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                rootLayout.setBackground(getResources().getDrawable(R.drawable.treasure_share_ui_puzzle_bg));
            } else {
                rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.treasure_share_ui_puzzle_bg));
            }

            if (gift != null && !TextUtils.isEmpty(gift.giftImg)) {
                ServiceManager.get().getImageService().displayImage(appContext, pieceImage, gift.giftImg, "", R.color.white);
            } else {
                pieceImage.setImageResource(R.color.white);
            }
            pieceImage.setVisibility(VISIBLE);

            String start = getResources().getString(R.string.map_treasure_share_piece_start);
            String end = getResources().getString(R.string.map_treasure_share_piece_end);
            final String title;
            if (gift != null && !TextUtils.isEmpty(gift.giftName)) {
                // Only the text before the first hyphen is kept; for example, "Puzzle-3" gives
                // "Puzzle". A name with no hyphen is used whole.
                title = gift.giftName.split("-")[0];
            } else {
                title = "";
            }

            SpannableString shareTitle = new SpannableString(start + title + end);
            // The colour span covers only the title inside start+title+end. With a 4-character
            // start and a 6-character title, it colours indexes 4 up to 10, exclusive.
            shareTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.treasure_exchangeable)), start.length(), start.length() + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            shareText.setText(shareTitle);

            /**
             * view used for generate result image
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                resultRootLayout.setBackground(getResources().getDrawable(R.drawable.treasure_share_result_puzzle_bg));
            } else {
                resultRootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.treasure_share_result_puzzle_bg));
            }
            if (gift != null && !TextUtils.isEmpty(gift.giftImg)) {
                ServiceManager.get().getImageService().displayImage(appContext, resultPieceImage, gift.giftImg, "", R.color.white);
            } else {
                resultPieceImage.setImageResource(R.color.white);
            }
            resultPieceImage.setVisibility(VISIBLE);
            // The same spanned text goes into the result view, so the rendered image shows the
            // same highlight.
            resultText.setText(shareTitle);
            // The location icon is made invisible rather than gone when there is no address, so
            // the result layout keeps its space.
            if (!TextUtils.isEmpty(promotionBoxModel.storeAddress)) {
                locationIcon.setVisibility(VISIBLE);
                locationView.setText(promotionBoxModel.storeAddress);
            } else {
                locationIcon.setVisibility(INVISIBLE);
                locationView.setText("");
            }
        } else {
            /**
             * displayed view
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                rootLayout.setBackground(getResources().getDrawable(R.drawable.treasure_share_ui_bg));
            } else {
                rootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.treasure_share_ui_bg));
            }
            // The generic layout hides the piece image on both layouts and shows one fixed string
            // instead of a gift name.
            pieceImage.setVisibility(GONE);
            shareText.setText(getResources().getString(R.string.map_treasure_share_orther));

            /**
             * view used for generate result image
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                resultRootLayout.setBackground(getResources().getDrawable(R.drawable.treasure_share_result_bg));
            } else {
                resultRootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.treasure_share_result_bg));
            }
            resultPieceImage.setVisibility(GONE);
            resultText.setText(getResources().getString(R.string.map_treasure_share_orther));
            if (!TextUtils.isEmpty(promotionBoxModel.storeAddress)) {
                locationIcon.setVisibility(VISIBLE);
                locationView.setText(promotionBoxModel.storeAddress);
            } else {
                locationIcon.setVisibility(INVISIBLE);
                locationView.setText("");
            }
        }
        // A preview-shown event with the box page is sent on every bind that has gifts, whichever
        // layout was used.
        Map<String, Object> data = new HashMap<>();
        data.put("box_page", boxPage);
        ServiceManager.get().getAnalysisService().onEventMap(appContext, "pajk_warehouse_gift_iknow_click_addshare_layer", "分享预览弹框展示", data);

    }

    /**
     * Public, so other views can close the panel too. It does nothing when no listener is set.
     */
    public void notifyCloseListener() {
        if (closeListener != null) {
            closeListener.onCloseTreasure();
        }
    }

    /**
     * Set by the gifts view that owns this panel; the listener is called with no arguments.
     */
    protected void setOnCloseTreasureListener(TreasureGiftsView.OnCloseTreasureListener closeListener) {
        this.closeListener = closeListener;
    }
}
