/*
 * Base for tab pages that share one inflated frame: a title bar, error, network-error and
 * no-content panels, and an ll_content container. onCreateView inflates the frame and binds its
 * views through initViews. It then asks createContentView (by default the older two-argument
 * onCreateView) for the tab's content and adds it to ll_content. The title and panel setters need
 * initViews to have run, and several of them do not check for null. showLoading, showEmptyView,
 * showContentView and showErrorView switch the page between its four states by pairing the loading
 * dialog with the panels. The class also records when the fragment is destroyed and keeps the host
 * activity's page stack when the host offers one.
 */
package com.pingan.papd.ui.fragments.tabs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.pingan.papd.R;
import com.pingan.papd.ui.fragments.BaseFragment;
import com.pingan.views.pulltorefresh.PullToRefreshListView;

public abstract class BaseTabFragment extends BaseFragment {
    private LinearLayout sourceErrorLayout;
    /**
     * Shown by showError; its refresh button is errorRefreshButton.
     */
    private LinearLayout errorLayout;           //线上报错
    private LinearLayout topNetErrorLayout;           //顶部网络报错
    /**
     * Shown by showEmptyView and hidden by showLoading and showContentView.
     */
    private LinearLayout noContentLayout;       //没有内容
    private Button refreshButton;
    private Button errorRefreshButton;
    private RelativeLayout titleBar;
    private TextView titleText;
    private ImageView leftIcon;
    private CircleImageView leftAvatar;
    private ImageView rightIcon;
    private Button leftButton;
    private Button rightButton;
    private ImageView rightLeftIcon;
    private TextView leftMoreText;
    private LinearLayout rootLayout;
    private LayoutInflater inflater;
    private Boolean loaded = false;
    private ViewGroup titlePanel;
    /**
     * Set in onDestroy and never cleared, so a destroyed instance reports true for good.
     */
    private boolean fragmentDestroyed;
    /** The pull-to-refresh list of subclasses that show one. */
    protected PullToRefreshListView refreshListView;

    /**
     * Returning null leaves the ll_content area empty. Tabs that build their content in
     * onCreateView(inflater, savedInstanceState) get it placed there.
     */
    public View createContentView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, savedInstanceState);
    }

    /** The content of the older tabs, placed in ll_content; none by default. */
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The root of base_fragment_layout must be a LinearLayout, because of this cast.
        rootLayout = (LinearLayout) inflater.inflate(R.layout.base_fragment_layout, null);
        // initViews runs before createContentView, so a subclass building its content can already
        // call setTitle and the other title bar setters.
        initViews();
        PajkLogger.debug("View debug onCreateView");
        // The content fills all of ll_content whichever onCreateView produced it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        View contentView = createContentView(inflater, container, savedInstanceState);
        if (contentView != null) {
            // ll_content must be a LinearLayout, because of this cast.
            LinearLayout contentViewLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_content);
            contentViewLayout.addView(contentView, params);
        }
        return rootLayout;
    }

    public void initViews() {
        // Before onCreateView there is no root, so every view field stays null.
        if (rootLayout == null) {
            return;
        }
        titleBar = (RelativeLayout) rootLayout.findViewById(R.id.title_bar);
        titleText = (TextView) rootLayout.findViewById(R.id.title_bar_name);
        leftIcon = (ImageView) rootLayout.findViewById(R.id.title_bar_iv_left);
        leftAvatar = (CircleImageView) rootLayout.findViewById(R.id.title_bar_civ_left);
        // The plain left icon starts hidden until setLeftIcon shows it.
        leftIcon.setVisibility(View.GONE);
        rightIcon = (ImageView) rootLayout.findViewById(R.id.title_bar_iv_right);
        leftButton = (Button) rootLayout.findViewById(R.id.title_bar_btn_left);
        rightButton = (Button) rootLayout.findViewById(R.id.title_bar_btn_right);
        rightLeftIcon = (ImageView)rootLayout.findViewById(R.id.title_bar_iv_right_left);
        leftMoreText = (TextView) rootLayout.findViewById(R.id.title_bar_btn_left_more);
        sourceErrorLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_source_error);
        errorLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_error);
        topNetErrorLayout = (LinearLayout) rootLayout.findViewById(R.id.top_net_error_msg_base);
        noContentLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_no_content);
        refreshButton = (Button) rootLayout.findViewById(R.id.btn_refresh_data);
        errorRefreshButton = (Button) rootLayout.findViewById(R.id.btn_error_refresh);
        titlePanel = (ViewGroup) rootLayout.findViewById(R.id.ll_title_panel);
    }

    public void setTitle(String title) {
        // Needs onCreateView to have run first: titleBar and titleText are used without a null
        // check.
        titleBar.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    public void setLeftIcon(int resid, View.OnClickListener clickListener) {
        if (leftIcon == null) {
            return;
        }

        leftIcon.setVisibility(View.VISIBLE);
        leftIcon.setImageResource(resid);
        // A null listener keeps whatever listener the icon had before, while the new image is
        // still shown.
        if (clickListener == null) {
            return;
        }
        leftIcon.setOnClickListener(clickListener);
    }

    public void hideLeftIcon() {
        if (leftIcon == null) {
            return;
        }

        leftIcon.setVisibility(View.GONE);
    }

    public void setLeftMoreText(String moreText, View.OnClickListener clickListener) {
        if (leftMoreText == null) {
            return;
        }

        leftMoreText.setVisibility(View.VISIBLE);
        // Without a listener the view is only made visible and its text is left unchanged. With a
        // listener, empty text makes it INVISIBLE, so it keeps its space in the title bar.
        if (clickListener == null) {
            return;
        }
        leftMoreText.setOnClickListener(clickListener);
        if (!TextUtils.isEmpty(moreText)) {
            leftMoreText.setText(moreText);
        } else {
            leftMoreText.setVisibility(View.INVISIBLE);
        }
    }

    public void hideLeftMoreText() {
        if (leftMoreText == null) {
            return;
        }

        leftMoreText.setVisibility(View.GONE);
    }

    public void setRightIcon(int resid, View.OnClickListener clickListener) {
        if (rightIcon == null) {
            return;
        }

        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(resid);
        // As with the left icon, a null listener leaves any earlier listener in place.
        if (clickListener == null) {
            return;
        }
        rightIcon.setOnClickListener(clickListener);

    }

    public void hideRightIcon() {
        if (rightIcon == null) {
            return;
        }

        rightIcon.setVisibility(View.GONE);
    }

    public void hideNoContent() {
        if (noContentLayout != null) {
            noContentLayout.setVisibility(View.GONE);
        }
    }

    public void hideSourceError() {
        // Needs onCreateView to have run first; sourceErrorLayout is not checked for null.
        sourceErrorLayout.setVisibility(View.GONE);
    }
    public void hideNetError() {
        // Only a visible network error bar is changed; a hidden or missing one is left as is.
        if(topNetErrorLayout !=null && topNetErrorLayout.getVisibility() == View.VISIBLE){
            topNetErrorLayout.setVisibility(View.GONE);
        }
    }
    // errorType 0: no network, 1: connection failed
    public void showError(int errorType, View.OnClickListener clickListener) {
        // Does nothing before the fragment has a context or before the views are bound.
        if (context == null || errorLayout == null)
            return;

        errorLayout.setVisibility(View.VISIBLE);
        // An errorType other than 0 or 1 shows the panel with whatever text it had last.
        if(errorType == 0){
            ((TextView)errorLayout.findViewById(R.id.tv_error)).setText(context.getString(R.string.recheck_textview_no_network));
        }else if(errorType == 1){
            ((TextView)errorLayout.findViewById(R.id.tv_error)).setText(context.getString(R.string.recheck_textview));
        }
        // The refresh button's listener is replaced on every call; a null listener removes the
        // previous one.
        errorRefreshButton.setOnClickListener(clickListener);
    }

    public void hideError() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /** Loading: the loading dialog over the content, no error or no-content panel. */
    public void showLoading() {
        // The panels are hidden before the dialog opens, so only the loading state shows.
        hideError();
        hideNoContent();
        showLoading("");
    }

    /** Nothing to show: closes the loading dialog and shows the no-content panel. */
    public void showEmptyView() {
        dismissLoading();
        hideError();
        if (noContentLayout != null) {
            noContentLayout.setVisibility(View.VISIBLE);
        }
    }

    /** The content: closes the loading dialog and the error and no-content panels. */
    public void showContentView() {
        dismissLoading();
        hideError();
        hideNoContent();
    }

    /** An error (see showError) in place of the loading dialog. */
    public void showErrorView(int errorType, View.OnClickListener clickListener) {
        dismissLoading();
        showError(errorType, clickListener);
    }

    /** The title bar's second icon from the right (left of the right icon). */
    public ImageView getSecondRightButton() {
        return rightLeftIcon;
    }

    /** The round avatar at the left of the title bar. */
    public CircleImageView getAvatarView() {
        return leftAvatar;
    }

    /** True once the fragment has gone through onDestroy. */
    public boolean isFragmentDestroyed() {
        return fragmentDestroyed;
    }

    @Override
    public void onDestroy() {
        // The flag is set before super.onDestroy, so code that runs during the parent's teardown
        // already sees it as true.
        fragmentDestroyed = true;
        super.onDestroy();
    }

    public void setTitleBarVisible(boolean visible) {
        // Needs onCreateView to have run first; titleBar is not checked for null.
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The host's page stack, where the host keeps one: set when the tab is attached to it. */
    protected FragmentStackCallback fragmentStackCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hosts that do not implement FragmentStackCallback leave the field null, so subclasses
        // must check it before use.
        if (activity instanceof FragmentStackCallback) {
            fragmentStackCallback = (FragmentStackCallback) activity;
        }
    }

    /** The title bar's text (setTitle under the name the older tabs call). */
    public void setTitleText(String title) {
        setTitle(title);
    }

    /** The loading dialog over the content (showLoading under the name the older tabs call). */
    public void showLoadingDialog(String message) {
        showLoading(message);
    }

    public void setTitle(int resid) {
        // getString needs the fragment to be attached, so this works only while a context exists.
        setTitle(getString(resid));
    }

    /** The title bar's right button with an image (the right icon). */
    public void setRightButton(int resid, View.OnClickListener clickListener) {
        setRightIcon(resid, clickListener);
    }
}
