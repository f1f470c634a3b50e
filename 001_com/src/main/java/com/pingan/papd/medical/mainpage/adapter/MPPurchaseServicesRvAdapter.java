/*
 * Shows a list of service icons with titles, where every item gets the same width taken from the
 * data. setData stores the list and that width, then triggers a full rebind. Each ViewHolder
 * applies the stored width to its root view, loads the icon and title, and keeps the item and its
 * position as the view tag. The shared click listener reads that tag to open the item's jump URL
 * and to record a click event.
 */
package com.pingan.papd.medical.mainpage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.moduleglide.GlideUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.ventity.VOCIconInfo;
import com.pingan.papd.medical.mainpage.ventity.VOCIconInfoList;
import com.pingan.papd.utils.SchemeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MPPurchaseServicesRvAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<VOCIconInfo> items;
    /**
     * Width in pixels applied to every item view; 0 means none has been set yet, which is also
     * what setData(null) resets it to.
     */
    private int itemWidth = 0;

    public MPPurchaseServicesRvAdapter(Context context) {
        this.context = context;
    }

    public MPPurchaseServicesRvAdapter.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root view has no layout params at first; applyWidth
        // creates LinearLayout params in that case.
        View view = LayoutInflater.from(context).inflate(R.layout.view_hmp_my_service_item_layout, null);
        MPPurchaseServicesRvAdapter.ViewHolder holder = new MPPurchaseServicesRvAdapter.ViewHolder(view);
        return holder;
    }


    public void bindItemViewHolder(MPPurchaseServicesRvAdapter.ViewHolder holder, int pos) {
        holder.bind(pos);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Inner (non-static) class, so bind and the click listener read the adapter's items, itemWidth
     * and context directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView icon;
        TextView desc;
        /**
         * Last width this holder wrote into its layout params; comparing it with itemWidth skips
         * relayout when the width has not changed.
         */
        private int appliedWidth = 0;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // Starts hidden and becomes visible only once bind finds data, so an unbound holder
            // shows nothing.
            rootView.setVisibility(View.INVISIBLE);
            icon = ViewUtil.findView(rootView, R.id.icon);
            desc = ViewUtil.findView(rootView, R.id.desc);
            rootView.setOnClickListener(clickListener);
            // When itemWidth is still 0 here this returns at once, since appliedWidth also starts
            // at 0; the width is applied again on each bind.
            applyWidth();
        }

        public void bind(int i) {
            if (items == null || items.size() <= 0) {
                rootView.setVisibility(View.INVISIBLE);
                return;
            }

            // Re-checked on every bind because setData can change itemWidth after this holder was
            // created.
            applyWidth();

            VOCIconInfo item = items.get(i);
            rootView.setVisibility(View.VISIBLE);
            // The tag is what the click listener reads; a view that was never bound with data has
            // no DataWrapper tag, so its clicks do nothing.
            rootView.setTag(new DataWrapper(item, i));
            loadIcon(icon, item);
            desc.setText(item.title);
        }

        private void applyWidth() {
            if (appliedWidth == itemWidth)
                return;
            appliedWidth = itemWidth;
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(appliedWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params.width = appliedWidth;
            }
            rootView.setLayoutParams(params);
        }

        private void loadIcon(ImageView imageView, VOCIconInfo info) {
            // Builds the image URL through ImageUtils, then has Glide load it with ARGB_8888
            // decoding and show the default background drawable until it arrives.
            String picUrl = ImageUtils.getThumbnailFullPath(info.icon, "");
            RequestOptions options = new RequestOptions();
            options.format(DecodeFormat.PREFER_ARGB_8888).placeholder(R.drawable.icon_load_default_bg);
            GlideUtil.loadWithOptions(context, imageView, picUrl, options);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MPPurchaseServicesRvAdapter.class);
                final Object o = v.getTag();
                if (o instanceof DataWrapper) {
                    DataWrapper wrapper = (DataWrapper) o;
                    SchemeUtil.openUrl(null, context, wrapper.info.jumpUrl);

                    Map<String, Object> map = new HashMap<>();
                    // The reported index is one-based: position 0 is sent as "1", position 4 as
                    // "5".
                    map.put("index", String.valueOf(wrapper.position + 1));
                    map.put("name", wrapper.info.title);
                    EventHelper.trackEventWithMap(v.getContext(), "pajk_med_my_service_click", map);
                }
            }
        };

        /**
         * Pairs an item with its adapter position so a click can report both.
         */
        private class DataWrapper {
            public DataWrapper(VOCIconInfo info, int position) {
                this.info = info;
                this.position = position;
            }

            VOCIconInfo info;
            int position;
        }
    }

    /**
     * A null list clears the items and the width, so getItemCount returns 0. Otherwise the list's
     * value and singleItemWidth are taken as they are, and the whole list is rebound.
     */
    public void setData(VOCIconInfoList list) {
        if (list == null) {
            itemWidth = 0;
            items = null;
        } else {
            items = list.value;
            itemWidth = list.singleItemWidth;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((MPPurchaseServicesRvAdapter.ViewHolder) holder, position);
    }

    /**
     * Returning the position makes each position its own view type, so RecyclerView never reuses a
     * holder from one position at another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
