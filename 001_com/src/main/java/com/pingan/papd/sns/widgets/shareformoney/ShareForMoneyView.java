/*
 * Builds the "share for money" part of a share panel from item share info: a subtitle, a
 * recommendation message with optional copy button, and a change button that cycles recommendation
 * words. Only the constructor that takes the share info binds data; the others just inflate the
 * layout. The first tap on change requests word variants for the item's spuId; when they arrive
 * the view stores them and clicks change itself, so the message rotates through them on that and
 * later taps. The share module then calls the interface methods to style the panel title and
 * background, take the bottom view, add channel actions and event parameters.
 */
package com.pingan.papd.sns.widgets.shareformoney;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.entity.Api_MERCENARY_ItemShareInfo;
import com.ixrovo.sharemodule.sns.view.BaseBusinessShareView;
import com.pingan.BaseApplication;
import com.pingan.api.exception.ResponseException;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.shareformoney.ShareForMoneyApiService;
import com.pingan.papd.health.shareformoney.ShareForMoneyEventHelper;
import com.pingan.papd.health.shareformoney.model.ItemShareWords;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享赚钱分享面板的视图
 */

public class ShareForMoneyView extends RelativeLayout implements BaseBusinessShareView {

    private View rootView;
    private TextView subTitleView;
    private TextView messageView;
    private TextView copyView;
    private TextView changeView;
    /**
     * Stays null when built through the context-only constructors, in which case bindData,
     * setTitle, doActionWhenShare and getEventKeyCustomizeParams do nothing.
     */
    private Api_MERCENARY_ItemShareInfo shareInfo;
    private LayoutInflater inflater;
    private RelativeLayout shareLayout;

    /**
     * Becomes true when the first tap on the change button sends the words request. Only a
     * ResponseException whose error code is -2 sets it back to false, letting a later tap send the
     * request again. Other failures leave it true.
     */
    boolean wordsRequested;
    /**
     * Set only by a successful words response; null until then, so taps before it arrives change
     * nothing on screen.
     */
    private List<String> levelMessages;

    /**
     * Delegates to this(context) first so the views exist before bindData writes into them.
     */
    public ShareForMoneyView(Context context, Api_MERCENARY_ItemShareInfo shareInfo) {
        this(context);
        this.shareInfo = shareInfo;
        bindData();
    }

    public ShareForMoneyView(Context context) {
        this(context, null, 0);
    }

    public ShareForMoneyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareForMoneyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews();
    }

    private void initViews() {
        rootView = inflater.inflate(R.layout.share_for_money_dialog_bottom_layout, this, true);
        shareLayout = (RelativeLayout) rootView.findViewById(R.id.rl_share_for_money);
        subTitleView = (TextView) rootView.findViewById(R.id.tv_sub_title);
        messageView = (TextView) rootView.findViewById(R.id.tv_leave_msg);
        copyView = (TextView) rootView.findViewById(R.id.tv_copy);
        changeView = (TextView) rootView.findViewById(R.id.tv_change);
    }

    /**
     * Empty subtitle or message leaves the layout's own text in place.
     */
    private void bindData() {
        if (shareInfo == null) {
            return;
        }
        //subtitle
        if (!TextUtils.isEmpty(shareInfo.subtitle)) {
            subTitleView.setText(shareInfo.subtitle);
        }
        //推荐语
        if (!TextUtils.isEmpty(shareInfo.leaveMessage)) {
            messageView.setText(shareInfo.leaveMessage);
        }

        // Visibility follows hasCopyButton, but the copy click listener is only set when there is
        // a leave message.
        copyView.setVisibility(shareInfo.hasCopyButton ? VISIBLE : GONE);
        if (!TextUtils.isEmpty(shareInfo.leaveMessage)) {
            copyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, ShareForMoneyView.class);
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies whatever the message view shows at tap time, which may be a rotated
                    // recommendation rather than the original leave message.
                    ClipData clip = ClipData.newPlainText("recommend", messageView.getText());
                    cmb.setPrimaryClip(clip);
                    Toast.makeText(getContext(), R.string.health_share_copy_success, Toast.LENGTH_SHORT).show();
                    // The copy event is logged only for a positive spuId.
                    if(shareInfo.spuId > 0) {
                        EventHelper.onEvent(getContext().getApplicationContext(), "pajk_share_copyword", "", new Pair<String, Object>("spu_id", shareInfo.spuId));
                    }
                }
            });
        }
        changeView.setOnClickListener(new OnClickListener() {
            // Per-listener counter of rotations; it starts at 0 and the first rotation shows index
            // 1.
            int clickIndex = 0; //点击次数
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ShareForMoneyView.class);
                // Checked before the flag is set below, so the change-click event is not recorded
                // for the tap that starts the request.
                if (wordsRequested) {
                    //换一换点击数统计
                    ShareForMoneyEventHelper.recordShareChangeClick(getContext().getApplicationContext(), shareInfo.spuId);
                }
                if (!wordsRequested) { //没有请求过推荐语...
                    wordsRequested = true;
                    loadShareWords(shareInfo.spuId);
                }  else if (levelMessages != null && levelMessages.size() > 1) {
                    clickIndex++;
                    messageView.setText(levelMessages.get(clickIndex % levelMessages.size()));
                }
            }
        });
    }

    /**
     * 请求推荐语
     * 换一换首次点击的时候请求，返回后用户多次换一换时按照顺序进行轮替
     */
    private void loadShareWords(long spuId) {
        // The spuId is sent as its decimal string under the key "spuId".
        Map<String, String> params = new HashMap<>();
        params.put("spuId", String.valueOf(spuId));

        ShareForMoneyApiService.getItemShareWords(params)
                .compose(RxApiResponseHelper.handleResponse(BaseApplication.getAppContext()))
                .compose(RxSchedulersHelper.applySchedulers())
                .subscribe(new Consumer<ItemShareWords>() {
                    @Override
                    public void accept(ItemShareWords itemShareWords) throws Exception {
                        onWordsLoaded(itemShareWords);
                    }

                    // A null response leaves levelMessages unchanged and triggers no click.
                    private void onWordsLoaded(ItemShareWords wordsResponse) {
                        if (wordsResponse != null) {
                            //保存消息列表
                            levelMessages = wordsResponse.levelMessages;
                            //自动点击展示推荐语
                            if (changeView != null) {
                                // The programmatic click runs the change listener with
                                // wordsRequested already true, so it both records a change-click
                                // event and shows the first rotated message.
                                changeView.performClick();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onLoadError(throwable);
                    }

                    private void onLoadError(Throwable throwable) {
                        // A ResponseException with any other error code is dropped silently; other
                        // throwables only print their stack trace.
                        if (throwable instanceof ResponseException) {
                            if (((ResponseException) throwable).getErrorCode() == -2) {
                                wordsRequested = false;
                            }
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public View getShareTopCustomizeView() {
        // No custom view is given for the top of the panel.
        return null;
    }

    @Override
    public View getShareBottomCustomizeView() {
        // Returns the inner container found in the inflated layout, not this view itself.
        return shareLayout;
    }

    @Override
    public void setBackground(View view) {
        // Colors the view the share module passes in; this view's own background is unchanged.
        if (view != null) {
            view.setBackgroundColor(getResources().getColor(R.color.share_root_view_background));
        }
    }

    @Override
    public void setTitle(TextView titleView) {
        // The title is left untouched unless there is a view, share info and a non-empty main
        // title.
        if (titleView != null && shareInfo != null && !TextUtils.isEmpty(shareInfo.mainTitle)) {
            String commissionNumber;
            // A null commission range becomes an empty string, so the placeholder is removed and
            // the span below has zero length.
            if (shareInfo.commissionRange == null) {
                commissionNumber = "";
            } else {
                commissionNumber = shareInfo.commissionRange;
            }
            // Every "s%s" is replaced, but only the first one found in mainTitle is colored; for
            // "Earn s%s now" with range "5-10" the text becomes "Earn 5-10 now" and characters 5
            // to 9 are colored.
            String originTitle = shareInfo.mainTitle.replace("s%s", commissionNumber);
            SpannableString selectedTitle = new SpannableString(originTitle);
            int index = shareInfo.mainTitle.indexOf("s%s");
            if(-1 != index){
                try {
                    ForegroundColorSpan selectedSpan = new ForegroundColorSpan(getResources().getColor(R.color.share_for_money_main_title_commissionNumber));
                    int selectedLength = commissionNumber.length();
                    // Any exception from setSpan is caught and printed, and the title is still
                    // set, just without the color.
                    selectedTitle.setSpan(selectedSpan, index, index + selectedLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            titleView.setText(selectedTitle);
            titleView.setTextColor(getResources().getColor(R.color.sfm_title_color));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sfm_share_title_size));
            // When the title's parent is a LinearLayout, that parent's left, top and right margins
            // are set from dimensions and its bottom margin to 0.
            if (titleView.getParent() != null) {
                ViewGroup parent = (ViewGroup)titleView.getParent();
                if (parent instanceof LinearLayout) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)parent.getLayoutParams();
                    layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.sfm_share_left_right_padding),
                            getResources().getDimensionPixelSize(R.dimen.sfm_share_top_bottom_margins),
                            getResources().getDimensionPixelSize(R.dimen.sfm_share_left_right_padding),
                            0);
                    parent.setLayoutParams(layoutParams);
                }

            }

        }
    }

    @Override
    public void doActionWhenShare(int shareType) {
        if (shareInfo == null) {
            return;
        }
        // Share types 1, 2 and 3 add a share count for "wechat", "circle" and "weibo"; any other
        // type adds nothing.
        switch (shareType) {
            case 1:
                ShareForMoneyApiService.addMyShareTimes("wechat");
                break;
            case 2:
                ShareForMoneyApiService.addMyShareTimes("circle");
                break;
            case 3:
                ShareForMoneyApiService.addMyShareTimes("weibo");
                break;
        }
    }

    @Override
    public Map<String, Object> getEventKeyCustomizeParams() {
        // Returns a new map holding only spu_id on each call, or null without share info.
        if (shareInfo != null) {
            Map<String, Object> customizeParams = new HashMap<>();
            customizeParams.put("spu_id", shareInfo.spuId);
            return customizeParams;
        }
        return null;
    }
}
