/*
 * Shows the author header of one headline entry: a round avatar, a title built from the nick and
 * the user's instructions, and a description line. On a tap it opens the author's link and logs
 * the tap through HDEventWrapper. The constructor looks up the child views once through initViews,
 * so a subclass that overrides initViews must set those views before bindData runs. bindData is
 * called for each item and stores the info it was given, so the click handler and the protected
 * fields always refer to the most recent bind.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovo.advertmodule.util.DensityUtil;
import com.ixrovo.moduleglide.GlideUtil;
import com.ixrovo.support.util.DisplayUtil;
import com.valrato.SchemaBridgeHelper;
import com.pingan.devlog.DLog;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.ventity.dnews.VHeadlineInfo;
import com.pingan.papd.medical.mainpage.view.RoundedCornersTransformation;
import com.pingan.papd.tfs.TFSToPathManager;

/**
 * 子标题
 */

public class DoctorNewsTitleDelegate {
    protected View rootView;
    protected Context context;
    private ImageView headerImage;
    private TextView titleText;
    private TextView subTitleText;
    protected VHeadlineInfo headlineInfo;
    private View titleLayout;


    public DoctorNewsTitleDelegate(View view) {
        this.rootView = view;
        context = rootView.getContext();
        initViews();
    }

    protected void initViews() {
        headerImage = rootView.findViewById(R.id.image_header);
        titleText = rootView.findViewById(R.id.tv_title_doc);
        subTitleText = rootView.findViewById(R.id.tv_sub_title);
        titleLayout = rootView.findViewById(R.id.layout_title);
    }

    /**
     * A null info leaves the header, title and description views as they were, but the click
     * listener is still replaced.
     */
    public void bindData(VHeadlineInfo info, int position) {
        this.headlineInfo = info;
        if (headlineInfo != null) {
            bindHeaderView(headerImage, headlineInfo);
            bindTitle(titleText, headlineInfo);
            bindDesc(subTitleText, headlineInfo);
        }
        // A new listener captures this call's info and position, replacing any earlier one, so a
        // recycled view reports the position it was last bound to.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(info, position, v);
            }
        });
    }

    /**
     * Does nothing for a null info; otherwise opens the info's accountUrl and then sends the
     * author-click event with the same position.
     */
    final void onItemClick(VHeadlineInfo info, int position, View view) {
        if (info == null) {
            return;
        }
        SchemaBridgeHelper.openSchema(context, info.accountUrl);
        HDEventWrapper.sendAuthorClick(context, position, info);
    }

    public interface OnEventListener {
        void onEvent(VHeadlineInfo info);
    }

    public interface OnItemClickListener {
        void onClick(VHeadlineInfo info);
    }

    /**
     * Any path that ends without loading an image clears the ImageView, so a reused view never
     * keeps another author's avatar.
     */
    private void bindHeaderView(ImageView headerImage, VHeadlineInfo vHeadlineInfo) {
        DLog.withTag("DoctorNewsTitleDelegate").logMessage("bindHeaderView" + headerImage + "," + vHeadlineInfo);
        String url = vHeadlineInfo == null ? "" : vHeadlineInfo.avatar;
        if (TextUtils.isEmpty(url)) {
            headerImage.setImageBitmap(null);
            return;
        }
        // The avatar is requested at 40dp square, converted to pixels, and the resized path is
        // asked for at exactly that size.
        int size = DisplayUtil.dpToPx(context, 40.0F);
        String path = TFSToPathManager.getInstance().getResizedPath(url, size, size);
        if (TextUtils.isEmpty(path)) {
            headerImage.setImageBitmap(null);
            return;
        }
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.fitCenter()
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.drawable.ic_user_default)
                .error(R.drawable.ic_user_default);
        // The corner radius of 20dp is half of the 40dp request size, so all four corners round
        // into a circle-like shape.
        requestOptions.optionalTransform(new RoundedCornersTransformation(DensityUtil.dip2px(context, 20.0F), 0, RoundedCornersTransformation.CornerType.ALL));
        GlideUtil.loadWithOptions(context, headerImage, path, requestOptions);
    }

    /**
     * Picks one of four layouts from which of nick and instructions are empty: both empty hides
     * the view, one present shows it alone, both present joins them. Each case sets the visibility
     * along with the text, so a recycled view is always reset.
     */
    private void bindTitle(TextView titleText, VHeadlineInfo vHeadlineInfo) {

        String nick = "", instructions = "";
        if (vHeadlineInfo != null) {
            nick = vHeadlineInfo.nick;
            instructions = vHeadlineInfo.userInstructions;
        }
        if (TextUtils.isEmpty(nick) && TextUtils.isEmpty(instructions)) {
            titleText.setText("");
            titleText.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(nick)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(instructions);
            int titleLen = instructions.length();

            // The instructions alone are drawn in normal weight, black, at 14dp, since
            // AbsoluteSizeSpan with true takes dip units.
            builder.setSpan(new StyleSpan(Typeface.NORMAL), 0, titleLen, 0);
            builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, titleLen, 0);
            builder.setSpan(new AbsoluteSizeSpan(14, true), 0, titleLen, 0);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(builder);
        } else if (TextUtils.isEmpty(instructions)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(nick);
            int titleLen = nick.length();
            // The nick alone is drawn bold, unlike the instructions-only case.
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, titleLen, 0);
            builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, titleLen, 0);
            builder.setSpan(new AbsoluteSizeSpan(14, true), 0, titleLen, 0);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(builder);
        } else {
            String title = nick + " | " + instructions;
            SpannableStringBuilder builder = new SpannableStringBuilder(title);
            // The bold range ends at the nick's length, so the " | " separator falls in the normal
            // range. For example, nick "Ab" with instructions "xyz" gives "Ab | xyz": bold covers
            // 0 to 2 and normal covers 2 to 8.
            int titleLen = nick.length();
            int total = title.length();
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, titleLen, 0);
            builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, titleLen, 0);
            builder.setSpan(new AbsoluteSizeSpan(14, true), 0, titleLen, 0);
            builder.setSpan(new StyleSpan(Typeface.NORMAL), titleLen, total, 0);
            builder.setSpan(new ForegroundColorSpan(Color.BLACK), titleLen, total, 0);
            builder.setSpan(new AbsoluteSizeSpan(14, true), titleLen, total, 0);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(builder);
        }
    }

    private void bindDesc(TextView view, VHeadlineInfo vHeadlineInfo) {
        String desc = vHeadlineInfo == null ? "" : vHeadlineInfo.userDesc;
        setTextOrHide(view, desc);
    }

    /**
     * Empty or null text hides the view and clears it. Whitespace-only text passes the check, so
     * it is trimmed to "" and the view stays visible.
     */
    private void setTextOrHide(TextView view, String text) {
        if (view == null) return;
        if (TextUtils.isEmpty(text)) {
            view.setText("");
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text.trim());
        }
    }
}
