/*
 * Binds DynamicModulesItemInfo rows into the same chat-item layout that the config rows use,
 * taking avatar, title, sub-title badge, detail and jump URL from the DialogConfigInfoResp each
 * item holds. bindViewHolder returns early for a null item or null data, and otherwise
 * ViewHolder.bind applies the fields one after another. Empty fields hide or blank their views. A
 * tap on a row with a URL first logs a service-click event carrying the title text and then opens
 * the URL through SchemeUtil.
 */
package com.pingan.papd.mpd.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.androidtools.NoDoubleClickListener;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.ui.widget.CountImageView;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.hmp.adapter.BaseDelegate;
import com.pingan.papd.mpd.action.ActionsCreator;
import com.pingan.papd.mpd.ventity.ConsultDialogItemInfo;
import com.pingan.papd.mpd.entity.DialogConfigInfoResp;
import com.pingan.papd.mpd.ventity.DynamicModulesItemInfo;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public class PDDynamicModuleDelegate extends BaseDelegate {

    /**
     * The tag comes from ConsultDialogItemInfo and is never read in this class.
     */
    private static final String logTag = ConsultDialogItemInfo.class.getSimpleName();
    private Context hostContext;
    private ActionsCreator actionsCreator;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List list, int position) {
        bindViewHolder((ViewHolder) holder, (List<DynamicModulesItemInfo>) list, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    public PDDynamicModuleDelegate(Context context, ActionsCreator actionsCreator) {
        super(context);
        hostContext = context;
        this.actionsCreator = actionsCreator;
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(hostContext).inflate(R.layout.pd_main_page_item_chat, null);
        return new ViewHolder(rootView);
    }

    public void bindViewHolder(ViewHolder holder, List<DynamicModulesItemInfo> list, int position) {
        // list.get throws for an out-of-range position. A null item or null data leaves the holder
        // unchanged.
        DynamicModulesItemInfo itemInfo = list.get(position);
        if (itemInfo == null) {
            return;
        }
        DialogConfigInfoResp dialogConfigInfo = itemInfo.getData();
        if (dialogConfigInfo == null) {
            return;
        }
        holder.bind(hostContext, dialogConfigInfo, actionsCreator);
    }

    /**
     * Child views are resolved once when the holder is created; each bind only updates them.
     */
    public static class ViewHolder extends BaseViewHolder {
        public ImageView iconView;
        public CountImageView unreadCountView;
        public TextView titleView;
        public TextView attachView;
        public TextView timeView;
        public TextView detailView;
        private LinearLayout subTitleLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_item_icon);
            unreadCountView = (CountImageView) itemView.findViewById(R.id.unread_count);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_title);
            attachView = (TextView) itemView.findViewById(R.id.attch);
            timeView = (TextView) itemView.findViewById(R.id.tv_item_time);
            detailView = (TextView) itemView.findViewById(R.id.tv_item_detail);
            subTitleLayout = (LinearLayout) itemView.findViewById(R.id.sub_title);
        }

        public void bind(Context context, DialogConfigInfoResp dialogConfigInfo, ActionsCreator actionsCreator) {
            loadAvatar(dialogConfigInfo.avatar, context);
            showTitle(dialogConfigInfo.title);
            showSubTitle(dialogConfigInfo.subTitle);
            showDetail(dialogConfigInfo.defaultContent);
            bindJumpUrl(dialogConfigInfo.jumpUrl);
        }

        /**
         * Requests the thumbnail path with the size string "100x100" and hands it to
         * ImageLoaderUtil, with default_doctor as the default drawable.
         */
        private void loadAvatar(String avatarUrl, Context context) {
            String url = ImageUtils.getThumbnailFullPath(avatarUrl, "100x100");
            ImageLoaderUtil.loadImage(context, iconView, url, R.drawable.default_doctor);
        }

        private void showTitle(String title) {
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
        }

        /**
         * For any non-empty sub-title, the badge background and attachView's fixed hex text color
         * are applied again. An empty value hides the sub_title container.
         */
        private void showSubTitle(String subTitle) {
            if (TextUtils.isEmpty(subTitle)) {
                subTitleLayout.setVisibility(View.GONE);
            } else {
                subTitleLayout.setBackgroundResource(R.drawable.bg_pd_main_page_config_circle);
                subTitleLayout.setVisibility(View.VISIBLE);
                attachView.setTextColor(Color.parseColor("#41D393"));
                attachView.setText(subTitle);
            }
        }

        private void showDetail(String detail) {
            if (TextUtils.isEmpty(detail)) {
                // INVISIBLE keeps the detail line's space, unlike the GONE used for the title and
                // sub-title.
                detailView.setVisibility(View.INVISIBLE);
            } else {
                detailView.setVisibility(View.VISIBLE);
                detailView.setText(detail);
            }
        }

        /**
         * Clears the listener when there is no URL, so a recycled holder cannot reuse a previous
         * row's target.
         */
        private void bindJumpUrl(final String jumpUrl) {
            if (TextUtils.isEmpty(jumpUrl)) {
                itemView.setOnClickListener(null);
            } else {
                itemView.setOnClickListener(new NoDoubleClickListener(500) {
                    @Override
                    public void onViewClick(View v) {
                        reportServiceClick();
                        // Context comes from itemView when the tap happens.
                        Context context = itemView.getContext();
                        SchemeUtil.openScheme(null, context, jumpUrl);
                    }
                });
            }
        }

        /**
         * Logs the current titleView text under "service_nm", as set by the latest bind with a
         * non-empty title.
         */
        private void reportServiceClick() {
            EventHelper.onEventWithParams(titleView.getContext(), "pajk_app_pd_doctor_main_service_click", "service_nm", titleView.getText().toString());
        }
    }
}
