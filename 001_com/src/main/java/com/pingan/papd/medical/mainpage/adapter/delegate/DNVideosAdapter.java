/*
 * RecyclerView adapter that shows short-video headline cards, each with a rounded thumbnail,
 * summary text and a DNVideoView. onCreateViewHolder and onBindViewHolder forward to
 * createItemViewHolder and bindItemView, which both read the shared items list. Tapping a card
 * sends a click event through HDEventWrapper. It then opens a short-video scheme whose JSON
 * content holds the tapped post id, the adapter's type and the positive ids of all items in the
 * list, so the target screen receives the whole sequence.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovo.advertmodule.util.DensityUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.moduleglide.GlideUtil;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.adapter.delegate.dnews.HDEventWrapper;
import com.pingan.papd.medical.mainpage.adapter.delegate.dnews.widget.DNVideoView;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.dnews.HeadLineItemInfo;
import com.pingan.papd.medical.mainpage.ventity.dnews.VHeadlineInfo;
import com.pingan.papd.medical.mainpage.view.RoundedCornersTransformation;
import com.pingan.papd.utils.SchemeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DNVideosAdapter extends RecyclerView.Adapter {
    /**
     * Passed through as the inType value in the scheme JSON and to the click event.
     */
    private int type;
    private Context context;
    /**
     * Held by reference, not copied: setItems clears and refills this same list, so a list given
     * to the constructor is changed by later setItems calls.
     */
    private List<AbsItemInfo<?>> items;
    public DNVideosAdapter(Context context, List<AbsItemInfo<?>> items,int type) {
        // A null list becomes an empty one, so setItems can clear it and getVideoIds can iterate
        // it.
        this.items = items == null ? new ArrayList<>() : items;
        this.context = context;
        this.type = type;
    }


    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_dn_video_content, parent,false);
        return new ViewHolder(itemView);
    }

    public void bindItemView(ViewHolder holder, final int position) {

        // Raw AbsItemInfo; every item's data must be a VHeadlineInfo or the cast below throws
        // ClassCastException.
        AbsItemInfo v = items.get(position);
        final VHeadlineInfo headline = (VHeadlineInfo)v.getData();
        // Cards without a headline or without video info are hidden but still take an adapter
        // position; visibility is set back to VISIBLE below because holders are recycled.
        if(headline == null || headline.videoInfo == null){
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        // Only HeadLineItemInfo items feed the video view; other item types still get a thumbnail,
        // a title and click handling.
        if(v instanceof HeadLineItemInfo){
            holder.videoView.bindData((HeadLineItemInfo)v,position);
        }
        String url = "";
        if (headline.images != null && headline.images.size() > 0) {
            url = headline.images.get(0);
        }
        loadThumbnail(url, holder.cover);

        // The empty case is set explicitly so a recycled holder does not keep the previous card's
        // title.
        if(TextUtils.isEmpty(headline.summary)){
            holder.title.setText("");
        }else{
            holder.title.setText(""+headline.summary);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when this row was bound, not looked up at click
                // time.
                HDEventWrapper.sendNewsClick(context,headline,position,type);
                StringBuilder sb = new StringBuilder();
                sb.append("pajk://headline/shortVideo?");
                sb.append("content=");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("postId", headline.id);
                    jsonObject.put("inType", type);
                    jsonObject.put("ids", getVideoIds());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sb.append(jsonObject);
                SchemeUtil.startScheme(null, context, sb.toString());
            }
        });
    }

    /**
     * Requests a server thumbnail sized 140x205 dp converted to pixels and written as "WxH", so at
     * density 3 the size is "420x615". It loads fit-centered in RGB_565, with one drawable as both
     * placeholder and error image, and rounds all corners by 6 dp (18 px at density 3).
     */
    private void loadThumbnail(String url, ImageView iv) {
        String thumbnailUrl;
        String size = DensityUtil.dip2px(context, 140f) + "x" + DensityUtil.dip2px(context, 205f);
        thumbnailUrl = ImageUtils.getThumbnailFullPath(url, size);
        RequestOptions options = new RequestOptions().fitCenter().format(DecodeFormat.PREFER_RGB_565).placeholder(R.drawable.bg_ad_default).error(R.drawable.bg_ad_default);

        int radius = DensityUtil.dip2px(context, 6f);
        // optionalTransform rounds only resource types Glide knows how to transform; other types
        // are shown without rounding instead of failing.
        options.optionalTransform(new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL));
        GlideUtil.loadWithOptions(context, iv, thumbnailUrl, options);
    }

    /**
     * Collects item ids in list order and skips ids of zero or less, so ids 5, 0 and 9 give [5,9].
     * Every item's data must be a non-null VHeadlineInfo.
     */
    private JSONArray getVideoIds() {
        if(items == null){
            return null;
        }
        JSONArray ja = new JSONArray();
        int size = items.size();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++) {
            VHeadlineInfo heardLine = (VHeadlineInfo)(items.get(i)).getData();
            long id = heardLine.id;
            if (id > 0) {
                ja.put(id);
            }
        }
        return ja;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * When the argument is the list already held, clearing is skipped, because clear would also
     * empty the source before addAll. Otherwise the held list is cleared and refilled, and items
     * must not be null. Either way all rows are rebound.
     */
    public void setItems(List<AbsItemInfo<?>> items) {
        if (this.items != items) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the cover, title and video view once per inflated item, so binding does no view
     * lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView cover;
        private TextView title;
        private DNVideoView videoView;

        public ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.video_bg);
            title = itemView.findViewById(R.id.video_title);
            videoView = itemView.findViewById(R.id.dn_video_view);
        }
    }
}
