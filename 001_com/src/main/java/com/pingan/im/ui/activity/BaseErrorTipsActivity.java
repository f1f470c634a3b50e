/*
 * Wraps each screen's layout in a shared frame and shows status pages over it. setContentView
 * inflates ac_base, sizes its video strip to 16:9 of the screen width and nests the subclass
 * layout in the content container. The error, empty and custom pages are inflated into one overlay
 * container that each show method clears first, so one page replaces another. A single loading
 * dialog is created on first use, reused afterwards and dismissed in onDestroy.
 */
package com.pingan.im.ui.activity;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.usercenter.util.DialogUtil;
import com.ixrovo.usercenter.widget.LoadingDialog;
import com.pingan.im.ui.R;
import com.ixrovo.usercenter.util.ScreenUtil;

public class BaseErrorTipsActivity extends BaseTitleActivity {
    /**
     * Set only by showCustomInputErrorView and read back by getCustomInputText.
     */
    private EditText inputText;
    private LinearLayout mLayoutContent;
    private LinearLayout mLayoutPop;
    /**
     * Inflated once and reused by every empty page; see getEmptyView.
     */
    private View mEmptyView;
    private LinearLayout mLlayoutVideo;
    private LoadingDialog loadingDialog;

    @Override
    public void setContentView(int resLayoutId) {
        // The requested layout is not set directly. ac_base becomes the window content and the
        // requested layout is added inside it, so the subclass's views exist only after this call.
        super.setContentView(R.layout.ac_base);
        mLlayoutVideo = (LinearLayout)findViewById(R.id.video_layout);
        setVideoHeight(mLlayoutVideo);
        mLayoutContent = (LinearLayout) findViewById(R.id.ll_content);
        mLayoutPop = (LinearLayout) findViewById(R.id.ll_pop);
        if (mLayoutContent != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Inflated without a parent, so the layout's root params are dropped and it fills the
            // container through the MATCH_PARENT params given here.
            mLayoutContent.addView(LayoutInflater.from(this).inflate(resLayoutId, null), layoutParams);
        }
    }

    /**
     * 宽高比一定要是16:9
     * @param view
     */
    private void setVideoHeight(View view) {
        // The cast requires the view's layout params to be LinearLayout ones; any other kind
        // throws ClassCastException.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)view.getLayoutParams();
        // Integer height from the width: a 1080 px wide screen gives 1080 * 9 / 16 = 607 px, with
        // the fraction dropped.
        linearParams.height = ScreenUtil.getScreenWidth(this) * 9 / 16;
        view.setLayoutParams(linearParams);
    }


    /**
     * Click callback that receives the clicked view and an input string; the custom pages hand it
     * to the button through ButtonClickListener.
     */
    public interface ErrorButtonListener {
        public void onButtonClick(View v, String inputText);
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }

    /**
     * http错误
     *
     * @param listener
     */
    public void showHttpErrorViews(View.OnClickListener listener) {
        if (mLayoutPop != null) {
            // Clears whatever page was shown before, so error, empty and custom pages replace one
            // another.
            mLayoutPop.removeAllViews();
            mLayoutPop.setVisibility(View.VISIBLE);
            mLayoutPop.setOrientation(LinearLayout.VERTICAL);
            mLayoutPop.setBackgroundResource(R.color.ac_bg);
            mLayoutPop.setVerticalGravity(Gravity.CENTER_VERTICAL);
            // With attachToRoot true, inflate returns the overlay itself rather than the page's
            // root, so the button lookup searches the whole overlay.
            View rootView = LayoutInflater.from(this).inflate(R.layout.page_error_http, mLayoutPop, true);
            if (rootView != null) {
                Button btn = (Button) rootView.findViewById(R.id.btn);
                if (btn != null) {
                    btn.setOnClickListener(listener);
                }
            }
        }
    }

    /**
     * 设置自定义界面imageView
     *
     * @param drawable
     * @param parentView
     */
    private void setCustomImageView(Drawable drawable, View parentView) {
        ImageView errorImageView = (ImageView) parentView.findViewById(R.id.error_img);
        // A null drawable keeps the image the layout declares.
        if (errorImageView != null && drawable != null) {
            errorImageView.setImageDrawable(drawable);
        }
    }

    /**
     * 设置自定义界面textView
     *
     * @param text
     * @param parentView
     */
    private void setCustomTextView(String text, View parentView) {
        TextView errorTextView = (TextView) parentView.findViewById(R.id.error_text);
        // A null or empty text keeps the layout's own text.
        if (errorTextView != null && !TextUtils.isEmpty(text)) {
            errorTextView.setText(text);
        }
    }

    /**
     * 提供给确认状态的点击获取输入框内的文字
     *
     * @return
     */
    final String getCustomInputText() {
        // Returns null until an input page has been shown; after that it returns the text of the
        // most recent one.
        return (inputText != null) ? inputText.getText().toString() : null;
    }

    /**
     * 获取自定义输入信息的输入框,需要界面获取输入框中的内容
     * @param inputHintInfo
     * @param parentView
     */
    private void setCustomInputView(String inputHintInfo, View parentView) {
        inputText = (EditText) parentView.findViewById(R.id.error_edit_text);
        inputText.setVisibility(View.VISIBLE);
        // An empty hint keeps the layout's own hint.
        if (inputText != null && !TextUtils.isEmpty(inputHintInfo)) {
            inputText.setHint(inputHintInfo);
        }
    }

    /**
     * 设置自定义界面marginView
     *
     * @param parentView
     */
    private void setCustomMarginView(View parentView) {
        // Only makes error_text visible; its content comes from setCustomTextView.
        TextView errorTextView = (TextView) parentView.findViewById(R.id.error_text);
        if (errorTextView != null) {
            errorTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置自定义界面button
     *
     * @param buttonText
     * @param listener
     * @param parentView
     */
    private void setCustomButtonView(String buttonText,
                                     ErrorButtonListener listener, View parentView) {
        Button btn = (Button) parentView.findViewById(R.id.btn);
        if (btn != null) {
            if (!TextUtils.isEmpty(buttonText)) {
                btn.setText(buttonText);
            }
            // ErrorButtonListener is not a View.OnClickListener, so it is passed to a
            // ButtonClickListener together with this activity.
            btn.setOnClickListener(new ButtonClickListener(this, listener));
        }
    }

    /**
     * Shared setup for the custom pages: it clears and shows the overlay, optionally centres it
     * vertically and inflates page_error_custom into it. It returns the overlay itself, or null
     * when the activity has no overlay container.
     */
    private View getCustomParentView(boolean isLayoutGravity) {
        View rootView = null;
        if (mLayoutPop != null) {
            mLayoutPop.removeAllViews();
            mLayoutPop.setVisibility(View.VISIBLE);
            mLayoutPop.setOrientation(LinearLayout.VERTICAL);
            mLayoutPop.setBackgroundResource(R.color.ac_bg);
            // Only the plain custom page sets vertical centring. The input page keeps whatever
            // gravity an earlier call left on the overlay.
            if (isLayoutGravity) {
                mLayoutPop.setVerticalGravity(Gravity.CENTER_VERTICAL);
            }
            View temp = LayoutInflater.from(this).inflate(R.layout.page_error_custom, mLayoutPop, true);
            if (temp != null) {
                rootView = temp;
            }
        }
        return rootView;
    }

    /**
     * 自定义需要输入的错误信息
     * @param drawable
     * @param textViewInfo
     * @param inputHintInfo
     * @param buttonInfo
     * @param listener
     */
    public void showCustomInputErrorView(Drawable drawable, String textViewInfo, String inputHintInfo, String buttonInfo, ErrorButtonListener listener) {
        // The steps run in order on the same page: image, text, input field with hint, text made
        // visible, then the button.
        View rootView = getCustomParentView(false);
        if (rootView != null) {
            setCustomImageView(drawable, rootView);
            setCustomTextView(textViewInfo, rootView);
            setCustomInputView(inputHintInfo, rootView);
            setCustomMarginView(rootView);
            setCustomButtonView(buttonInfo, listener, rootView);
        }
    }

    /**
     * 自定义错误信息界面
     *
     * @param drawable
     * @param textViewInfo
     * @param inputHintInfo
     * @param listener
     */
    public void showCustomErrorViews(Drawable drawable, String textViewInfo,
                                     String inputHintInfo, View.OnClickListener listener) {
        View rootView = getCustomParentView(true);
        if (rootView != null) {
            setCustomImageView(drawable, rootView);
            setCustomTextView(textViewInfo, rootView);
            // The third string, named inputHintInfo, becomes the button text. The
            // View.OnClickListener is adapted through ListenerClickAdapter into the
            // ErrorButtonListener that the button setup takes.
            setCustomButtonView(inputHintInfo, new ListenerClickAdapter(this, listener), rootView);
        }
    }

    /**
     * 断网显示
     *
     * @param listener
     */
    public void showNetErrorViews(View.OnClickListener listener) {
        // Same steps as showHttpErrorViews, with the page_error_net layout.
        if (mLayoutPop != null) {
            mLayoutPop.removeAllViews();
            mLayoutPop.setVisibility(View.VISIBLE);
            mLayoutPop.setOrientation(LinearLayout.VERTICAL);
            mLayoutPop.setBackgroundResource(R.color.ac_bg);
            mLayoutPop.setVerticalGravity(Gravity.CENTER_VERTICAL);
            View rootView = LayoutInflater.from(this).inflate(R.layout.page_error_net, mLayoutPop, true);
            if (rootView != null) {
                Button btn = (Button) rootView.findViewById(R.id.btn);
                if (btn != null) {
                    btn.setOnClickListener(listener);
                }
            }
        }
    }

    /** The empty page; a tap on it goes to the listener (the older consult pages' form). */
    public void showNoDataView(View.OnClickListener listener) {
        showEmptyViews();
        if (mLayoutPop != null) {
            // The listener goes on the whole overlay, so a tap anywhere on the empty page triggers
            // it.
            mLayoutPop.setOnClickListener(listener);
        }
    }

    /** The request error page, its button to the listener (the older consult pages' form). */
    public void showErrorView(View.OnClickListener listener) {
        showHttpErrorViews(listener);
    }

    /** A page of an image, a text and a button, as showCustomErrorViews (the older consult pages' form). */
    public void showTipView(Drawable drawable, String text, String buttonText, View.OnClickListener listener) {
        showCustomErrorViews(drawable, text, buttonText, listener);
    }

    /** The progress dialog, as showProgressDialog (the older consult pages' form). */
    public void showProgress(String hint) {
        showProgressDialog(hint);
    }

    /** Has the action bar's items built again after the bar was shown. */
    public void refreshActionBar() {
        supportInvalidateOptionsMenu();
    }

    /**
     * 清除错误View
     */
    public void dismissErrorViews() {
        if (mLayoutPop != null) {
            // Hides the overlay and then removes the pages; dismissEmptyViews does the same in the
            // opposite order.
            mLayoutPop.setVisibility(View.GONE);
            mLayoutPop.removeAllViews();
        }
    }

    public void showProgressDialog(String hint) {
        // Defaults to a cancelable dialog.
        showProgressDialog(hint, true);
    }

    public void showProgressDialog(boolean isCancelable) {
        showProgressDialog("", isCancelable);
    }

    public void showProgressDialog(String hint, boolean isCancelable) {
        // Nothing is created or shown once the activity is finishing.
        if (!isFinishing()) {
            try {
                // Created on the first call with that call's hint and flag. Later calls reuse the
                // instance and only update cancelability and message, so one dialog serves the
                // whole activity.
                if (loadingDialog == null) {
                    loadingDialog = DialogUtil.createLoadingDialog(this, hint, isCancelable);
                }
                loadingDialog.setCancelable(isCancelable);
                loadingDialog.setMessage(hint);
                // A call made while the dialog is already showing only changes its text, so
                // dialogs never stack.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            } catch (Exception e) {
                // Failures while creating or showing the dialog are logged and not rethrown.
                Log.e("Loading", "loading is null");
            }
        }
    }

    public void dismissDialog() {
        // Skipped when the activity is finishing, when no dialog was ever created, or when the
        // dialog is already hidden.
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示空页面
     */
    public void showEmptyViews() {
        if (mLayoutPop != null) {
            mLayoutPop.removeAllViews();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // getEmptyView detaches the cached view first, since a view can have only one parent.
            mLayoutPop.addView(getEmptyView(), layoutParams);
            mLayoutPop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示自定义空页面
     */
    public void showCustomEmptyViews(int resourceImgId, String message) {
        if (mLayoutPop != null) {
            mLayoutPop.removeAllViews();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // Changes the cached empty view itself, so the image and message set here remain for
            // later showEmptyViews calls.
            View rootView = getEmptyView();
            ImageView imageview = (ImageView)rootView.findViewById(R.id.imageView1);
            // resourceImgId must name a drawable; getDrawable throws Resources.NotFoundException
            // for an unknown id.
            imageview.setImageDrawable(getResources().getDrawable(resourceImgId));
            TextView textView = (TextView)rootView.findViewById(R.id.no_data_textView);
            textView.setText(message);
            mLayoutPop.addView(rootView, layoutParams);
            mLayoutPop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清除空数据视图
     */
    public void dismissEmptyViews() {
        if (mLayoutPop != null) {
            mLayoutPop.removeAllViews();
            mLayoutPop.setVisibility(View.GONE);
        }
    }

    private View getEmptyView() {
        View emptyView = null;
        if (mEmptyView != null) {
            // If the cached view still has a parent, all of that parent's children are removed so
            // the view can be added again. addView throws IllegalStateException for a view that
            // already has a parent.
            ViewParent parent = mEmptyView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeAllViews();
            }
            emptyView = mEmptyView;
        } else {
            // Inflated with no parent and cached for every later empty page.
            mEmptyView = LayoutInflater.from(this).inflate(R.layout.empty_fragment, null);
            emptyView = mEmptyView;
        }
        return emptyView;
    }

    public void addPopViews(PopupWindow popupWindow) {
        if(popupWindow ==null){
            Log.e("addPopViews", "view is null");
        }else{
            Log.e("addPopViews", "isShowing = "+popupWindow.isShowing()+",isFinishing() = "+isFinishing());
            // Shown at the top of the overlay container only when it is not already showing and
            // the activity is not finishing. mLayoutPop supplies the window token, so
            // setContentView must have run first.
            if (!popupWindow.isShowing()&&!isFinishing()) {
                popupWindow.showAtLocation(mLayoutPop,
                        Gravity.TOP, 0, 0);
                Log.e("addPopViews", "parentView = " + mLayoutPop+",isShowing = "+popupWindow.isShowing());
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean isAlive() {
        // isDestroyed exists only from API 17, so older releases check finishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return this != null && !isFinishing() && !isDestroyed();
        } else {
            return this != null && !isFinishing();
        }
    }

    /**
     * 显示视频区域
     */
    public void showVideoLayout(){
        // These video-area methods do nothing, or return null, until setContentView has found
        // video_layout.
        if(mLlayoutVideo != null){
            mLlayoutVideo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏视频区域
     */
    public void hideVideoLayout(){
        if(mLlayoutVideo != null){
            mLlayoutVideo.setVisibility(View.GONE);
        }
    }

    /**
     * 获取视频区域的layout
     */
    public LinearLayout getVideoLayout(){
        if(mLlayoutVideo != null){
            return mLlayoutVideo;
        }else{
            return null;
        }
    }
}
