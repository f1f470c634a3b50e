package com.pingan.shopmall.ui.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The root of a shop screen: its TitleBar above the page's own content. The title bar can show
 * an empty page in place of the content (showTitleView(EMPTYVIEW)).
 */
public class BaseContentView extends LinearLayout {
    private final TitleBar titleBar;
    private final FrameLayout contentFrame;
    private final View emptyView;
    private View mainContentView;

    public BaseContentView(Context context) {
        this(context, null);
    }

    public BaseContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBar(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentFrame = new FrameLayout(context);
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        emptyView = new View(context);
        emptyView.setVisibility(GONE);
        contentFrame.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMainContentView(View contentView) {
        if (mainContentView != null) {
            contentFrame.removeView(mainContentView);
        }
        mainContentView = contentView;
        contentFrame.addView(contentView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setDefaultBackActoin(View.OnClickListener listener) {
        titleBar.setBackAction(listener);
    }

    public void setTitleText(String text) {
        titleBar.getTitleView().setText(text);
    }

    public void setTitleText(int resId) {
        titleBar.getTitleView().setText(resId);
    }

    public void setLeftButton(int resId, View.OnClickListener listener) {
        titleBar.setLeftButton(resId, listener);
    }

    public void setRightButton(int resId, View.OnClickListener listener) {
        titleBar.setRightButton(resId, listener);
    }

    public void setRightText(String text, View.OnClickListener listener) {
        titleBar.setRightText(text, listener);
    }

    public void setMenuButton(int resId, View.OnClickListener listener) {
        titleBar.setMenuButton(resId, listener);
    }

    public void showTitleView(TitleBar.TitleButtonType type) {
        if (type == TitleBar.TitleButtonType.EMPTYVIEW) {
            emptyView.setVisibility(VISIBLE);
            if (mainContentView != null) {
                mainContentView.setVisibility(GONE);
            }
        }
    }

    public void hideTitleView() {
        emptyView.setVisibility(GONE);
        if (mainContentView != null) {
            mainContentView.setVisibility(VISIBLE);
        }
    }

    public void addTitleButton(TitleBar.TitleButtonType type, String colorName, View.OnClickListener listener) {
        titleBar.addTitleButton(type, colorName, listener);
    }

    public void setTitleBarVisible(boolean visible) {
        titleBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBackVisible(boolean visible, View.OnClickListener listener) {
        titleBar.setBackVisible(visible, listener);
    }
}
