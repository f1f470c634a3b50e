/*
 * Shows a ConfigItemInfo row in the shared chat-item layout, using the DialogConfigInfoResp it
 * carries for the avatar, title, sub-title badge, detail text and an optional jump URL.
 * bindViewHolder skips the row when the item or its data is null, and otherwise calls
 * ViewHolder.bind. bind applies each field in turn, and an empty value hides or blanks its view. A
 * tap reports a service-click event with the current title text and then opens jumpUrl through
 * SchemeUtil.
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
import com.pingan.papd.mpd.ventity.ConfigItemInfo;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public class PDConfigViewDelegate extends BaseDelegate {

    /**
     * The tag is taken from ConsultDialogItemInfo, not from this class, and this class never reads
     * it.
     */
    private static final String logTag = ConsultDialogItemInfo.class.getSimpleName();
    private Context hostContext;
    private ActionsCreator actionsCreator;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List list, int position) {
        bindViewHolder((ViewHolder) holder, (List<ConfigItemInfo>) list, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    public PDConfigViewDelegate(Context context, ActionsCreator actionsCreator) {
        super(context);
        hostContext = context;
        this.actionsCreator = actionsCreator;
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(hostContext).inflate(R.layout.pd_main_page_item_chat, null);
        return new ViewHolder(rootView);
    }

    public void bindViewHolder(ViewHolder holder, List<ConfigItemInfo> list, int position) {
        // A position outside the list makes list.get throw. A null item or null data returns
        // before any view changes.
        ConfigItemInfo itemInfo = list.get(position);
        if (itemInfo == null) {
            return;
        }
        DialogConfigInfoResp getDialogInfo = itemInfo.getData();
        if (getDialogInfo == null) {
            return;
        }
        holder.bind(hostContext, getDialogInfo, actionsCreator);
    }

    /**
     * Finds the chat layout's child views once. bind then sets the icon, title, sub-title badge,
     * detail and tap handling from them.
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

        public void bind(Context context, DialogConfigInfoResp dialogResp, ActionsCreator actionsCreator) {
            loadAvatar(dialogResp.avatar, context);
            showTitle(dialogResp.title);
            showSubTitle(dialogResp.subTitle);
            showDetail(dialogResp.defaultContent);
            bindJumpUrl(dialogResp.jumpUrl);
        }

        /**
         * Builds the thumbnail path from avatarUrl with the size string "100x100", then loads it
         * into iconView with default_doctor passed as the default drawable.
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
         * A non-empty sub-title resets the badge background and a fixed text color parsed from a
         * hex string on every bind. An empty one hides the whole sub_title layout, attachView
         * included.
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
                // INVISIBLE rather than GONE keeps the detail line's space reserved when there is
                // no text.
                detailView.setVisibility(View.INVISIBLE);
            } else {
                detailView.setVisibility(View.VISIBLE);
                detailView.setText(detail);
            }
        }

        /**
         * The listener is cleared on an empty URL because holders are recycled. Otherwise a row
         * without a URL would still open the URL of the row it last showed.
         */
        private void bindJumpUrl(final String jumpUrl) {
            if (TextUtils.isEmpty(jumpUrl)) {
                itemView.setOnClickListener(null);
            } else {
                itemView.setOnClickListener(new NoDoubleClickListener(500) {
                    @Override
                    public void onViewClick(View v) {
                        reportServiceClick();
                        // Takes the context from the item view at tap time, not the context passed
                        // to bind.
                        Context context = itemView.getContext();
                        SchemeUtil.openScheme(null, context, jumpUrl);
                    }
                });
            }
        }

        /**
         * Sends the text currently in titleView under "service_nm". That text was written by
         * showTitle during the last bind that had a non-empty title.
         */
        private void reportServiceClick() {
            EventHelper.onEventWithParams(titleView.getContext(), "pajk_app_pd_doctor_main_service_click", "service_nm", titleView.getText().toString());
        }
    }
}
