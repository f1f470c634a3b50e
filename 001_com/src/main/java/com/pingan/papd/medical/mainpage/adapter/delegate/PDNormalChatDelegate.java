/*
 * Renders one list row for a doctor the patient is bound to: avatar, doctor name, a subtitle built
 * from the patient's name, unread count, time, last message and a status tag. The delegate
 * inflates the row layout and, on bind, hides the row when the item or its data is null. Otherwise
 * it passes the data and a time string from the item to ViewHolder.bind. The holder styles the
 * card from the widget border, fills each view and sets a click that logs an event and then opens
 * the jump URL.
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
import com.pingan.papd.medical.mainpage.ventity.VDialogDTO;
import com.pingan.papd.medical.mainpage.ventity.listitem.PdBindDoctorItemInfo;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 普通患者绑定图文医生
 */

public class PDNormalChatDelegate extends BaseDelegate {
    private static final String TAG = "PDNormalChatDelegate";
    /**
     * Kept from the constructor and used to inflate rows, to format the item time and to load
     * images on each bind.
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

    public PDNormalChatDelegate(Context context) {
        super(context);
        this.context = context;
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_medical_pd_chat_info, null);
        return new ViewHolder(view);
    }

    /**
     * Rows are recycled, so every path sets the row's visibility explicitly. A null item or null
     * data hides the row and skips binding, which leaves that holder's views as they were.
     */
    public void bindViewHolder(ViewHolder holder, List<PdBindDoctorItemInfo> list, int position) {
        PdBindDoctorItemInfo itemInfo = list.get(position);

        if (null == itemInfo) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        VDialogDTO data = itemInfo.getData();
        if (data == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        } else {
            // Needed because a recycled holder may have been hidden by an earlier null item and
            // would otherwise stay invisible.
            holder.itemView.setVisibility(View.VISIBLE);
        }

        // The time string comes from the list item rather than from the DTO. An empty result hides
        // the time view later, in setTime.
        holder.bind(context, data, itemInfo.getTime(context));
    }

    /**
     * Caches the row's child views once per inflation so each bind only updates them. Casting the
     * views to their types assumes the layout uses those widget classes for these ids.
     */
    public static class ViewHolder extends BaseViewHolder {
        public ImageView iconView;
        public CountImageView unreadCountView;

        public TextView titleView;

        public TextView subTitleTextView;

        public TextView timeView;
        public TextView detailView;
        private LinearLayout subTitleLayout;
        public TextView statusTagView;
        private CardView cardView;
        private VDialogDTO dialogData;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_item_icon);
            unreadCountView = (CountImageView) itemView.findViewById(R.id.unread_count);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_title);
            subTitleTextView = (TextView) itemView.findViewById(R.id.attch);
            timeView = (TextView) itemView.findViewById(R.id.tv_item_time);
            detailView = (TextView) itemView.findViewById(R.id.tv_item_detail);
            subTitleLayout = (LinearLayout) itemView.findViewById(R.id.sub_title);
            statusTagView = (TextView) itemView.findViewById(R.id.tv_item_status_tag);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
        }

        /**
         * Every setter both fills and shows or hides its view. That keeps a recycled row from
         * showing fields left over from a previous doctor.
         */
        public void bind(final Context context, VDialogDTO data, final String time) {
            dialogData = data;
            applyWidgetBorder(context, data.widgetModuleInfo);
            loadDoctorAvatar(data.doctorAvatar, context);
            setTitle(data.doctorName);
            // The subtitle is the pd_bind_info resource formatted with the patient's name. It is
            // never empty after formatting, so the subtitle layout shows whenever this row binds.
            setSubTitle(String.format(itemView.getContext().getResources().getString(R.string.pd_bind_info), data.personName));
            setUnreadCount(data.unReadMsgCounter);
            setTime(data.status, time);
            setDetail(data.lastMessageContent);
            // Concatenating with an empty string turns the numeric id into text for the event
            // parameters.
            setItemClick(context, data.jumpUrl, data.doctorName, "" + data.entranceDoctorId);
            setStatusTag(data.status);
        }

        /**
         * A null module or null border falls back to a default-constructed DCWidgetBorder, so the
         * card always gets a radius and margins from some border. Values are in dp and are
         * converted to pixels.
         */
        private void applyWidgetBorder(Context context, DCWidgetModuleInfo widgetModuleInfo) {
            DCWidgetBorder border;
            if(widgetModuleInfo != null && widgetModuleInfo.widgetBorder != null){
                border = widgetModuleInfo.widgetBorder;
            }else{
                border = new DCWidgetBorder();
            }
            cardView.setRadius(DensityUtil.dip2px(context, border.cornerRadius));
            // The cast requires the card's parent in this layout to be a FrameLayout. The changed
            // params are then set back so the new margins take effect.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            params.leftMargin = DensityUtil.dip2px(context, border.leftMargin);
            params.rightMargin = DensityUtil.dip2px(context, border.rightMargin);
            cardView.setLayoutParams(params);
        }

        /**
         * Requests a 100x100 thumbnail path for the avatar URL. The default doctor drawable shows
         * while it loads.
         */
        private void loadDoctorAvatar(String url, Context context) {
            String thumbnailFullPath = ImageUtils.getThumbnailFullPath(url, "100x100");
            GlideUtil.loadWithPlaceholder(context, iconView, thumbnailFullPath, R.drawable.default_doctor);
        }

        private void setTitle(String sBroadCastName) {
            if (TextUtils.isEmpty(sBroadCastName)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(sBroadCastName);
            }
        }

        private void setSubTitle(String attch) {
            if (TextUtils.isEmpty(attch)) {
                subTitleLayout.setVisibility(View.GONE);
            } else {
                subTitleLayout.setVisibility(View.VISIBLE);
                subTitleTextView.setText(attch);
            }
        }

        private void setUnreadCount(int unReadNum) {
            if (unReadNum > 0) {
                unreadCountView.setVisibility(View.VISIBLE);
                unreadCountView.setCount(unReadNum);
            } else {
                unreadCountView.setVisibility(View.GONE);
            }
        }

        /**
         * Status 0 hides the time even when a time string exists. Any other status shows it when
         * it is non-empty.
         */
        private void setTime(int status, String time) {
            if (status == 0
                    || TextUtils.isEmpty(time)) {
                timeView.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(time);
            }
        }

        /**
         * Mirrors setTime: status 0 shows the tag and hides the time, and any other status does
         * the reverse.
         */
        private void setStatusTag(int status) {
            if (status == 0) {
                statusTagView.setVisibility(View.VISIBLE);
            } else {
                statusTagView.setVisibility(View.GONE);
            }
        }

        private void setDetail(String asDetailText) {
            if (TextUtils.isEmpty(asDetailText)) {
                // INVISIBLE rather than GONE keeps the detail line's space, so an empty message
                // does not shift the row's layout.
                detailView.setVisibility(View.INVISIBLE);
            } else {
                detailView.setVisibility(View.VISIBLE);
                detailView.setText(asDetailText);
            }
        }

        /**
         * An empty URL clears the listener, so a recycled row cannot keep the previous doctor's
         * click target. The listener is NoDoubleClickListener, constructed with 500. Each click
         * logs the doctor's name and id before handling the scheme.
         */
        private void setItemClick(final Context context, final String targetUrl, final String doctorName, final String doctorId) {
            if (TextUtils.isEmpty(targetUrl)) {
                itemView.setOnClickListener(null);
            } else {
                itemView.setOnClickListener(new NoDoubleClickListener(500) {
                    @Override
                    public void onViewClick(View view) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("doctorName", "" + doctorName);
                        map.put("doctorId", "" + doctorId);
                        reportEvent(map, "app.medmain.dcim.1");
                        SchemeUtil.handleScheme(null, context, targetUrl);
                    }
                });
            }
        }

        /**
         * A null parameter map is replaced by an empty one. The event id is concatenated with an
         * empty string, so a null id is sent as the text "null". The event is stamped with the
         * current time and uploaded with the application context.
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
    }
}
