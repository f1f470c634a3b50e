/*
 * Shows a purchased-services module: a header with an optional enterprise logo and the module
 * title, above a horizontally scrolling list of service icons sized so five fit across the screen.
 * The delegate inflates the layout and creates ViewHolder. Its initView wires up the RecyclerView,
 * the adapter, an item decoration and a scroll listener once, then binds an empty list. On each
 * bind, bindData unwraps the module content; when that content is DCWidgetContentMyService, the
 * computed item width is written into its VOCIconInfoList. bindHeader and bindServices then push
 * the header and the list to the views, and scrollOffset and lastItemCount persist on the holder
 * between binds.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.EnterpriseDetails;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.ixrovo.moduleglide.GlideUtil;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;
import com.pingan.papd.hmp.adapter.v2.service.MyServiceItemDecoration;
import com.pingan.papd.medical.mainpage.adapter.MPPurchaseServicesRvAdapter;
import com.pingan.papd.medical.mainpage.base.AbsLifeCycleDelegate;
import com.pingan.papd.medical.mainpage.base.AbsTitleBaseViewHolder;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetBorder;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContent;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentMyService;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.VOCIconInfoList;
import com.pingan.papd.medical.mainpage.ventity.listitem.PurchaseServiceItemInfo;
import com.pingan.papd.ui.activities.main.medical.manager.EnterpriseCacheManager;

public class MPPurchaseServicesDelegate extends AbsLifeCycleDelegate<PurchaseServiceItemInfo, AbsTitleBaseViewHolder<View, PurchaseServiceItemInfo>> {
    public MPPurchaseServicesDelegate(Context context) {
        super(context);
    }


    @Override
    protected void fillItemContent(LayoutInflater inflater, ViewGroup parent) {
        parent.addView(inflater.inflate(R.layout.view_mp_v2_my_service, null));
    }

    @Override
    protected AbsTitleBaseViewHolder<View, PurchaseServiceItemInfo> createViewHolder(View view) {
        return createViewHolder3(view);
    }

    protected ViewHolder createViewHolder3(View view) {
        return new ViewHolder(view);
    }

    public class ViewHolder extends AbsTitleBaseViewHolder<View, PurchaseServiceItemInfo> {
        private ImageView logoView;
        private TextView titleView;
        private RecyclerView recyclerView;
        private MPPurchaseServicesRvAdapter adapter;
        private View rootView;
        /**
         * lastItemCount holds the list size from the last bind. scrollOffset holds only the dx of
         * the most recent onScrolled call, not a running total.
         */
        private int lastItemCount = 0;
        private int scrollOffset = 0;
        private final int itemsPerPage = 5;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View view) {
            super.initView(view);
            rootView = itemView;
            logoView = (ImageView) ViewUtil.findView(rootView, R.id.ms_icon);
            titleView = (TextView) ViewUtil.findView(rootView, R.id.ms_title);
            recyclerView = (RecyclerView) ViewUtil.findView(rootView, R.id.ms_rv_pager);
            // Horizontal and not reversed, so items run left to right.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            adapter = new MPPurchaseServicesRvAdapter(context);
            recyclerView.setAdapter(adapter);
            initDecoration();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Overwritten rather than added on each scroll event, so a later bind replays
                    // only the last step.
                    scrollOffset = dx;
                }
            });
            // Binding null once leaves the adapter empty; bindServices does no scrolling for a
            // null list.
            bindServices(null);
        }

        @Override
        protected void bindData(PurchaseServiceItemInfo info, int position) {
            super.bindData(info, position);
            DCWidgetContentMyService contentMyService = null;
            VOCIconInfoList vocIconInfoList = null;
            // info is dereferenced without a null check, so callers must pass a non-null item.
            DCWidgetModuleInfo moduleInfo = info.getData();
            if (null != moduleInfo && null != moduleInfo.realWidgetContent) {
                DCWidgetContent contentGeneric = moduleInfo.realWidgetContent.toRealDCWidgetContent();
                if (contentGeneric instanceof DCWidgetContentMyService && null != (contentMyService = (DCWidgetContentMyService) contentGeneric)) {
                    vocIconInfoList = contentMyService.vocIconInfoList;
                    if (null != vocIconInfoList) {
                        // The width is stored on the data object itself, so the adapter receives
                        // it together with the icons.
                        vocIconInfoList.singleItemWidth = computeItemWidth(moduleInfo.widgetBorder);
                    }
                }
            }
            // The header and list are bound even when the content is of another type, in which
            // case the list is set to null.
            bindHeader(moduleInfo);
            bindServices(vocIconInfoList);
        }

        private void initDecoration() {
            MyServiceItemDecoration decoration = new MyServiceItemDecoration(context);
            // The decoration receives a blue active color and a light grey inactive color.
            decoration.setActiveColor(Color.parseColor("#2D95FF"));
            decoration.setInactiveColor(Color.parseColor("#DDDDDD"));
            recyclerView.addItemDecoration(decoration);
        }

        private void bindServices(VOCIconInfoList vocIconInfoList) {
            adapter.setData(vocIconInfoList);
            if (null != vocIconInfoList && null != vocIconInfoList.value) {
                int size = vocIconInfoList.value.size();
                // A change in item count resets the replayed offset to 0; with the same count, the
                // last stored offset is scrolled again.
                if (lastItemCount != size) {
                    lastItemCount = size;
                    scrollOffset = 0;
                }
                recyclerView.scrollBy(scrollOffset, 0);
            }
        }

        /**
         * bind the top logo and title
         */
        private void bindHeader(DCWidgetModuleInfo moduleInfo) {
            // The logo is shown only for enterprise users whose cached details have a non-empty
            // logo; in every other case it is hidden.
            if (UserInfoUtil.isEnterpriseUser(context)) {
                EnterpriseDetails details = EnterpriseCacheManager.getInstance().getEnterpriseDetails(context);
                if (details != null && !TextUtils.isEmpty(details.logo)) {
                    logoView.setVisibility(View.VISIBLE);
                    // An empty size string is passed, unlike the cell-sized requests elsewhere.
                    String thumb = ImageUtils.getThumbnailFullPath(details.logo, "");
                    RequestOptions options = new RequestOptions();
                    options.format(DecodeFormat.PREFER_ARGB_8888).placeholder(R.drawable.icon_load_default_bg);
                    GlideUtil.loadWithOptions(context, logoView, thumb, options);
                } else {
                    logoView.setVisibility(View.GONE);
                }
            } else {
                logoView.setVisibility(View.GONE);
            }
            // Without a non-empty title the previous text stays, because the holder is reused.
            if (null != moduleInfo && null != moduleInfo.widgetTitle && !TextUtils.isEmpty(moduleInfo.widgetTitle.title)) {
                titleView.setText(moduleInfo.widgetTitle.title);
            }
        }

        private int computeItemWidth(DCWidgetBorder widgetBorder) {
            int leftMargin = 12;
            int rightMargin = 12;
            if (null != widgetBorder) {
                leftMargin = widgetBorder.leftMargin;
                rightMargin = widgetBorder.rightMargin;
            }
            // Five items plus 4 dp each share the width. With margins of 12 and 12 the dp total is
            // 44, and if dpToPx(44) gives 132 on a 1080 px screen, each item gets (1080 − 132) / 5
            // = 189 px, with integer division dropping the remainder.
            return (DisplayUtil.getScreenWidth(context) - DisplayUtil.dpToPx(context,
                    leftMargin + rightMargin + itemsPerPage * 4)) / itemsPerPage;
        }
    }
}
