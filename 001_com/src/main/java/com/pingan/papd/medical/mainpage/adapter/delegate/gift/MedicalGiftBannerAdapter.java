/*
 * Shows a list of VDynamicRightBooth entries as banner pages. Each page has a title, an optional
 * subtitle with one orange highlighted run, and a background image that Glide loads at a size
 * worked out from the screen width. With more than one booth the item count is Integer.MAX_VALUE,
 * and every position is folded back onto the list with a modulo, so a pager can keep cycling
 * through the booths. A click uploads a manual analytics event carrying the booth's one-based
 * index, then opens the booth's jumpUrl through SchemeUtil. setHorizontalMargin and setBooths
 * supply the values that onBindViewHolder reads.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.gift;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovo.advertmodule.util.DensityUtil;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.moduleglide.GlideUtil;
import com.pingan.BaseApplication;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.ventity.VDynamicRightBooth;
import com.pingan.papd.medical.mainpage.view.RoundedCornersTransformation;
import com.pingan.papd.utils.SchemeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.ixrovo.usercenter.util.ScreenUtil;

/**
 * 领健康好礼
 */
public class MedicalGiftBannerAdapter extends RecyclerView.Adapter<MedicalGiftBannerAdapter.ViewHolder> {

    /**
     * Holds the list given to the constructor itself, not a copy. setBooths clears and refills it
     * in place, so the caller's list changes with it.
     */
    private List<VDynamicRightBooth> booths;
    private Context context;
    /**
     * Margin in dp on each side of the banner. It is doubled and converted with DensityUtil.dip2px
     * before being subtracted from the screen width.
     */
    private int horizontalMargin = 12;
    /**
     * Radius in pixels for RoundedCornersTransformation. It stays 0 until setBooths supplies a
     * value.
     */
    private int cornerRadius;

    public MedicalGiftBannerAdapter(Context context, List<VDynamicRightBooth> list) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 and onBindViewHolder never
        // takes a modulo by zero.
        booths = list == null ? new ArrayList<>() : list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.medical_banner_content, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Folds the virtual position onto the real list. With 3 booths, position 7 binds
        // booths.get(1).
        final VDynamicRightBooth booth = booths.get(position % booths.size());
        holder.title.setText(TextUtils.isEmpty(booth.title)?"":booth.title);
        if (!TextUtils.isEmpty(booth.content)) {
            holder.subtitle.setVisibility(View.VISIBLE);
            setHighlightedText(holder.subtitle, booth.content);
        } else {
            // INVISIBLE rather than GONE keeps the subtitle's space, so the title does not shift
            // between pages with and without content.
            holder.subtitle.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, MedicalGiftBannerAdapter.class);
                HashMap<String, Object> parameters = new HashMap<>();
                parameters.put("text", booth.title + "");
                // Same fold as above, made one-based. For position 7 and 3 booths this gives 7 % 3
                // + 1 = 2, and the event id becomes "app.medmain.collectgift.2".
                int realPosition = position % booths.size() + 1;
                String event = "app.medmain.collectgift." + realPosition;
                trackEvent(parameters, event);
                SchemeUtil.openScheme(null, context, booth.jumpUrl);
            }
        });
        int windowWidth = ScreenUtil.getScreenWidth(context);
        // For example, if the screen is 1080 px wide and dip2px turns 24 dp into 72 px, the banner
        // is 1008 px wide and 1008 / 3 = 336 px high, a fixed 3:1 ratio.
        int bannerWidth = windowWidth - DensityUtil.dip2px(context, horizontalMargin * 2);
        int bannerHeight = bannerWidth / 3;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.background.getLayoutParams();
        layoutParams.height = bannerHeight;
        // This "WxH" string, e.g. "1008x336", asks ImageUtils for a thumbnail URL that matches the
        // banner's pixel size.
        String size = bannerWidth + "x" + bannerHeight;
        RequestOptions options = new RequestOptions();
        options.fitCenter()
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.drawable.ground_banner_bg)
                .error(R.drawable.ground_banner_bg);
        // optionalTransform applies the rounded corners to whatever image type Glide decodes,
        // using the radius from the last setBooths call.
        options.optionalTransform(new RoundedCornersTransformation(cornerRadius,0, RoundedCornersTransformation.CornerType.ALL));
        GlideUtil.loadWithOptions(context, holder.background, ImageUtils.getThumbnailFullPath(booth.bgImage, size), options);
    }

    /**
     * Builds a ManualEventInfo stamped with the current time and uploads it against the
     * application context. A null map is replaced with an empty one, and a null id becomes the
     * string "null" through the + "" concatenation.
     */
    private void trackEvent(HashMap<String, Object> parameters, String eventId) {
        if (parameters == null) {
            parameters = new HashMap<>();
        }
        ManualEventInfo.Builder builder =
                new ManualEventInfo.Builder()
                        .setParams(parameters)
                        .setEventId(eventId + "")
                        .setTimestamp(System.currentTimeMillis());
        ManualEventHelper.uploadManualEvent(BaseApplication.getInstance(), builder.build());
    }

    /**
     * Splits headline around the first <span> and </span> tags, drops the tags and colours the
     * three parts. For "Get <span>50%</span> off": start is 4, end is 13, and the shown text is
     * "Get 50% off".
     */
    private void setHighlightedText(TextView textView, String headline) {
        if (headline == null) {
            textView.setText("");
            return;
        }
        int start = headline.indexOf("<span>");
        int end = headline.indexOf("</span>");
        if (start == -1 || end == -1) {
            textView.setText(headline);
            return;
        }
        String highlighted = headline.substring(start + 6, end);
        String beginning = headline.substring(0, start);
        String ending = headline.substring(end + 7, headline.length());
        SpannableString spannableString = new SpannableString(beginning + highlighted + ending);
        // Offsets refer to the text without tags. Removing the 6-character "<span>" moves the
        // highlight end to end - 6, and removing both tags (6 + 7 = 13) gives the new length. In
        // the example this colours 0..4 grey, 4..7 orange and 7..11 grey.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, start, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FA6400")), start, end - 6, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), end - 6, headline.length() - 13, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public int getItemCount() {
        if (booths == null) {
            return 0;
        }
        // A single booth gives a count of 1 and no repetition. Two or more give Integer.MAX_VALUE
        // virtual pages, which onBindViewHolder maps back with a modulo.
        return booths.size() > 1 ? Integer.MAX_VALUE : booths.size();
    }

    /**
     * The radius is stored before notifyDataSetChanged, so every rebind it triggers uses the new
     * corners. A null list leaves the adapter empty.
     */
    public void setBooths(List<VDynamicRightBooth> booths, int cornerRadius) {
        this.cornerRadius = cornerRadius;
        this.booths.clear();
        if (booths != null) {
            this.booths.addAll(booths);
        }
        notifyDataSetChanged();
    }

    /**
     * This does not notify, so the new margin only takes effect on the next bind. The delegate
     * calls it just before setBooths, and setBooths does notify.
     */
    public void setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    /**
     * Caches the background, title and subtitle views of medical_banner_content, so binding does
     * not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView background;
        TextView title;
        TextView subtitle;

        public ViewHolder(View itemView) {
            super(itemView);
            background = (ImageView) itemView.findViewById(R.id.bg_banner);
            title = (TextView) itemView.findViewById(R.id.banner_text);
            subtitle = (TextView) itemView.findViewById(R.id.banner_sub_text);
        }
    }
}
