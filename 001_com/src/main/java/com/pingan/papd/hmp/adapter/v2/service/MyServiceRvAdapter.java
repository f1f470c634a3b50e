/*
 * Feeds service icons into the horizontal list of the "my service" row. Each item shows an icon
 * and a title, is sized to one fifth of the screen width minus 20dp, and on tap opens the icon's
 * jump URL and logs an analytics event. setIcons replaces the whole list and triggers a full
 * refresh. Each item view stores its data in a view tag, which the shared click listener reads.
 */
package com.pingan.papd.hmp.adapter.v2.service;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.OCIconInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.hmp.adapter.DelegateImageLoader;
import com.pingan.papd.utils.SchemeUtil;

import java.util.List;

public class MyServiceRvAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference and may be null, in which case getItemCount reports 0.
     */
    private List<OCIconInfo> icons;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItemViewHolder((MyServiceViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public MyServiceRvAdapter(Context context) {
        this.context = context;
    }

    public MyServiceViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root usually comes back without layout params; the
        // holder constructor supplies them.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_hmp_my_service_item_layout, null);
        return new MyServiceViewHolder(rootView);
    }

    public void bindItemViewHolder(MyServiceViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return icons == null ? 0 : icons.size();
    }

    /**
     * Takes a raw list, unchecked; bind reads its entries as OCIconInfo.
     */
    public void setIcons(List icons) {
        this.icons = icons;
        notifyDataSetChanged();
    }

    public class MyServiceViewHolder extends RecyclerView.ViewHolder {
        int itemWidth = 0;
        ImageView icon;
        TextView desc;
        View rootView;

        public MyServiceViewHolder(View itemView) {
            super(itemView);
            computeItemWidth();
            rootView = itemView;
            // Hidden until bind supplies data for it.
            rootView.setVisibility(View.INVISIBLE);
            icon = ViewUtil.findView(rootView, R.id.icon);
            desc = ViewUtil.findView(rootView, R.id.desc);
            // clickListener is a field initializer, and those run before this constructor body, so
            // the field is already set here.
            rootView.setOnClickListener(clickListener);

            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            if (layoutParams == null) {
                // Only views without params get the computed width and full parent height; params
                // that already exist are kept as they are.
                layoutParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            rootView.setLayoutParams(layoutParams);
        }

        public void bind(int position) {
            // An empty or null list hides the view rather than binding stale data.
            if (icons == null || icons.size() <= 0) {
                rootView.setVisibility(View.INVISIBLE);
                return;
            }
            OCIconInfo item = icons.get(position);
            rootView.setVisibility(View.VISIBLE);
            // The tag carries the item and its position so the shared click listener knows what
            // was tapped.
            rootView.setTag(new DataWrapper(item, position));
            loadIcon(icon, item);
            desc.setText(item.title);
        }

        private void loadIcon(ImageView imageView, OCIconInfo item) {
            String finalImgUrl = ImageUtils.getThumbnailFullPath(item.icon, "");
            DelegateImageLoader.getInstance().load(context, finalImgUrl, imageView);
        }

        private void computeItemWidth() {
            int screenWidth = DisplayUtil.getScreenWidth(context);

            int dp20 = DisplayUtil.dpToPx(context, 20);
            // For example, a 1080 px screen with 20dp = 60 px at density 3 gives (1080 - 60) / 5 =
            // 204 px per item.
            itemWidth = (screenWidth - dp20) / 5;
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, MyServiceRvAdapter.class);
                Object tag = view.getTag();
                // Views that have not been bound yet have no DataWrapper tag, so taps on them do
                // nothing.
                if (tag instanceof DataWrapper) {
                    DataWrapper dataWrapper = (DataWrapper) tag;
                    SchemeUtil.openScheme(null, context, dataWrapper.info.jumpUrl);
                    // The reported index is 1-based: position + 1.
                    EventHelper.trackEventWithVarargs(view.getContext(), "pajk_med_my_service_click",
                            "index", String.valueOf(dataWrapper.position + 1),
                            "name", dataWrapper.info.title);
                }
            }
        };

        private class DataWrapper {
            OCIconInfo info;
            int position;

            public DataWrapper(OCIconInfo info, int position) {
                this.info = info;
                this.position = position;
            }
        }
    }
}
