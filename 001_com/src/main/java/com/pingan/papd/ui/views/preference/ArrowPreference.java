/*
 * Preference row that, on each bind, fills optional extra views in its layout: a circle title, a
 * description title, a description icon and a trailing arrow. Values come from XML attributes at
 * construction and from setters. Each setter calls notifyChanged only when the value really
 * changes, which triggers a rebind. The icon prefers a remote URL loaded through Universal Image
 * Loader, using the drawable resource as the loading, empty and failure image.
 */
package com.pingan.papd.ui.views.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;

public class ArrowPreference extends Preference {

    boolean mArrowShow;
    CharSequence mCircleTitle;
    CharSequence mDescriptionTitle;
    String mDescriptionUrl;
    int mDescriptionDrawable;

    public ArrowPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The get calls read by position in the R.styleable.ArrowPreference array; the arrow
        // defaults to shown and the drawable to 0, meaning none. recycle must come after every
        // read.
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ArrowPreference, defStyle, 0);
        mCircleTitle = a.getString(1);
        mDescriptionTitle = a.getString(3);
        mDescriptionDrawable = a.getResourceId(2, 0);
        mArrowShow = a.getBoolean(0, true);
        a.recycle();
    }

    public ArrowPreference(Context context, AttributeSet attrs) {
        // Uses the arrowPreferenceStyle theme attribute as the default style.
        this(context, attrs, R.attr.arrowPreferenceStyle);
    }

    public ArrowPreference(Context context) {
        this(context, null);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        TextView circleTextView = (TextView) view.findViewById(R.id.circle_title);
        // Each view is found by id and skipped when absent, so a layout that lacks any of these
        // ids still binds.
        if (circleTextView != null) {
            final CharSequence title = getCircleTitle();

            if (!TextUtils.isEmpty(title)) {
                circleTextView.setText(title);
                circleTextView.setVisibility(View.VISIBLE);
            } else {
                circleTextView.setVisibility(View.GONE);
            }
        }

        TextView descriptionTextView = (TextView) view.findViewById(R.id.description_title);
        if (descriptionTextView != null) {
            final CharSequence descriptionTitle = getDescriptionTitle();

            if (!TextUtils.isEmpty(descriptionTitle)) {
                descriptionTextView.setText(descriptionTitle);
                descriptionTextView.setVisibility(View.VISIBLE);
            } else {
                descriptionTextView.setVisibility(View.GONE);
            }
        }

        ImageView descIcon = (ImageView) view.findViewById(R.id.descrption_icon);
        if (null != descIcon) {
            // The 200 dp corner radius makes the loaded image round. Any non-null URL wins over
            // the drawable; an empty one makes the loader show the drawable through
            // showImageForEmptyUri.
            if (null != mDescriptionUrl) {
                final DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .displayer(new RoundedBitmapDisplayer(DisplayUtil.dpToPx(getContext(), 200.0F))).showImageOnFail(mDescriptionDrawable)
                        .showImageForEmptyUri(mDescriptionDrawable)
                        .showImageOnLoading(mDescriptionDrawable).build();
                ImageLoader.getInstance().displayImage(mDescriptionUrl, descIcon, options);
                descIcon.setVisibility(View.VISIBLE);
            } else if (mDescriptionDrawable != 0) {
                descIcon.setImageResource(mDescriptionDrawable);
                descIcon.setVisibility(View.VISIBLE);
            } else {
                descIcon.setVisibility(View.GONE);
            }
        }

        View arrowView = view.findViewById(R.id.arrow_icon);
        if (arrowView != null) {
            arrowView.setVisibility(mArrowShow ? View.VISIBLE : View.GONE);
        }
    }

    public CharSequence getCircleTitle() {
        return mCircleTitle;
    }


    public void setCircleTitle(CharSequence title) {
        // Null-safe change check: it notifies only when moving between null and non-null or when
        // equals reports different text.
        if ((title == null && mCircleTitle != null) || (title != null && !title.equals(mCircleTitle))) {
            mCircleTitle = title;
            notifyChanged();
        }
    }

    /**
     * Zero or a negative value clears the title through the CharSequence setter.
     */
    public void setCircleTitle(int titleId) {
        if (titleId > 0) {
            setCircleTitle(Integer.toString(titleId));
        } else {
            setCircleTitle(null);
        }
    }

    public CharSequence getDescriptionTitle() {
        return mDescriptionTitle;
    }


    public void setDescriptionTitle(CharSequence title) {
        // Same null-safe change check as the circle title, so setting an equal value causes no
        // rebind.
        if ((title == null && mDescriptionTitle != null) || (title != null && !title.equals(mDescriptionTitle))) {
            mDescriptionTitle = title;
            notifyChanged();
        }
    }

    public String getDescrptionUrl() {
        return mDescriptionUrl;
    }

    public void setDescrptionUrl(String descImgUrl) {
        // Logs each accepted URL change before storing it; an equal URL is neither logged nor
        // rebound.
        if ((descImgUrl == null && mDescriptionUrl != null) || descImgUrl != null && !descImgUrl.equals(mDescriptionUrl)) {
            PajkLogger.logMessage("mDescriptionUrl = " + descImgUrl);
            mDescriptionUrl = descImgUrl;
            notifyChanged();
        }
    }

    public void setDescriptionDrawable(int descImageDrawableID) {
        // Zero is ignored, so this setter cannot clear the drawable; setting the same value again
        // also skips the rebind.
        if (descImageDrawableID != 0 && mDescriptionDrawable != descImageDrawableID) {
            mDescriptionDrawable = descImageDrawableID;
            notifyChanged();
        }
    }
}
