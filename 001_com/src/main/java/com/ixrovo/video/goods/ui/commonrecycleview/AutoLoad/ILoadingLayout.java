package com.ixrovo.video.goods.ui.commonrecycleview.AutoLoad;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Setters for the text and image a loading layout shows. The three labels each belong to one pull
 * phase: pull (not yet far enough), release (far enough to refresh on release) and refreshing. The
 * other setters change the drawable, last-updated label and text typeface.
 */
public interface ILoadingLayout {

    /**
     * Set the drawable used in the loading layout.
     * 
     * @param drawable
     *            - Drawable to display
     */
    public abstract void setLoadingDrawable(Drawable drawable);

    /**
     * Set the pull label that is shown when the user has pulled, but not enough
     * to trigger a refresh.
     * 
     * @param pullLabel
     *            - String to display
     */
    public void setPullLabel(CharSequence pullLabel);

    /**
     * Set the refreshing label that is shown when the user has let go and the
     * refresh has been started
     * 
     * @param refreshingLabel
     *            - String to display
     */
    public void setRefreshingLabel(CharSequence refreshingLabel);

    /**
     * Set the release label which is shown when the UI has been pulled far
     * enough so that it will refresh when released.
     * 
     * @param releaseLabel
     *            - String to display
     */
    public void setReleaseLabel(CharSequence releaseLabel);

    /**
     * Set's the last updated label.
     * 
     * @param label
     *            - Label to display
     */
    public void setLastUpdatedLabel(CharSequence label);

    /**
     * Set the Typeface for the Loading Layout's text.
     * 
     * @param tf
     *            - New Typeface to use
     */
    public void setTextTypeface(Typeface tf);
}
