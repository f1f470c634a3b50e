/*
 * Renders a "my service" module row with two parts. A header shows an optional enterprise logo and
 * a title. Below it is a horizontal RecyclerView of service icons, filled by MyServiceRvAdapter,
 * with a MyServiceItemDecoration drawing a scroll indicator. Each bind reads the OPMMainPageInfo
 * from a PageModuleInfoWrapper, sets the header, and pushes the icon list into the inner adapter.
 * The ViewHolder keeps the previous icon count and the latest horizontal scroll delta from one
 * bind to the next.
 */
package com.pingan.papd.hmp.adapter.v2.service;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.EnterpriseDetails;
import com.ixrovo.hm.sdk.android.entity.OCIconInfo;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.pingan.papd.R;
import com.pingan.papd.entity.PageModuleInfoWrapper;
import com.pingan.papd.hmp.adapter.BaseDelegate;
import com.pingan.papd.hmp.adapter.DelegateImageLoader;
import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.papd.ui.activities.main.medical.manager.EnterpriseCacheManager;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public class MyServiceDelegate extends BaseDelegate {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List dataList, int position) {
        bindViewHolder((ViewHolder) holder, dataList, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        // Inflated with the inherited context and no parent, so layout_* attributes on the
        // layout's root element are not applied.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_hmp_my_service, null);
        ViewHolder holder = new ViewHolder(rootView);
        return holder;
    }

    public void bindViewHolder(ViewHolder holder, List<BaseModuleItem> dataList, final int position) {
        holder.bindData(dataList, position);
    }

    protected MyServiceDelegate() {
        // The constructor is protected, so instances come only from this package or from
        // subclasses.
        super(null);
    }

    /**
     * An inner, non-static class, so it can use the delegate's inherited context when building the
     * inner list and loading images.
     */
    public class ViewHolder extends BaseViewHolder<View> {
        private RecyclerView pager;
        private ImageView icon;
        private TextView title;
        private View rootView;

        private MyServiceRvAdapter adapter;
        /**
         * Icon count at the previous bind; when the count changes, the stored scroll offset is
         * reset.
         */
        private int lastIconCount = 0;
        /**
         * Holds only the dx of the latest onScrolled callback, not the total scroll position.
         */
        private int scrollOffset = 0;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            icon = ViewUtil.findView(rootView, R.id.ms_icon);
            title = ViewUtil.findView(rootView, R.id.ms_title);

            pager = ViewUtil.findView(rootView, R.id.ms_rv_pager);
            pager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            adapter = new MyServiceRvAdapter(context);
            pager.setAdapter(adapter);
            addDecoration();
            pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    scrollOffset = dx;
                }
            });

            // Starts with no icons, so the inner list is empty until the first bind.
            setIcons((List<OCIconInfo>) null);
        }

        private void setIcons(List<OCIconInfo> icons) {
            if (icons == null) {
                icons = null;
            }
            adapter.setIcons(icons);

            // A null list empties the adapter and skips scrolling.
            if (icons != null) {
                if (lastIconCount != icons.size()) {
                    lastIconCount = icons.size();
                    scrollOffset = 0;
                }
                // Re-applies the last scroll delta after the new list is set. If the last callback
                // reported dx 40 and the count is unchanged, the list moves 40 px further. If the
                // count changed, the offset is 0 and nothing moves.
                pager.scrollBy(scrollOffset, 0);
            }
        }

        private void addDecoration() {
            MyServiceItemDecoration decoration = new MyServiceItemDecoration(context);
            decoration.setActiveColor(Color.parseColor("#2D95FF"));
            decoration.setInactiveColor(Color.parseColor("#DDDDDD"));
            pager.addItemDecoration(decoration);
        }

        public void bindData(List<BaseModuleItem> dataList, final int position) {
            // There is no null or range check here, so dataList must be non-null and position must
            // be valid.
            BaseModuleItem moduleData = dataList.get(position);
            OPMMainPageInfo mainPageInfo = null;
            // Any other item type leaves mainPageInfo null, which keeps the current title and
            // empties the icon row.
            if (moduleData instanceof PageModuleInfoWrapper) {
                PageModuleInfoWrapper wrapper = (PageModuleInfoWrapper) moduleData;
                mainPageInfo = wrapper.getModuleItemData();
            }
            bindHeader(mainPageInfo);

            setIcons(mainPageInfo == null?null : mainPageInfo.iconInfoList);
        }

        private void bindHeader(OPMMainPageInfo mainPageInfo) {
            // Enterprise users get the cached logo. If nothing is cached, the icon keeps whatever
            // visibility it had. All other users have the icon hidden.
            if (UserInfoUtil.isEnterpriseUser(context)) {
                EnterpriseDetails ed = EnterpriseCacheManager.getInstance().getEnterpriseDetails(context);
                if (ed != null) {
                    icon.setVisibility(View.VISIBLE);
                    // An empty size string is passed to the thumbnail helper, so no size is
                    // requested for the logo.
                    String url = ImageUtils.getThumbnailFullPath(ed.logo, "");
                    DelegateImageLoader.getInstance().load(context, url, icon);
                }
            } else {
                icon.setVisibility(View.GONE);
            }
            // With no page info, the title the recycled view already showed stays in place.
            if (mainPageInfo != null) {
                title.setText(mainPageInfo.title);
            }
        }
    }
}
