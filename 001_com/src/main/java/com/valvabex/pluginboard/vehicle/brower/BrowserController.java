package com.valvabex.pluginboard.vehicle.brower;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.valvabex.cordova.LightCordovaActivity;
import com.valvabex.hybridframe.bridge.PafHybridframeActivity;
import com.valvabex.hybridframe_support.FileController;
import com.jallelia.sdk.common.utils.PAResource;
import com.jallelia.sdk.common.widget.PALoading;

import java.util.EmptyStackException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * the main controller of Browser
 * <p/>
 */
@Instrumented
public class BrowserController implements LightCordovaActivity.TopViewController, BrowserInterface {

    /**
     * Intent extra key under which callers pass the start URL.
     */
    public static final String EXTRA_URL = "e_browser_url";
    /**
     * Loaded whenever the user backs out past the first page or taps close, so the plugin callback
     * receives result code -1001.
     */
    private static final String URL_CANCEL = "pafuplugin://resultcallback?result={\"resultCode\":\"-1001\", \"resultMsg\":\"已取消操作\"}";
    private static final String TAG = BrowserController.class.getSimpleName();
    private static final boolean DEBUG = true;

    private static final int CODE_LOADING_SHOW = 1;
    private static final int CODE_LOADING_HIDE = 2;

    private Activity mActivity;
    private View mLayout;

    private Handler mHandler;

    private PageTracker mTracker;

    private PALoading mLoading;
    boolean mIsLoadingShow;

    private Browser mBrowser;
    private BrowserClient mBClient;



    ImageButton back;
    ImageButton menu;
    TextView headText;
    View menuLayout;
    View close;
    View reload;

    Bitmap backBtm_back = null;
    Bitmap backBtm_close = null;

    /**
     * Builds the WebView, inflates the layout and binds header views, then applies styling. Each
     * step relies on fields set by the step before it. The activity must be a
     * PafHybridframeActivity, or the cast below throws ClassCastException.
     */
    public BrowserController(final Activity activity, String url, UrlProcessor urlProcessor, String param, String byParam) {
        mActivity = activity;

        mBrowser = createBrowser(activity);
        mLayout = crateLayout(activity, mBrowser);

        // Image paths in byParam are relative, so each one is appended directly to this app
        // directory.
        String appDir = FileController.getLevelTowDir(activity, FileController.LevelTwoEnum.APPS)+ "/" +((PafHybridframeActivity)activity).getHybirdAppInfo().getAppDirName();

        StyleInfo style = null;
        try {
           JSONObject obj = new JSONObject(byParam);

           // The r() results are concatenated as-is, so an entry that yields null turns into the
           // literal text "null" in the path.
           String back = appDir + obj.optString("backImagePath");
           String menu = appDir + obj.optString("menuImagePath");
           String text_head = obj.optString("titleText");
           String color_bg = obj.optString("titleBgColor");
           String color_head_text = obj.optString("titleFontColor");
           String closeIcon = appDir + obj.optString("closeImagePath");

           style = new StyleInfo(back, menu, color_head_text, text_head, color_bg, closeIcon);

        } catch (JSONException e) {
           e.printStackTrace();
        }

        // Must run after crateLayout, because headText, back, menu and the other views are
        // assigned there.
        initViews(activity ,style);

        mBClient = new BrowserClient(mBrowser, this, urlProcessor, activity, param, byParam);
        mTracker = new PageTracker();
        // The handler is built without an explicit Looper, so it binds to the constructing thread.
        // Progress callbacks post to it, which means the loading dialog is always shown and hidden
        // on that thread.
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case CODE_LOADING_SHOW:
                        showLoading(activity, (String) msg.obj);
                        break;

                    case CODE_LOADING_HIDE:
                        hideLoading();
                        break;
                }
                // Returning true marks every message as consumed, including unknown codes.
                return true;
            }
        });

        // An empty or null URL leaves the browser blank until the client loads something.
        if (!TextUtils.isEmpty(url)) {
            WebviewInstrumentation.loadUrl(mBrowser, url);
        }
    }

    /**
     * Header colours are hex digits without '#', e.g. "FF8800" becomes "#FF8800". A null or
     * malformed value makes Color.parseColor throw.
     */
    private void initViews(Activity activity , StyleInfo styleInfo){
        if (styleInfo != null) {
            headText.setText(styleInfo.headText_text);
            headText.setTextColor(Color.parseColor("#" + styleInfo.headText_color));
            mLayout.setBackgroundColor(Color.parseColor("#" +styleInfo.bg_color));
        }

        Bitmap menuBtm = null;

        // decodeFile returns null for a missing or unreadable file rather than throwing. The catch
        // only covers other failures.
        if (styleInfo != null) try {
            backBtm_back = BitmapFactory.decodeFile(styleInfo.backPath);
            menuBtm = BitmapFactory.decodeFile(styleInfo.menuPath);
            backBtm_close = BitmapFactory.decodeFile(styleInfo.closePath);
        } catch (Exception ign) {

        }

        // Custom icons are used only when both the back and the menu bitmaps decode. Otherwise
        // both fall back to the bundled drawables.
        if (backBtm_back != null && menuBtm != null) {
            back.setImageBitmap(backBtm_close);
            menu.setImageBitmap(menuBtm);
        } else {
            back.setImageResource(PAResource.getIdByName(activity, "drawable", "paf_plugin_browser_back_def"));
            menu.setImageResource(PAResource.getIdByName(activity, "drawable", "paf_plugin_browser_menu_def"));
        }

        // Tapping the dimmed menu area outside the items closes the menu.
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuLayout.isShown()) {
                    menuLayout.setVisibility(View.GONE);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyBack();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
                menuLayout.setVisibility(View.GONE);
            }
        });

        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadUrl();
                menuLayout.setVisibility(View.GONE);
            }
        });

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuLayout.isShown()) {
                    menuLayout.setVisibility(View.GONE);
                }else {
                    menuLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // The menu starts hidden. The menu button then toggles it.
        menuLayout.setVisibility(View.GONE);
    }

    /**
     * Inflates the browser layout, places the WebView inside it, and caches the header and menu
     * views in fields for initViews.
     */
    private View crateLayout(Activity activity,Browser browser){
        View view = activity.getLayoutInflater().inflate(
                PAResource.getIdByName(activity, "layout", "paf_plugin_browser"), null);
        LinearLayout browserLayout = (LinearLayout) view.findViewById(PAResource.getIdByName(activity, "id", "browser_browserlayout"));
        // add web view
        browserLayout.addView(browser, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        back = (ImageButton)view.findViewById(PAResource.getIdByName(activity, "id", "head_back"));
        menu = (ImageButton)view.findViewById(PAResource.getIdByName(activity, "id", "head_menu"));
        headText = (TextView)view.findViewById(PAResource.getIdByName(activity, "id", "head_text"));
        menuLayout = view.findViewById(PAResource.getIdByName(activity, "id", "browser_menulayout"));
        close = view.findViewById(PAResource.getIdByName(activity, "id", "browser_close"));
        reload = view.findViewById(PAResource.getIdByName(activity, "id", "browser_reload"));
        return view;
    }

    /**
     * Triggers the one-shot upload. An AsyncTask can execute only once, so a second call on the
     * same tracker throws IllegalStateException.
     */
    void finish() {
        mTracker.commit();
    }

    /**
     * crate a browser
     */
    private Browser createBrowser(Activity activity) {

        Browser browser = new Browser(activity);

        browser.setOverScrollMode(View.OVER_SCROLL_NEVER);
        browser.setHorizontalScrollBarEnabled(false);

        WebSettings setting = browser.getSettings();

        //禁止缩放
        setting.setSupportZoom(false);
        //隐藏缩放控件
        setting.setDisplayZoomControls(false);
        //支持javascript
        setting.setJavaScriptEnabled(true);
        // Lets page scripts call window.open without a user gesture.
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        return browser;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        log("onPageStarted : " + url);
        mTracker.trackPage(url);
    }

    public void onPageFinished(WebView view, String url) {
        log("onPageFinished : " + url);
    }

    /**
     * Shows a non-cancellable retry dialog for any failing URL except plugin callback URLs. Cancel
     * only closes the dialog, and refresh reloads the same WebView.
     */
    public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
        log("onReceivedError : " + errorCode + ", " + description);

        // 插件回调地址不弹提示框
        if (failingUrl.startsWith("pafuplugin://")) {
            return;
        }

        AlertDialog alert = new AlertDialog.Builder(view.getContext()).setTitle("加载失败").setMessage("页面加载失败，请稍后重试")
                .setCancelable(false).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton("刷新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view.reload();
                    }
                }).create();
        alert.show();
    }

    /**
     * Any progress below 100 requests the dialog, and showLoading ignores repeats while it is
     * already visible. Reaching 100 hides it.
     */
    public void onProgressChanged(WebView view, int newProgress) {
        log("onProgressChanged : " + newProgress);
        if (newProgress < 100) {
            Message msg = mHandler.obtainMessage(CODE_LOADING_SHOW, "加载中...");
            mHandler.sendMessage(msg);
        } else {
            mHandler.sendEmptyMessage(CODE_LOADING_HIDE);
        }
    }

    public void onReceivedTitle(WebView view, String title) {
        log("onReceivedTitle : " + title);
    }

    /**
     * A stack of one or fewer pages means back will leave the browser, so the close icon is shown.
     * Deeper stacks show the back icon. The bitmaps may be null, which clears the image.
     */
    @Override
    public void onStackSizeChanged(int size) {
        if (size <= 1) {
            back.setImageBitmap(backBtm_close);
        }else {
            back.setImageBitmap(backBtm_back);
        }
    }

    private void log(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Creates the dialog lazily on first use. mIsLoadingShow is reset only by the dismiss
     * listener, so a dialog dismissed some other way still clears the flag.
     */
    final void showLoading(Activity activity, String msg) {
        if (mLoading == null) {
            mLoading = new PALoading(activity);
            mLoading.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    mIsLoadingShow = false;
                }
            });
        }
        if (!mIsLoadingShow) {
            mIsLoadingShow = true;
            mLoading.show(msg, false, true);
        }
    }

    final void hideLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }

    /**
     * Asks the client for the previous URL. With no previous page, or an empty stack, it loads the
     * cancel callback instead. It always reports the key as handled.
     */
    @Override
    public boolean onKeyBack() {
        String url = null;
        try {
            url = mBClient.back();
        } catch (EmptyStackException e) {
        }

        if (!TextUtils.isEmpty(url)) {
            WebviewInstrumentation.loadUrl(mBrowser, url);
        } else {
            WebviewInstrumentation.loadUrl(mBrowser, URL_CANCEL);
        }

        return true;
    }

    /**
     * Closing works by loading the cancel callback URL, the same one onKeyBack uses when no
     * previous page remains.
     */
    public void exit() {
        WebviewInstrumentation.loadUrl(mBrowser, URL_CANCEL);
    }

    public void reloadUrl() {
        mBrowser.reload();
    }

    @Override
    public View getView() {
        return mLayout;
    }


    /**
     * Header styling read from byParam. The three paths are absolute, and the two colours are hex
     * strings without '#'.
     */
    public static class StyleInfo {
        String backPath;
        String menuPath;
        String closePath;
        String headText_color;
        String headText_text;
        String bg_color;

        public StyleInfo(String back ,String menu ,String color ,String text ,String bg ,String closePath) {
            this.backPath = back;
            this.menuPath = menu ;
            this.closePath = closePath;
            this.headText_color = color ;
            this.headText_text = text ;
            this.bg_color = bg;
        }
    }
}
