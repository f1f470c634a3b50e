/*
 * Shows a dialog-style screen for a group command copied to the clipboard. start reads the
 * clipboard, extracts the command, reports to GroupCommandTask whether one was found, and launches
 * the activity with it as an extra. onCreate and onNewIntent then reset the views and request the
 * details from MasterApiService. The response leads to one of three states recorded in
 * displayState (1 product card, 2 invalid command, 3 network error), which decides the visible
 * layout and the close event tracked. The clipboard is cleared once a command resolves as shown or
 * invalid, while a network error leaves it for the reload button to read again.
 */
package com.pingan.papd.health.groupcommand;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.dialog.LoadingDialog;
import com.ixrovo.support.ui.listener.NoDoubleClick;
import com.pingan.api.exception.ResponseException;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.groupcommand.entity.Api_Master_GroupCommandDTO;
import com.pingan.papd.health.groupcommand.utils.GroupCommandParse;
import com.pingan.papd.health.homepage.widget.healthstartup.biztask.GroupCommandTask;
import com.pingan.papd.health.repository.MasterApiService;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

@Instrumented
public class GroupCommandInfoActivity extends Activity {

    /**
     * -1 while loading; set to 1, 2 or 3 by showCommandInfo, showInvalidState and
     * showNetworkError, and read only by trackCloseClick.
     */
    private int displayState = -1;

    // 加载动画
    private LoadingDialog loadingDialog = null;
    // 商品信息内容布局
    private CardView contentCard = null;
    // 商品图片、标题
    private ImageView spuImage = null;
    private TextView firstText = null;
    private TextView secondText = null;
    private Button detailButton = null;
    // 口令无效布局
    private RelativeLayout invalidLayout = null;
    // 网络错误布局
    private RelativeLayout errorLayout = null;
    private Button reloadButton = null;
    // 关闭按钮
    private ImageView closeButton = null;

    /**
     * Command from the launching intent, sent as channel with tracking events; a reload reads the
     * clipboard into a local value and leaves this field as it was.
     */
    private String command = null;
    /**
     * Set only when a load returns non-null data; the detail button reads its url to navigate.
     */
    private Api_Master_GroupCommandDTO commandDto;

    // 剪切板
    private ClipboardManager clipboardManager;

    /**
     * One guard built with 1500 is shared by the detail, reload and close buttons; each handler
     * returns early when isDoubleClick reports true.
     */
    private NoDoubleClick clickGuard = new NoDoubleClick(1500);

    // 启动dialog activity入口，获取复制的command字符串信息
    public static void start(Context context) {
        // A null context returns without reporting anything to GroupCommandTask.
        if (context == null) {
            return;
        }
        // The clipboard is parsed before launching, so the activity receives a command that is
        // already extracted.
        String command = getCommandFromClipboard(context);
        if (!TextUtils.isEmpty(command)) {
            Intent intent = new Intent();
            intent.setClass(context, GroupCommandInfoActivity.class);
            intent.putExtra("command", command);
            // Starting from a non-Activity context such as the broadcast receiver needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            // The task is completed with true once the dialog is launched, and with false when the
            // clipboard held no command.
            GroupCommandTask.getInstance(null, null).complete(true);
        } else {
            GroupCommandTask.getInstance(null, null).complete(false);
            PajkLogger.debug("[GroupCommand]command is null or invalid ");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // Fetched before any load starts, because clearClipboard, reached from the load callbacks,
        // uses it.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        setContentView(R.layout.group_command_info_dialog_layout);
        bindViews();
        // Must follow bindViews since it touches the bound layouts; it opens the loading dialog
        // and hides every content layout and the close button.
        resetViews();
        handleIntent(getIntent());
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent on a running instance goes back to the loading state before the new command
        // is fetched.
        resetViews();
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        this.command = intent.getStringExtra("command");
        // An intent with no command closes the screen at once instead of showing an empty dialog.
        if (!TextUtils.isEmpty(command)) {
            loadCommandInfo(command);
        } else {
            finish();
            PajkLogger.error("[GroupCommand] invaild command string ,can not get info.so finish");
        }
    }

    private void bindViews() {

        contentCard = (CardView) findViewById(R.id.command_info_full_content_layout_id);
        spuImage = (ImageView) findViewById(R.id.spu_image_id);
        firstText = (TextView) findViewById(R.id.first_text_id);
        secondText = (TextView) findViewById(R.id.second_text_id);
        detailButton = (Button) findViewById(R.id.detail_btn_id);
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler first records the click with CrashTrail, then drops it if the
                // shared guard flags a repeat.
                CrashTrail.getInstance().onClickEventEnter(v, GroupCommandInfoActivity.class);
                if (clickGuard.isDoubleClick()) {
                    return;
                }

                // 显示详情按钮埋点
                Map<String, Object> params = new HashMap<>();
                // With a command the event carries it as channel; without one, a plain value event
                // is sent under the same key.
                if (!TextUtils.isEmpty(command)) {
                    params.put("channel", command);
                    EventHelper.trackEventWithMapAndKey(getApplicationContext(),
                            "pajk_taokouling_detail_click", "淘口令-展示-按钮点击-点击", params);
                } else {
                    EventHelper.trackEventWithValue(getApplicationContext(),
                            "pajk_taokouling_detail_click", "淘口令-展示-按钮点击-点击");
                }
                // 处理scheme跳转

                if (commandDto != null && !TextUtils.isEmpty(commandDto.url)) {
                    // Navigates only when a loaded DTO has a url; finish runs in every case, so
                    // the dialog closes even when nothing opened.
                    SchemeUtil.openScheme(null, GroupCommandInfoActivity.this, commandDto.url);
                } else {
                    PajkLogger.error("[GroupCommand] spu url is null");
                }
                // 隐藏界面
                finish();
            }
        });

        // 口令无效信息布局
        invalidLayout = (RelativeLayout) findViewById(R.id.group_command_invalid_layout_id);

        // 网络错误布局
        errorLayout = (RelativeLayout) findViewById(R.id.internet_error_layout_id);
        reloadButton = (Button) findViewById(R.id.reload_command_info_btn_id);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, GroupCommandInfoActivity.class);
                if (clickGuard.isDoubleClick()) {
                    return;
                }
                // Reload restarts from the loading state and reads the clipboard again rather than
                // reusing the command field.
                reloadCommandInfo();
                EventHelper.trackEventWithValue(getApplicationContext(),
                        "pajk_taokouling_network_repeat_click", "淘口令-网络不给力-重新加载-点击");
            }
        });

        // 关闭按钮
        closeButton = (ImageView) findViewById(R.id.close_btn_id);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, GroupCommandInfoActivity.class);
                if (clickGuard.isDoubleClick()) {
                    return;
                }
                // Tracked before finishing, with the event chosen from the current displayState.
                trackCloseClick();
                finish();
            }
        });
    }

    private void resetViews() {
        // -1 matches no close event; the close button stays hidden until a result state shows it.
        displayState = -1;
        showLoading("");
        invalidLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        contentCard.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
    }

    /**
     * 显示群口令商品信息
     */
    private void showCommandInfo(Api_Master_GroupCommandDTO dto) {
        if (dto != null) {
            if (!TextUtils.isEmpty(dto.picture)) {
                // Requests a square thumbnail sized to the dialog width in pixels, e.g. 600 gives
                // the size string 600X600.
                int imageViewWidth = getResources().getDimensionPixelSize(R.dimen.group_command_info_dialog_width);
                String thumbailImageUrl = ImageUtils.getThumbnailFullPath(dto.picture,
                        imageViewWidth + "X" + imageViewWidth);

                ImageLoaderUtil.loadImage(this, spuImage, thumbailImageUrl, R.drawable.group_command_spu_default);
            } else {
                // Without a picture the default drawable is set directly.
                spuImage.setImageResource(R.drawable.group_command_spu_default);
            }
            // A missing first line sets empty text, overwriting anything shown for an earlier
            // command.
            firstText.setText(!TextUtils.isEmpty(dto.firstDoc) ? dto.firstDoc : "");
            if (!TextUtils.isEmpty(dto.secondDoc)) {
                secondText.setText(dto.secondDoc);
            } else {
                // 控制收缩，空间表单商品标题都是一行
                ViewGroup.LayoutParams param = secondText.getLayoutParams();
                // The second line's height is set to 10 px so the card shrinks around a one-line
                // title.
                param.height = 10;
            }
            // Button text falls back to the string resource when buttonDoc is empty.
            detailButton.setText(!TextUtils.isEmpty(dto.buttonDoc) ? dto.buttonDoc : getString(R.string.health_group_command_detail));
            // The button is hidden without a url, matching the click handler's own url check.
            if (!TextUtils.isEmpty(dto.url)) {
                detailButton.setVisibility(View.VISIBLE);
            } else {
                // url无效，不显示跳转按钮
                detailButton.setVisibility(View.GONE);
            }

            // State and visibility change only after all content is filled in, so the card appears
            // complete.
            displayState = 1;
            invalidLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            // 界面数据都设置完成，显示商品界面数据
            contentCard.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            dismissLoading();

            // 显示埋点
            Map<String, Object> params = new HashMap<>();
            if (!TextUtils.isEmpty(command)) {
                params.put("channel", command);
                EventHelper.trackEventWithMapAndKey(getApplicationContext(),
                        "pajk_taokouling_onload", "淘口令-展示-加载", params);
            } else {
                EventHelper.trackEventWithValue(getApplicationContext(),
                        "pajk_taokouling_onload", "淘口令-展示-加载");
            }
        } else {
            // 群口令信息是无效口令
            showInvalidState();
            // A null DTO is treated as an invalid command, so the clipboard is cleared here too.
            clearClipboard();
            PajkLogger.debug("[GroupCommand][showCommandInfoDialog] command info is null, so show invalid command dialog");
        }
    }

    // 显示群口令已经失效信息
    private void showInvalidState() {
        // State 2 selects the expired close event in trackCloseClick.
        displayState = 2;
        dismissLoading();
        closeButton.setVisibility(View.VISIBLE);
        invalidLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        contentCard.setVisibility(View.GONE);
        // 口令已失效埋点
        EventHelper.trackEventWithValue(getApplicationContext(),
                "pajk_taokouling_expired_onload", "淘口令-口令已失效-加载");
    }

    // 群口令请求失败，展示网络错误信息
    private void showNetworkError() {
        // State 3; the clipboard is not cleared, so the reload button can read the command again.
        displayState = 3;
        dismissLoading();
        closeButton.setVisibility(View.VISIBLE);
        invalidLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        contentCard.setVisibility(View.GONE);
        // 网络不给力埋点
        EventHelper.trackEventWithValue(getApplicationContext(),
                "pajk_taokouling_network_onload", "淘口令-网络不给力-加载");
    }

    // 调用网络请求，获取群口令详情信息
    private void loadCommandInfo(String command) {
        if (!TextUtils.isEmpty(command)) {
            // The request passes through the shared response and scheduler helpers; the success
            // handler shows data or the invalid state, and the error handler decides by error
            // code.
            MasterApiService.getGroupCommandInfo(command)
                    .compose(RxApiResponseHelper.handleResponse(this))
                    .compose(RxSchedulersHelper.ioToMain())
                    .subscribe(new Consumer<Api_Master_GroupCommandDTO>() {
                        @Override
                        public void accept(Api_Master_GroupCommandDTO dto) throws Exception {
                            if (dto != null) {
                                commandDto = dto;
                                // 显示商品信息
                                showCommandInfo(commandDto);
                            } else {
                                // 无效商品信息
                                showInvalidState();
                                PajkLogger.error("[GroupCommand]load command info is null");
                            }
                            // Cleared after any successful response, whether data came back or
                            // not.
                            clearClipboard();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // 50310612 and 50310602 show the invalid state and clear the
                            // clipboard; -1 and -2 show the network error and keep it; any other
                            // code or exception type falls through.
                            if (throwable instanceof ResponseException) {
                                int errorCode = ((ResponseException) throwable).getErrorCode();
                                // 无效口令
                                if (errorCode == 50310612 || errorCode == 50310602) {
                                    showInvalidState();
                                    clearClipboard();
                                    PajkLogger.debug("[GroupCommand]load command is invalid or expire;errorcode =" + errorCode);
                                    return;
                                } else if (errorCode == -1 || errorCode == -2) {
                                    // 网络错误
                                    showNetworkError();
                                    PajkLogger.error("[GroupCommand]fail to load command,because internet error");
                                    return;
                                }
                            }
                            // An unrecognized failure closes the dialog without showing a state,
                            // and the clipboard is cleared.
                            finish();
                            clearClipboard();
                            PajkLogger.error("[GroupCommand]fail to load command,throwable msg:" + throwable.getMessage());
                        }
                    });
        } else {
            PajkLogger.error("[GroupCommand][loadCommandInfo]command is null");
        }
    }

    private void reloadCommandInfo() {
        // Shows loading first; an empty clipboard now leads to the invalid state rather than a
        // request.
        resetViews();
        String command = getCommandFromClipboard(this);
        if (!TextUtils.isEmpty(command)) {
            loadCommandInfo(command);
        } else {
            showInvalidState();
            clearClipboard();
        }
    }

    /**
     * 清空剪切板
     */
    private void clearClipboard() {
        // Replaces the primary clip with empty text, which getClipboardData returns as "" and
        // getCommandFromClipboard treats as no command.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
    }

    /**
     * 获取剪切板数据
     */
    public static String getClipboardData(Context context) {
        if (context == null) {
            return null;
        }

        String clipString = null;
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first item is read; a missing item or one without text throws inside the try
        // and leaves the result null.
        if (cm.hasPrimaryClip()) {
            try {
                ClipData data = cm.getPrimaryClip();
                clipString = data.getItemAt(0).getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PajkLogger.debug("[GroupCommand][getClipBoardData]clip board is null");
        }
        return clipString;
    }

    /**
     * 解析群口令字符串; 如果是分享出去群口令则为空
     */
    public static String getCommandFromClipboard(Context ctx) {
        String clipText = getClipboardData(ctx);
        String command = null;
        if (!TextUtils.isEmpty(clipText)) {
            // The parsed value is returned as is; callers treat null or empty as no command.
            command = GroupCommandParse.extractGroupCommand(ctx, clipText);
        } else {
            PajkLogger.debug("[GroupCommand][getGroupCommandFromClipBoard]clip board is null");
        }
        return command;
    }

    /**
     * 进度框
     */
    public void showLoading(String content) {
        try {
            if (isFinishing()) {
                return;
            }
            // Any dialog still showing is dismissed first, so repeated resets don't stack loading
            // dialogs.
            dismissLoading();
            loadingDialog = null;
            loadingDialog = LoadingDialog.showWithMessage(this, content, true);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dismiss进度框
     */
    public void dismissLoading() {
        try {
            if (isFinishing()) {
                return;
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监控埋点
     */
    // 点击关闭按钮
    private void trackCloseClick() {
        // Picks the close event by the state last shown; -1 falls to default and tracks nothing.
        switch (displayState) {
            case 1:
                // 显示淘口令商品信息界面
                Map<String, Object> params = new HashMap<>();
                if (!TextUtils.isEmpty(command)) {
                    params.put("channel", command);
                    EventHelper.trackEventWithMapAndKey(getApplicationContext(),
                            "pajk_taokouling_close_click", "淘口令-展示-关闭点击", params);
                } else {
                    EventHelper.trackEventWithValue(getApplicationContext(),
                            "pajk_taokouling_close_click", "淘口令-展示-关闭点击");
                }
                break;
            case 2:
                // 口令已失效界面
                EventHelper.trackEventWithValue(getApplicationContext(),
                        "pajk_taokouling_expired_close_click", "淘口令-口令已失效-关闭-点击");
                break;
            case 3:
                // 网络不给力界面
                EventHelper.trackEventWithValue(getApplicationContext(),
                        "pajk_taokouling_network_close_click", "淘口令-网络不给力-关闭-点击");
                break;
            default:
                break;
        }
    }

    /**
     * Overridden so every finish path, including button handlers and load callbacks, records the
     * end with ActivityInfo and uses the bottom slide animations.
     */
    @Override
    public void finish() {
        //Activity结束
        ActivityInfo.finishActivity(getClass().getName());
        super.finish();
        // Called right after super.finish so these animations replace the default exit transition.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    //Activity暂停声明周期
    @Override
    public void onPause() {
        //Activity暂停
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    //Activity恢复
    @Override
    public void onResume() {
        //Activity恢复
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        //结束监控Activity声明周期中的处于onResume状态的View
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    //Activity启动
    @Override
    public void onStart() {
        //Activity启动
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        //结束监控Activity声明周期中的处于onStart状态的View
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    //Activity停止声明周期
    @Override
    public void onStop() {
        //Activity停止
        super.onStop();
        // Unlike the other lifecycle hooks, the tracker is notified after the superclass call.
        ActivityInfo.stopActivity();
    }

}
