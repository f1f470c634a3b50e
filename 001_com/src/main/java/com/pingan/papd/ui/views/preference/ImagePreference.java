/*
 * Preference row with one optional round icon. On each bind it combines a drawable resource from
 * the imagePreference XML attribute with an optional URL set in code. The URL is loaded through
 * Universal Image Loader, with the drawable as the loading, empty and failure image. The setters
 * notify only on a real change, which rebinds the row.
 */
package com.pingan.papd.ui.views.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;

public class ImagePreference extends Preference {

    int mIconDrawable;
    String mIconUrl;
    public ImagePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ImagePreference, defStyle, 0);
        // Reads index 0 of R.styleable.ImagePreference; 0 means no drawable.
        mIconDrawable = a.getResourceId(0, 0);
        a.recycle();
    }

    public ImagePreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imagePreferenceStyle);
    }

    public ImagePreference(Context context) {
        this(context, null);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ImageView iconImageView = (ImageView) view.findViewById(R.id.url_icon);

        // Picks a non-null URL first, then a nonzero drawable, and otherwise hides the icon; for
        // example, a null URL with drawable 0 gives GONE.
        if (null != iconImageView) {
            if (null != mIconUrl) {
                // A 200 dp corner radius makes the result round, and the drawable fills in while
                // loading or when the URL is empty or fails.
                final DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .displayer(new RoundedBitmapDisplayer(DisplayUtil.dpToPx(getContext(), 200.0F))).showImageOnFail(mIconDrawable)
                        .showImageForEmptyUri(mIconDrawable)
                        .showImageOnLoading(mIconDrawable).build();
                ImageLoader.getInstance().displayImage(mIconUrl, iconImageView, options);
                iconImageView.setVisibility(View.VISIBLE);
            } else if (mIconDrawable != 0) {
                iconImageView.setImageResource(mIconDrawable);
                iconImageView.setVisibility(View.VISIBLE);
            } else {
                iconImageView.setVisibility(View.GONE);
            }
        }
    }

    public String getIconUrl() {
        return mIconUrl;
    }
    public void setIconUrl(String iconImgUrl) {
        // Null-safe change check: it rebinds only when moving between null and non-null or when
        // the text differs.
        if ((iconImgUrl == null && mIconUrl != null) || iconImgUrl != null && !iconImgUrl.equals(mIconUrl)) {
            mIconUrl = iconImgUrl;
            notifyChanged();
        }
    }

    public void setIconDrawable(int iconImageDrawableID) {
        // Zero is ignored, so this cannot clear the drawable; an equal value skips the rebind.
        if (iconImageDrawableID != 0 && mIconDrawable != iconImageDrawableID) {
            mIconDrawable = iconImageDrawableID;
            notifyChanged();
        }
    }


}
