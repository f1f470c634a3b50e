/*
 * Renders a doctor-entry row from a configuration DTO, using the same chat row layout as the
 * bound-doctor rows. It shows an avatar, a title, a subtitle, a time and default content. The
 * delegate hides the row when the item or its data is null, and otherwise hands the DTO and the
 * item's time string to ViewHolder.bind. The holder applies the widget border, fills or hides each
 * view, clears the unread count and sets a click that logs the title and then opens the jump URL.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.advertmodule.util.DensityUtil;
import com.ixrovo.androidtools.NoDoubleClickListener;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.ui.widget.CountImageView;
import com.ixrovo.moduleglide.GlideUtil;
import com.pingan.BaseApplication;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.adapter.BaseDelegate;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetBorder;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.VDialogConfigDTO;
import com.pingan.papd.medical.mainpage.ventity.listitem.PdUnbindDoctorItemInfo;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class PDUnBindDocDelegate extends BaseDelegate {
    /**
     * Kept from the constructor and used to inflate rows, to compute item time and to load images.
     */
    private Context context;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List list, int position) {
        bindViewHolder((ViewHolder) holder, list, position);
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    public PDUnBindDocDelegate(Context context) {
        super(context);
        this.context = context;
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_medical_pd_chat_info, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Because holders are recycled, each path sets visibility. Null item or null data hides the
     * row and skips binding.
     */
    public void bindViewHolder(ViewHolder holder, List<PdUnbindDoctorItemInfo> list, int position) {
        PdUnbindDoctorItemInfo itemInfo = list.get(position);

        if (null == itemInfo) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        VDialogConfigDTO data = itemInfo.getData();
        if (data == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        } else {
            // Restores visibility for a holder that an earlier null item may have hidden.
            holder.itemView.setVisibility(View.VISIBLE);
        }

        holder.bind(context, data, itemInfo.getTime(context));
    }

    /**
     * Binds only the views this row uses. It does not touch the layout's status tag.
     */
    public static class ViewHolder extends BaseViewHolder {
        public ImageView iconView;
        public CountImageView unreadCountView;

        public TextView titleView;

        public TextView subTitleTextView;

        public TextView timeView;
        public TextView detailView;
        private LinearLayout subTitleLayout;

        private CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_item_icon);
            unreadCountView = (CountImageView) itemView.findViewById(R.id.unread_count);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_title);
            subTitleTextView = (TextView) itemView.findViewById(R.id.attch);
            timeView = (TextView) itemView.findViewById(R.id.tv_item_time);
            detailView = (TextView) itemView.findViewById(R.id.tv_item_detail);
            subTitleLayout = (LinearLayout) itemView.findViewById(R.id.sub_title);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
        }

        /**
         * Every call clears the unread count, because this DTO carries no count and a recycled
         * view could otherwise show a stale number.
         */
        public void bind(final Context context, VDialogConfigDTO data, final String time) {
            applyWidgetBorder(context, data.widgetModuleInfo);
            loadDoctorAvatar(data.avatar, context);
            setTitle(data.title);
            setSubTitle(data.subTitle);
            // Unlike the bound-doctor row, there is no status check here: any non-empty time is
            // shown.
            setTime(time);
            setDetail(data.defaultContent);
            setItemClick(context, data.jumpUrl, data.title);
            clearUnreadCount();
        }

        /**
         * Falls back to a default-constructed DCWidgetBorder when the module or its border is
         * null. The cast requires the card's parent to be a FrameLayout. Margins and radius are
         * converted from dp to pixels.
         */
        private void applyWidgetBorder(Context context, DCWidgetModuleInfo widgetModuleInfo) {
            DCWidgetBorder border;
            if (widgetModuleInfo != null && widgetModuleInfo.widgetBorder != null) {
                border = widgetModuleInfo.widgetBorder;
            } else {
                border = new DCWidgetBorder();
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            params.leftMargin = DensityUtil.dip2px(context, border.leftMargin);
            params.rightMargin = DensityUtil.dip2px(context, border.rightMargin);
            cardView.setRadius(DensityUtil.dip2px(context, border.cornerRadius));
        }

        /**
         * Uses the same 100x100 thumbnail request as the bound-doctor row, but with the
         * bg_unbind_vip_doc placeholder.
         */
        private void loadDoctorAvatar(String url, Context context) {
            String thumbnailFullPath = ImageUtils.getThumbnailFullPath(url, "100x100");
            GlideUtil.loadWithPlaceholder(context, iconView, thumbnailFullPath, R.drawable.bg_unbind_vip_doc);
        }

        private void setTitle(String sBroadCastName) {
            if (TextUtils.isEmpty(sBroadCastName)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(sBroadCastName);
            }
        }

        private void setSubTitle(String subTitle) {
            if (TextUtils.isEmpty(subTitle)) {
                subTitleLayout.setVisibility(View.GONE);
            } else {
                subTitleLayout.setVisibility(View.VISIBLE);
                subTitleTextView.setText(subTitle);
            }
        }

        private void setTime(String time) {
            if (TextUtils.isEmpty(time)) {
                timeView.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(time);
            }
        }

        /**
         * INVISIBLE keeps the detail line's space, so the row height does not change when the
         * content is empty.
         */
        private void setDetail(String asDetailText) {
            if (TextUtils.isEmpty(asDetailText)) {
                detailView.setVisibility(View.INVISIBLE);
            } else {
                detailView.setVisibility(View.VISIBLE);
                detailView.setText(asDetailText);
            }
        }

        /**
         * An empty URL removes any listener left by a previous bind. Otherwise the click logs the
         * title under "doctorName", through NoDoubleClickListener constructed with 500, and then
         * handles the scheme.
         */
        private void setItemClick(final Context context, final String targetUrl, final String title) {
            if (TextUtils.isEmpty(targetUrl)) {
                itemView.setOnClickListener(null);
            } else {
                itemView.setOnClickListener(new NoDoubleClickListener(500) {
                    @Override
                    public void onViewClick(View view) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("doctorName", "" + title);
                        reportEvent(map, "app.medmain.dcim.1");
                        SchemeUtil.handleScheme(null, context, targetUrl);
                    }
                });
            }
        }

        /**
         * A null map becomes an empty one, and a null id is sent as the text "null". The event
         * carries the current time and is uploaded with the application context.
         */
        private void reportEvent(HashMap<String, Object> customParam, String eventID) {
            if (customParam == null) {
                customParam = new HashMap<>();
            }

            ManualEventInfo.Builder builder = new ManualEventInfo.Builder()
                    .setParams(customParam)
                    .setEventId("" + eventID)
                    .setTimestamp(System.currentTimeMillis());

            ManualEventHelper.uploadManualEvent(BaseApplication.getAppContext(), builder.build());
        }

        private void clearUnreadCount() {
            unreadCountView.clearCount();
        }
    }
}
