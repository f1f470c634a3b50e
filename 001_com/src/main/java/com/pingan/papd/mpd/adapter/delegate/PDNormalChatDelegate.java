/*
 * Fills a consultation-chat row from ConsultDialogItemInfo: doctor avatar and name, sub-title,
 * unread count, time or status tag, last message, and a tap that dispatches an Action through the
 * shared ActionsCreator. bindViewHolder skips null items and null data. Otherwise it passes the
 * response and the item's time text, computed with the host context, to ViewHolder.bind. bind
 * stores the response on the holder first, so the tap handler's analytics report names the doctor
 * of the row as last bound.
 */
package com.pingan.papd.mpd.adapter.delegate;

import android.content.Context;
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
import com.pingan.papd.mpd.action.Action;
import com.pingan.papd.mpd.action.ActionsCreator;
import com.pingan.papd.mpd.entity.ConsultDialogResp;
import com.pingan.papd.mpd.ventity.ConsultDialogItemInfo;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public class PDNormalChatDelegate extends BaseDelegate {

    private static final String logTag = ConsultDialogItemInfo.class.getSimpleName();
    private Context hostContext;
    private ActionsCreator actionsCreator;


    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List list, int position) {
        bindViewHolder((ViewHolder) holder, (List<ConsultDialogItemInfo>) list, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    public PDNormalChatDelegate(Context context, ActionsCreator actionsCreator) {
        super(context);
        hostContext = context;
        this.actionsCreator = actionsCreator;
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(hostContext).inflate(R.layout.pd_main_page_item_chat, null);
        // This delegate is the one that puts the pd_main_chat_item_selector background on the
        // shared chat layout; the config and dynamic-module delegates inflate the same layout
        // without it.
        rootView.setBackground(hostContext.getResources().getDrawable(R.drawable.pd_main_chat_item_selector));
        return new ViewHolder(rootView);
    }

    public void bindViewHolder(ViewHolder holder, List<ConsultDialogItemInfo> list, int position) {
        // An out-of-range position makes list.get throw. A null item or null data returns before
        // the holder changes.
        ConsultDialogItemInfo itemInfo = list.get(position);
        if (itemInfo == null) {
            return;
        }
        ConsultDialogResp dialogResp = itemInfo.getData();
        if (dialogResp == null) {
            return;
        }
        // The time text is computed once per bind and passed in as a plain string.
        holder.bind(hostContext, dialogResp, actionsCreator, itemInfo.getTime(hostContext));
    }

    public static class ViewHolder extends BaseViewHolder {
        public ImageView avatarView;
        public CountImageView unreadCountView;
        public TextView titleView, subTitleView, timeView, detailView;
        public TextView statusTagView;

        private LinearLayout subTitleLayout;
        /**
         * Null until the first bind. After that it always holds the response of the latest bind
         * and is read by reportChatClick at tap time.
         */
        private ConsultDialogResp dialogResp;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_item_icon);
            unreadCountView = (CountImageView) itemView.findViewById(R.id.unread_count);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_title);
            subTitleView = (TextView) itemView.findViewById(R.id.attch);
            timeView = (TextView) itemView.findViewById(R.id.tv_item_time);
            detailView = (TextView) itemView.findViewById(R.id.tv_item_detail);
            subTitleLayout = (LinearLayout) itemView.findViewById(R.id.sub_title);
            statusTagView = (TextView) itemView.findViewById(R.id.tv_item_status_tag);
        }

        public void bind(Context context, ConsultDialogResp dialogResp, ActionsCreator actionsCreator, String timeText) {
            // Stored before anything else so a tap on this holder reports the row it currently
            // shows.
            this.dialogResp = dialogResp;
            loadAvatar(dialogResp.doctorAvatar, context);
            showTitle(dialogResp.doctorName);
            showSubTitle(dialogResp.subTitle);
            showUnreadCount(dialogResp.unReadMsgCounter);
            showTime(dialogResp.rightStatus, timeText);
            showDetail(dialogResp.lastMessageContent);
            bindJumpUrl(dialogResp.jumpUrl, actionsCreator);
            showStatusTag(dialogResp.rightStatus);
        }

        private void loadAvatar(String avatarUrl, Context context) {
            String url = ImageUtils.getThumbnailFullPath(avatarUrl, "100x100");
            ImageLoaderUtil.loadImage(context, avatarView, url, R.drawable.default_doctor);
        }

        private void showTitle(String title) {
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
        }

        private void showSubTitle(String subTitle) {
            if (TextUtils.isEmpty(subTitle)) {
                subTitleLayout.setVisibility(View.GONE);
            } else {
                subTitleLayout.setVisibility(View.VISIBLE);
                subTitleView.setText(subTitle);
            }
        }

        /**
         * Only a positive count shows the badge. For example, 3 shows it with setCount(3), while 0
         * or a negative value hides it.
         */
        private void showUnreadCount(int count) {
            if (count > 0) {
                unreadCountView.setVisibility(View.VISIBLE);
                unreadCountView.setCount(count);
            } else {
                unreadCountView.setVisibility(View.GONE);
            }
        }

        // status 2 shows the status tag instead of the time
        private void showTime(int rightStatus, String time) {
            // For example, rightStatus 2 with non-empty time text still hides the time, and
            // showStatusTag then makes the tag visible; any other status shows the time only when
            // the text is non-empty.
            if (rightStatus == 2 || TextUtils.isEmpty(time)) {
                timeView.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(time);
            }
        }

        /**
         * Runs last in bind and depends only on rightStatus, so the tag's visibility is reset on
         * every bind.
         */
        private void showStatusTag(int rightStatus){
            if (rightStatus == 2) {
                statusTagView.setVisibility(View.VISIBLE);
            } else {
                statusTagView.setVisibility(View.GONE);
            }
        }

        /**
         * Blanks the detail line with INVISIBLE, keeping its space, when there is no last message.
         */
        private void showDetail(String detail) {
            if (TextUtils.isEmpty(detail)) {
                detailView.setVisibility(View.INVISIBLE);
            } else {
                detailView.setVisibility(View.VISIBLE);
                detailView.setText(detail);
            }
        }

        /**
         * Clears the listener on an empty URL so a recycled holder does not keep the previous
         * row's tap target.
         */
        private void bindJumpUrl(final String jumpUrl, final ActionsCreator actionsCreator) {
            if (TextUtils.isEmpty(jumpUrl)) {
                itemView.setOnClickListener(null);
            } else {
                itemView.setOnClickListener(new NoDoubleClickListener(500) {
                    @Override
                    public void onViewClick(View v) {
                        reportChatClick();
                        // Tagged with logTag, which is ConsultDialogItemInfo's simple name, not
                        // this class's.
                        Action action = new Action.Builder()
                                .setTag(logTag)
                                .setType(3)
                                .putParam("jumpUrl", jumpUrl).build();
                        actionsCreator.dispatch(action);
                    }
                });
            }
        }

        /**
         * The null check covers a tap before any bind. Afterwards it reports the name and
         * entranceDoctorId of the last bound response.
         */
        private void reportChatClick() {
            if (dialogResp != null) {
                EventHelper.onEventWithParams(titleView.getContext(), "pajk_app_pd_doctor_main_pd_floor_click",
                        "doctor_nm", dialogResp.doctorName,
                        "doctor_id", String.valueOf(dialogResp.entranceDoctorId));
            }
        }
    }
}
