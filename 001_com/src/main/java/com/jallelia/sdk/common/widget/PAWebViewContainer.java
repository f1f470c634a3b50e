/*
 * Builds a dialog that hosts a WebView under an optional header. The header holds a centred title,
 * a back or close button and a thin divider, all built in code in init. setTitle shows or hides
 * the whole header, and the back key walks the page history before the dialog handles it.
 * showHalfScreen and showFullScreen size the dialog window, load the URL and show the dialog. An
 * optional listener is told when the header button closes it.
 */
package com.jallelia.sdk.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.valvabex.hybridframe.bridge.PafHybridframeActivity;
import com.valvabex.hybridframe_support.tools.PAResource;

import java.util.HashMap;

@Instrumented
public class PAWebViewContainer extends Dialog {
    /**
     * Header height and button width in dp; init multiplies them by screen density to get pixels.
     */
    private final int HEADER_HEIGHT = 45;
    private final int BTN_BACK_WIDTH = 52;

    private TextView mTextTitle;
    private View mDivider;
    private WebView mWebView;
    private RelativeLayout mRootView;
    private ImageButton mBtnBack;

    public interface ContainerDismissListener{
        void webviewDismiss(Context context);
    }

    ContainerDismissListener mContainerDismissListener;
    Context context;
    boolean isClose;
    /**
     * The value -1 means no size was given, so init adds no padding on that axis.
     */
    int rootWidth = -1,rootHeight = -1;
    /**
     * Leaves the listener null and isClose false, so the header gets the back icon.
     */
    public PAWebViewContainer(Context context) {
        super(context, PAResource.getIdByName(context,"style","paf_dialog"));
        this.context=context;
        init();
    }

    public PAWebViewContainer(Context context, ContainerDismissListener mContainerDismissListener,boolean isClose,int rootWidth,int rootHeight) {
        super(context, PAResource.getIdByName(context,"style","paf_dialog"));
        this.context=context;
        this.mContainerDismissListener = mContainerDismissListener;
        this.isClose =isClose;
        this.rootWidth = rootWidth;
        this.rootHeight = rootHeight;
        init();
    }

    public PAWebViewContainer(Context context, int theme) {
        super(context, theme);
        this.context=context;
        init();
    }

    private void init() {
        // For example, at density 3.0 the 45 dp header becomes 135 px and the 52 dp button becomes
        // 156 px.
        final float densityAdjust = getContext().getResources().getDisplayMetrics().density;
        final int headerHeight = (int) (HEADER_HEIGHT * densityAdjust);
        final int btnBackWidth = (int) (BTN_BACK_WIDTH * densityAdjust);

        mRootView = new RelativeLayout(getContext());
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        int screemWidth = display.getWidth();
        int screemHeight = display.getHeight();
        int rootPaddingLeftRight = 0;
        int rootPaddingTopBottom = 0;
        // Centres the content by padding the root view equally on both sides. With a 1080 px
        // screen and rootWidth 900 this gives 90 px each side. The values -1 and -2, which match
        // MATCH_PARENT and WRAP_CONTENT, skip this padding.
        if(rootWidth!=-1 && rootWidth != -2){
            rootPaddingLeftRight = (screemWidth - rootWidth)/2;
        }
        if(rootHeight!=-1 && rootHeight != -2){
            rootPaddingTopBottom = (screemHeight - rootHeight)/2;
        }
        mRootView.setPadding(rootPaddingLeftRight,rootPaddingTopBottom,rootPaddingLeftRight,rootPaddingTopBottom);
        mTextTitle = new TextView(getContext());
        mTextTitle.setGravity(Gravity.CENTER);
        mTextTitle.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        mTextTitle.setBackgroundColor(Color.parseColor("#FFFFFF"));

        mTextTitle.setTextColor(Color.parseColor("#111111"));
        mTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        // Id 1 is the anchor for the divider's BELOW rule further down. Changing it means changing
        // that rule too.
        mTextTitle.setId(1);


        // With isClose the button shows the close icon and is aligned to the right edge. Otherwise
        // it shows the back icon in the default top-left place.
        if (isClose == true){
            mBtnBack = new ImageButton(getContext());
            StateListDrawable stateDrawable = new StateListDrawable();
            stateDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#30000000")));
            stateDrawable.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(Color.parseColor("#30000000")));
            stateDrawable.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(Color.parseColor("#30000000")));
            // The empty state set is the fallback, so it must be added after the pressed, focused
            // and selected states. StateListDrawable takes the first state that matches.
            stateDrawable.addState(new int[]{}, new ColorDrawable(Color.parseColor("#00000000")));
            mBtnBack.setBackgroundDrawable(stateDrawable);
            mBtnBack.setImageDrawable(getContext().getResources().getDrawable(PAResource.getIdByName(getContext(), "drawable", "paf_ic_close")));
            mBtnBack.setPadding(0, 0, 0, 0);

            RelativeLayout.LayoutParams rtLp = new RelativeLayout.LayoutParams(btnBackWidth, headerHeight);
            rtLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rtLp.rightMargin = (int) (0 * densityAdjust);
            mBtnBack.setLayoutParams(rtLp);
            mBtnBack.setScaleType(ImageView.ScaleType.CENTER);
        }else{
            mBtnBack = new ImageButton(getContext());
            StateListDrawable stateDrawable = new StateListDrawable();
            stateDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#30000000")));
            stateDrawable.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(Color.parseColor("#30000000")));
            stateDrawable.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(Color.parseColor("#30000000")));
            stateDrawable.addState(new int[]{}, new ColorDrawable(Color.parseColor("#00000000")));
            mBtnBack.setBackgroundDrawable(stateDrawable);
            mBtnBack.setImageDrawable(getContext().getResources().getDrawable(PAResource.getIdByName(getContext(), "drawable", "paf_ic_back")));
            mBtnBack.setPadding(0, 0, 0, 0);

            RelativeLayout.LayoutParams rtLp = new RelativeLayout.LayoutParams(btnBackWidth, headerHeight);
            mBtnBack.setLayoutParams(rtLp);
            mBtnBack.setScaleType(ImageView.ScaleType.CENTER);
        }


        // A click first dismisses the dialog, then tells the listener. The cast means the dialog's
        // context must be a PafHybridframeActivity, or the click throws ClassCastException.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mContainerDismissListener.webviewDismiss((PafHybridframeActivity)context);
            }
        });
        mDivider = new View(getContext());
        RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        dividerLayoutParams.addRule(RelativeLayout.BELOW, 1);
        mDivider.setLayoutParams(dividerLayoutParams);
        mDivider.setBackgroundColor(Color.parseColor("#D1D1D1"));
        // Id 2 anchors the web view below the divider, so the page always starts under the header.
        mDivider.setId(2);


        mWebView = new WebView(getContext());
        RelativeLayout.LayoutParams waParms =new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        waParms.addRule(RelativeLayout.BELOW, 2);
        mWebView.setLayoutParams(waParms);

        mRootView.addView(mTextTitle);
        mRootView.addView(mBtnBack);
        mRootView.addView(mDivider);
        mRootView.addView(mWebView);

        // The header starts hidden, because an empty title hides the button, title and divider. It
        // appears once a caller sets a non-empty title.
        setTitle("");
        setContentView(mRootView);
        setCanceledOnTouchOutside(false);

        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A transparent window background, with FLAG_DIM_BEHIND above, shows only the root view
        // over a dimmed screen.
        w.setBackgroundDrawable(new ColorDrawable(0x000000));
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public void setTitle(CharSequence title) {
        // An empty or null title hides the button, the text and the divider together. A non-empty
        // title shows all three.
        if (TextUtils.isEmpty(title)) {
            mBtnBack.setVisibility(View.GONE);
            mTextTitle.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
            mTextTitle.setText("");
        } else {
            mBtnBack.setVisibility(View.VISIBLE);
            mTextTitle.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
            mTextTitle.setText(title);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键退回
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showHalfScreen(String url, HashMap<String, String> headers) {
        Window dialogWindow = getWindow();
        DisplayMetrics dm = dialogWindow.getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = dm.widthPixels;
        // The window uses the full width and the screen height minus 90 dp. For example, 1920 px
        // at density 3.0 gives 1920 − 270 = 1650 px.
        lp.height = (int) (dm.heightPixels - 90 * dm.density);
        lp.dimAmount = 0.5f;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        if (mWebView != null) {
            if (!(mWebView instanceof WebView))
                mWebView.loadUrl(url);
            else
                WebviewInstrumentation.loadUrl((WebView) mWebView, url);
        }
        // The page loads but the web view stays invisible when the dialog first appears. Only the
        // header, if it has a title, is visible.
        mWebView.setVisibility(View.INVISIBLE);
        show();
    }

    public void showFullScreen(String url, HashMap<String, String> headers) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.5f;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        if (mWebView != null) {
            // With no headers the URL loads plainly. With headers the map is sent along with the
            // request.
            if (headers == null){
                if (!(mWebView instanceof WebView))
                    mWebView.loadUrl(url);
                else
                    WebviewInstrumentation.loadUrl((WebView) mWebView, url);
            }
            else{
                if (!(mWebView instanceof WebView))
                    mWebView.loadUrl(url, headers);
                else
                    WebviewInstrumentation.loadUrl((WebView) mWebView, url,headers);
            }
        }
        show();
    }

    /**
     * Shows or hides only the root view inside the dialog. The dialog itself stays showing.
     */
    public void setVisiable(int visibility) {
        mRootView.setVisibility(visibility);
    }

    /**
     * True only when the root view's visibility is exactly VISIBLE. Both INVISIBLE and GONE return
     * false.
     */
    public boolean isVisiable() {
        return mRootView.getVisibility() == View.VISIBLE;
    }
}
