/*
 * Builds the bottom panel of a promotion share sheet: it inflates a layout, fills the subtitle and
 * message text from a share-info model, and hands the panel and a styled title to the share sheet
 * through the BaseBusinessShareView callbacks. A copy button puts the shown message on the
 * clipboard. A change button first fetches a list of alternative messages over the network, then
 * rotates through them. The flag materialReady and the list leaveMessages are shared between the
 * change button's listener and the network callback. The response handler re-clicks the change
 * button, so the first fetched message appears without another tap.
 */
package com.ixrovo.sharemodule.shareformoney.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.sharemodule.R;
import com.ixrovo.sharemodule.api.ShareChannelTracker;
import com.ixrovo.sharemodule.shareformoney.ShareAnalytics;
import com.ixrovo.sharemodule.shareformoney.model.Api_MERCENARY_ItemShareInfo;
import com.ixrovo.sharemodule.shareformoney.model.ItemShareMaterial;
import com.ixrovo.sharemodule.sns.view.BaseBusinessShareView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代言人邀请推广界面
 * <p>
 * 分享渠道(sns分享)：微信好友，微信朋友圈，微博；
 */
public class ShareForMoneyView extends RelativeLayout implements BaseBusinessShareView {
    private TextView subTitleView;
    private TextView leaveMsgView;
    private TextView copyView;
    private TextView changeView;

    private RelativeLayout shareLayout;

    /**
     * Model set only by the two-argument constructor; the methods that read it return early or
     * skip their work while it is null.
     */
    private Api_MERCENARY_ItemShareInfo shareInfo;
    /**
     * Alternative message texts filled in by a successful material response; null until then.
     */
    private List<String> leaveMessages;

    private LayoutInflater inflater;
    private View rootView;

    public ShareForMoneyView(Context context) {
        // Passes a null attribute set and zero style, so views are built but no data is bound.
        this(context, null, 0);
    }

    public ShareForMoneyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflater must be obtained before initViews, which uses it.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews();
    }

    public ShareForMoneyView(Context context, Api_MERCENARY_ItemShareInfo shareInfo) {
        // The chained constructor has already inflated the views, so bindData can set their text.
        this(context);
        this.shareInfo = shareInfo;
        bindData();
    }

    private void initViews() {
        // Attaches the layout to this view; the lookups below need the layout to hold these ids.
        rootView = inflater.inflate(R.layout.share_for_money_dialog_bottom_layout, this, true);
        shareLayout = (RelativeLayout) rootView.findViewById(R.id.rl_share_for_money); //底部
        subTitleView = (TextView) rootView.findViewById(R.id.tv_sub_title);
        leaveMsgView = (TextView) rootView.findViewById(R.id.tv_leave_msg);
        copyView = (TextView) rootView.findViewById(R.id.tv_copy);
        changeView = (TextView) rootView.findViewById(R.id.tv_change);
    }

    /**
     * Set true by the first change click before the fetch, so later clicks rotate messages instead
     * of fetching again; reset to false on error code -2, so the next click retries.
     */
    private boolean materialReady;

    private void loadMaterial(long spuId) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("spuId", String.valueOf(spuId));
        // Fetches share material for the item; the listener below writes leaveMessages and
        // materialReady when the reply arrives.
        ShareChannelTracker.requestItemShareMaterial(getContext().getApplicationContext(), spuId, null,
                new NetworkService.OnResponseListener() {

            public void handleResponse(boolean success, ItemShareMaterial response, int ErrCode, String ErrString) {
                if (success && response != null) {
                    leaveMessages = response.leaveMessages;
                    if (changeView != null) {
                        // Re-enters the change listener with materialReady already true, so it
                        // logs the change click and shows the next message without user action.
                        changeView.performClick();
                    }
                }

                // Error -2 in either callback clears the flag so the next change click fetches
                // again; after other failures the flag stays set, and clicks rotate nothing while
                // leaveMessages stays null.
                if (ErrCode == -2) {
                    materialReady = false;
                }
            }

            @Override
            public void onComplete(boolean success, Object response, int ErrCode, String ErrString) {
                // Casts the untyped response; handleResponse treats a null one as a failure.
                ItemShareMaterial json = (ItemShareMaterial) response;
                handleResponse(success, json, ErrCode, ErrString);
            }

            @Override
            public void onInernError(int errorCode, String errorMsg) {
                if (errorCode == -2) {
                    materialReady = false;
                }
            }
        });
    }


    private void bindData() {
        if (shareInfo == null) {
            return;
        }

        // Empty texts keep whatever the layout already shows.
        if (!TextUtils.isEmpty(shareInfo.subtitle)) {
            subTitleView.setText(shareInfo.subtitle);
        }

        if (!TextUtils.isEmpty(shareInfo.leaveMessage)) {
            leaveMsgView.setText(shareInfo.leaveMessage);
        }

        // Visibility follows hasCopyButton, but a click listener is attached only when there is a
        // message to copy.
        copyView.setVisibility(shareInfo.hasCopyButton ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(shareInfo.leaveMessage)) {
            copyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, ShareForMoneyView.class);
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the view's current text, which may be a rotated message rather than
                    // shareInfo.leaveMessage.
                    ClipData clipData = ClipData.newPlainText("recommend", leaveMsgView.getText());
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(getContext(), getResources().getString(R.string.share_copy_success), Toast.LENGTH_SHORT).show();
                    // Copy analytics are sent only for a positive item id.
                    if (shareInfo.spuId > 0) {
                        ShareAnalytics.trackShareCopyword(getContext().getApplicationContext(), shareInfo.spuId);
                    }
                }
            });
        }

        changeView.setOnClickListener(new OnClickListener() {
            // Counter owned by this listener and kept across clicks; it is incremented before use,
            // so the first rotation shows index 1. Example: with three messages the shown indexes
            // go 1, 2, 0, 1.
            int leaveMessageIndex = 0;

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ShareForMoneyView.class);
                // The change-click event is tracked only after material has been requested, which
                // includes the programmatic click from the response handler.
                if (materialReady) {
                    //爱分享-文案-换一换点击
                    ShareAnalytics.trackShareChangeClick(getContext().getApplicationContext(), shareInfo.spuId);
                }

                if (!materialReady) {
                    materialReady = true;
                    loadMaterial(shareInfo.spuId);
                } else {
                    // With zero or one message there is nothing to rotate to, so the text stays.
                    if (leaveMessages != null && leaveMessages.size() > 1) {
                        leaveMessageIndex++;
                        leaveMsgView.setText(leaveMessages.get(leaveMessageIndex % leaveMessages.size()));
                    }
                }
            }
        });
    }


    @Override
    public void doActionWhenShare(int shareType) {
        if (shareInfo == null) {
            return;
        }

        switch (shareType) {
            case 1:
                ShareChannelTracker.trackShareChannel(getContext()
                        .getApplicationContext(), "wechat");
                break;
            case 2:
                ShareChannelTracker.trackShareChannel(getContext()
                        .getApplicationContext(), "circle");
                break;
            case 3:
                ShareChannelTracker.trackShareChannel(getContext()
                        .getApplicationContext(), "weibo");
                break;
            default:
                break;
        }
    }

    @Override
    public Map<String, Object> getEventKeyCustomizeParams() {
        if (shareInfo != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("spu_id", shareInfo.spuId);
            return params;
        }
        return null;
    }

    /**
     * No custom top view; the sheet gets only the bottom panel.
     */
    @Override
    public View getShareTopCustomizeView() {
        return null;
    }

    /**
     * Returns the inflated footer layout, a child of this view, not this view itself.
     */
    @Override
    public View getShareBottomCustomizeView() {
        return shareLayout;
    }

    /**
     * Colors the sheet's root view passed in by the caller, not this view.
     */
    @Override
    public void setBackground(View rootView) {
        if (null != rootView) {
            rootView.setBackgroundColor(getResources().getColor(R.color.share_root_view_background));
        }
    }

    /**
     * Restyles the sheet's title view: it fills in the commission, highlights it, and sets text
     * color, size and the parent's margins. Nothing changes without a model and a main title.
     */
    @Override
    public void setTitle(TextView titleView) {
        if (null != titleView) {
            if (null != shareInfo && !TextUtils.isEmpty(shareInfo.mainTitle)) {
                // A null commission range becomes empty, which removes the placeholder and leaves
                // a zero-length highlight.
                String commissionNumber = shareInfo.commissionRange == null ? "" : shareInfo.commissionRange;
                String commissionTitle = shareInfo.mainTitle.replace("s%s", commissionNumber);
                // 将mainTitle中的佣金占位符替换为佣金并高亮显示
                SpannableString ss = new SpannableString(commissionTitle);
                // The index comes from the unreplaced title; it still fits the replaced text
                // because characters before the first placeholder do not move. Example: 'Earn s%s
                // now' with range '5-10' gives 'Earn 5-10 now' and highlights indexes 5 to 9. Only
                // the first placeholder is highlighted, though replace substitutes every one.
                int index = shareInfo.mainTitle.indexOf("s%s");
                if (-1 != index) {
                    // If setSpan throws for the range, the trace is printed and the title is still
                    // set without the highlight.
                    try {
                        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.share_for_money_main_title_commissionNumber)), index, index + commissionNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                titleView.setText(ss);
                titleView.setTextColor(getResources().getColor(R.color.black));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sfm_share_title_size));
                // Margins are applied only when the title's parent is a LinearLayout. The cast of
                // that parent's own params requires it to sit inside a LinearLayout as well.
                if (titleView.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) titleView.getParent();
                    if (viewGroup instanceof LinearLayout) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
                        params.setMargins(getResources().getDimensionPixelSize(R.dimen.sfm_share_left_right_padding),
                                getResources().getDimensionPixelSize(R.dimen.sfm_share_top_bottom_margins),
                                getResources().getDimensionPixelSize(R.dimen.sfm_share_left_right_padding), 0);
                        viewGroup.setLayoutParams(params);
                    }
                }
            }
        }
    }
}
