/*
 * Routes share requests to the share screen. doNormalShare and shareIncludeMoney pick a path;
 * share then checks that ShareConfig is initialised, checks the content and its action, trims
 * channels the configured features don't support, and starts ShareCustomizeViewActivity with the
 * content as an extra. Action 0 skips the screen and only loads share images, actions 1 and 2 open
 * it, and any other action is rejected. The ShareConfig singleton is the shared state, holding
 * feature flags, the view factory and the default result listener. The class also launches WeChat
 * mini programs with a JS bridge reply and opens treasure boxes through an app scheme, optionally
 * after fetching the box.
 */
package com.ixrovo.sharemodule.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.gson.Gson;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.sharemodule.R;
import com.ixrovo.sharemodule.api.ShareChannelTracker;
import com.ixrovo.sharemodule.bridge.JsBridgeCallback;
import com.ixrovo.sharemodule.helper.LogStatusPrefs;
import com.ixrovo.sharemodule.helper.ShareImageHelper;
import com.ixrovo.sharemodule.entity.PromotionBoxModel;
import com.ixrovo.sharemodule.entity.ResponseBean;
import com.ixrovo.sharemodule.entity.ShareContent;
import com.ixrovo.sharemodule.entity.ShareItem;
import com.ixrovo.sharemodule.entity.WXMiniProgramInfo;
import com.ixrovo.sharemodule.shareformoney.ShareForMoneySelectActivity;
import com.ixrovo.sharemodule.sns.view.BusinessShareViewFactory;
import com.ixrovo.sharemodule.sns.weixin.WeiXinController;
import com.ixrovo.sharemodule.ui.activity.ShareCustomizeViewActivity;
import com.ixrovo.support.logger.PajkLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class ShareUtils {
    /**
     * Extra key under which getSnsShareIntent stores the ShareContent for the share screen.
     */
    public static final String EXTRA_SHARE_CONTENT = "share_content";


    public static final String LOG_TAG = "share_module";

    /**
     * 执行常规分享
     */
    public static void doNormalShare(Context context, ShareContent shareContent, BusinessShareViewFactory factory, OnSnsResponseListener listener) {
        if (shareContent == null) {
            return;
        }
        // Action 0 goes through the listener-less overload because share handles it without any
        // screen. For other actions the factory is registered only when ext carries a type;
        // otherwise ShareConfig's current factory is left as it is.
        if (shareContent.action == 0) {
            ShareUtils.share(context, shareContent);
        } else {
            if (shareContent.ext != null && !TextUtils.isEmpty(shareContent.ext.type)) {
                ShareConfig.getInstance().setShareViewFactory(factory);
            }
            ShareUtils.share(context, shareContent, listener);
        }

    }

    /**
     * 过滤有效分享渠道
     */
    private static boolean filterValidShareChannel(final ShareContent shareContent) {
        if (shareContent == null) {
            return false;
        }

        // Decides whether at least one usable channel remains. Action 1 removes, in place, every
        // item whose type fails validShareChannel, so the trimmed list is what later goes into the
        // intent; for example, types [1, 3, 5] with only the Weixin friend feature on become [1]
        // and return true. Action 2 checks its single content item, action 0 is always valid, and
        // any other action gives false.
        boolean hasValidChannel = false;
        if (shareContent.action == 1) {
            // Items are collected first and removed after the loop, because removing from the list
            // inside the for-each would throw ConcurrentModificationException.
            List<ShareItem> removedList = new ArrayList<ShareItem>();//保存当前需要移除的项
            if (shareContent.itemList != null && shareContent.itemList.size() > 0) {
                for (ShareItem item : shareContent.itemList) {
                    if (!validShareChannel(item.shareType)) {
                        removedList.add(item);
                    }
                }
                shareContent.itemList.removeAll(removedList);
                if (shareContent.itemList.size() > 0) {
                    hasValidChannel = true;
                }
            }
        } else if (shareContent.action == 2) {
            if (shareContent.content != null) {
                hasValidChannel = validShareChannel(shareContent.content.shareType);
            } else {
                hasValidChannel = false;
            }
        } else if (shareContent.action == 0) {
            hasValidChannel = true;
        }
        return hasValidChannel;
    }

    /**
     * Maps the channel code to its ShareConfig feature flag: 1 Weixin friend, 2 Weixin circle, 3
     * Weibo, 4 SMS. Any other code has no case and stays invalid.
     */
    private static boolean validShareChannel(int shareChannel) {
        boolean valid = false;
        switch (shareChannel) {
            case 1:
                valid = ShareConfig.getInstance().hasWeixinFriendFeature();
                break;
            case 2:
                valid = ShareConfig.getInstance().hasWeixinCircleFeature();
                break;

            case 3:
                valid = ShareConfig.getInstance().hasWeiboFeature();
                break;

            case 4:
                valid = ShareConfig.getInstance().hasSMSFeature();
                break;
        }
        return valid;
    }


    /**
     * Shares with no default listener.
     */
    public static void share(final Context context, ShareContent shareContent) {
        share(context, shareContent, null);
    }

    /**
     * 分享逻辑，分享需要先初始化
     *
     * @param context 当前Activity
     */
    @Deprecated
    public static void share(final Context context, final ShareContent shareContent,
                             final OnSnsResponseListener defaultListener) {

        // Both Weibo and Weixin must be initialised; if either is not, the request is only logged
        // and dropped.
        if (!ShareConfig.getInstance().isInitedWeibo() || !ShareConfig.getInstance().isInitedWeixin()) {
            PajkLogger.error(LOG_TAG, "shareConfig not init ,please init first");
            return;
        }

        // Content is needed either as a single item or as a non-empty list.
        if (shareContent == null || (shareContent.content == null && (shareContent.itemList == null || shareContent.itemList.size() <= 0))) {
            return;
        }


        if (shareContent.action == 0) { //此类型不需要弹出分享框
            // The images are loaded with a null second argument, and the method returns before
            // storing the default listener.
            ShareImageHelper.loadShareImages(shareContent, null);
            return;
        }


        if (shareContent.action != 1 && shareContent.action != 2) {
            PajkLogger.error(LOG_TAG, "invalid share action:" + shareContent.action);
            return;
        }

        // The filter runs after the action check, so only actions 1 and 2 reach it; for action 1
        // it can shrink itemList before the dialog sees it.
        if (filterValidShareChannel(shareContent) == false) {
            PajkLogger.error(LOG_TAG, "invalid shareType:" + new Gson().toJson(shareContent));
            return;
        }

        // The listener is handed to ShareConfig only after the screen has been started, and every
        // early return above skips that step.
        showShareDialog(context, shareContent);
        //提供一个默认的监听器
        ShareConfig.getInstance().setDefaultSnsRespondListener(defaultListener);

    }


    /**
     * 分享过程中包含赚钱步骤
     */
    public static void shareIncludeMoney(final Context context, final ShareContent shareContent,
                                         BusinessShareViewFactory factory, final OnSnsResponseListener defaultListener) {

        // Returns without sharing when the content is null or when a non-zero action was taken
        // over by the share-for-money screen. Action 0 never calls showShareForMoney, and content
        // that is not a share_money type with data falls through to the normal share.
        if (shareContent == null || ((shareContent.action != 0)
                && showShareForMoney(context, shareContent))) {
            return;
        }
        doNormalShare(context, shareContent, factory, defaultListener);

    }

    /**
     * 显示分享框
     */
    public static void showShareDialog(final Context context, final ShareContent shareContent) {
        Intent intent = getSnsShareIntent(context, shareContent);
        context.startActivity(intent);
        // Only an Activity can override its transition, so the slide-from-bottom animation is
        // applied just in that case.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        }
    }

    /**
     * Opens the share-for-money picker and returns true only when ext.type equals SHARE_MONEY
     * ignoring case and ext.data is non-empty; otherwise nothing is started.
     */
    private static boolean showShareForMoney(Context context, ShareContent shareContent) {
        if (shareContent != null && shareContent.ext != null
                && !TextUtils.isEmpty(shareContent.ext.type)
                && shareContent.ext.type.equalsIgnoreCase(BusinessShareViewFactory.SHARE_MONEY)
                && !TextUtils.isEmpty(shareContent.ext.data)
        ) {
            Intent intent = ShareForMoneySelectActivity.createIntent(context, shareContent);
            context.startActivity(intent);
            return true;
        }
        return false;
    }


    /**
     * 分享界面意图
     */
    public static final Intent getSnsShareIntent(Context context, ShareContent shareContent) {
        Intent intent = new Intent(context, ShareCustomizeViewActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (shareContent != null) {
            intent.putExtra(EXTRA_SHARE_CONTENT, shareContent);
            // Besides filling the intent, the content's appendAction is written to LogStatusPrefs
            // as a side effect. A null content yields a bare intent and leaves the prefs
            // untouched.
            LogStatusPrefs.setAppendAction(context, shareContent.appendAction);
        }
        return intent;
    }

    public static String ACTION_SHARE_RESULT = "action_share_result";

    public static String ACTION_SHARE_APPEND = "action_share_append";

    public static String EXTRA_CODE = "code";

    public static String EXTRA_MESSAGE = "message";

    /**
     * Launches the mini program through WeiXinController and returns the ResponseBean to the JS
     * bridge as a JSON object with status 1, reparsing the Gson output with JSONObject for that.
     * Any exception along the way, including a parse failure, answers the same callbackId with an
     * empty object and status -1.
     */
    public static void launchWXMiniProgram(Context context, Object activity, String callbackId, WXMiniProgramInfo wxMiniProgramInfo) {
        try {
            WeiXinController weiXinController = WeiXinController.getInstance(context);
            ResponseBean responseBean = weiXinController.launchMiniProgram(wxMiniProgramInfo);
            String responJson = new Gson().toJson(responseBean);
            PajkLogger.error(LOG_TAG, "[launchWXMiniProgram]" + responJson);
            JsBridgeCallback.sendResult(activity, callbackId, new JSONObject(responJson), 1);
        } catch (Exception e) {
            JsBridgeCallback.sendResult(activity, callbackId, new JSONObject(), -1);
        }
    }

    public static final String KEY_TREASURE_BOX_PAGE_ID = "pageId";

    public static void showTreasureBox(Context context, PromotionBoxModel.Promotion_Box box, String pageId) {
        try {
            if (box == null || TextUtils.isEmpty(pageId)) {
                PajkLogger.debug(LOG_TAG, "[showTreasureBox]box or pageId is invalid");
                return;
            }

            // Builds the payload {"pageId": pageId, "boxInfo": box as Gson JSON}, URL-encodes it
            // with Uri.encode and appends it as the content query parameter, so the scheme service
            // receives the scheme URL followed by ?content=%7B%22pageId%22 and so on.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_TREASURE_BOX_PAGE_ID, pageId);
            JSONObject jsonObjectInfo = new JSONObject(new Gson().toJson(box));
            jsonObject.put("boxInfo", jsonObjectInfo);

            StringBuilder sb = new StringBuilder();
            String treasureSchemeUrl = "pajk://global_h5_treasurebox";
            String tempContent = jsonObject.toString();
            sb.append(treasureSchemeUrl);
            sb.append("?content=");
            sb.append(Uri.encode(tempContent));
            ServiceManager.get().getSchemeService().operateScheme(context, sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static final String FETCH_TREASUREBOX_RESULT_ACTION = "fetch_treasurebox";


    public static void showTreasureBoxWithRequest(final Context context, final String pageId) {
        // Nothing is requested when the treasure feature is off in ShareConfig or the pageId is
        // empty.
        if (!ShareConfig.getInstance().isHasTreasureFeature() || TextUtils.isEmpty(pageId)) {
            PajkLogger.debug(LOG_TAG, "[showTreasureBoxWithRequest] treasure feature disable or pageId invalid");
            return;
        }

        ShareChannelTracker.fetchTreasureBox(context.getApplicationContext(), pageId, new NetworkService.OnResponseListener<PromotionBoxModel.Promotion_Box>() {
            @Override
            public void onComplete(boolean success, PromotionBoxModel.Promotion_Box promotion_box, int errorCode, String s) {
                // The box is shown whenever one came back, regardless of the success flag;
                // internal errors are only logged.
                if (promotion_box != null) {
                    ShareUtils.showTreasureBox(context.getApplicationContext(), promotion_box, pageId);
                }
            }

            @Override
            public void onInernError(int errorCode, String errorMessage) {
                PajkLogger.error(LOG_TAG, "[showTreasureBoxWithRequest] treasure api is error; " + "code:" + errorCode + "; " + "str:" + (TextUtils.isEmpty(errorMessage) ? "" : errorMessage));
            }
        });
    }
}
