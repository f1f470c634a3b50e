/*
 * Builds and fills a chat-style row for a dialog config item. createItemViewHolder inflates
 * pd_main_page_item_chat, and ViewHolder looks up its child views once. bindItemView hides the row
 * when the item or its data is null. Otherwise it passes the data, the ActionsCreator and the
 * item's formatted time to ViewHolder.bind. bind fills the avatar, title, subtitle, time and
 * detail, sets a click that dispatches a type 3 Action carrying the jump URL, and clears the
 * unread badge.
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
import com.pingan.papd.mpd.entity.DialogConfigInfoResp;
import com.pingan.papd.mpd.ventity.DialogConfigItemInfo;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public class PDUnBindDocDelegate extends BaseDelegate {

    private Context context;
    private ActionsCreator actionsCreator;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List infos, int position) {
        // The cast relies on onCreateItemViewHolder producing this class's own ViewHolder.
        bindItemView((ViewHolder) holder, infos, position);
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createItemViewHolder(parent);
    }

    public PDUnBindDocDelegate(Context context, ActionsCreator actionsCreator) {
        super(context);
        this.context = context;
        this.actionsCreator = actionsCreator;
    }

    @NonNull
    public ViewHolder createItemViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.pd_main_page_item_chat, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindItemView(ViewHolder holder, List<DialogConfigItemInfo> infos, int position) {
        DialogConfigItemInfo info = infos.get(position);

        // A null entry, or an entry with null data, collapses the row with GONE instead of
        // throwing.
        if(info == null){
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        DialogConfigInfoResp data = info.getData();
        if(data == null){
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        // Holders are reused, so visibility must be reset here. Without this, a holder collapsed
        // earlier for a null item would stay hidden when it shows valid data.
        holder.itemView.setVisibility(View.VISIBLE);
        // The time string is produced by the item info from the context, not read from the
        // response data.
        holder.bind(context, data, actionsCreator, info.getTime(context));
    }

    public static class ViewHolder extends BaseViewHolder {

        public ImageView  avatarView;
        private LinearLayout subTitleView;

        public TextView titleView;
        public TextView attachView;
        public CountImageView unreadCountView;

        public TextView detailView;
        public TextView timeView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_item_icon);
            unreadCountView = (CountImageView) itemView.findViewById(R.id.unread_count);

            titleView = (TextView) itemView.findViewById(R.id.tv_item_title);
            attachView = (TextView) itemView.findViewById(R.id.attch);
            timeView = (TextView) itemView.findViewById(R.id.tv_item_time);
            detailView = (TextView) itemView.findViewById(R.id.tv_item_detail);

            subTitleView = (LinearLayout) itemView.findViewById(R.id.sub_title);
        }
        /**
         * Each helper sets both the shown and hidden branches because a reused holder keeps the
         * previous row's state. For example, a titled row followed by an untitled one must hide
         * titleView again.
         */
        public void bind(Context context, DialogConfigInfoResp data, ActionsCreator actionsCreator, String time) {

            loadAvatar(data.avatar, context);
            bindTitle(data.title);
            bindSubTitle(data.subTitle);
            bindTime(time);
            bindDetail(data.defaultContent);
            bindJumpUrl(context, data.jumpUrl, actionsCreator);
            refreshUnreadCount();

        }
        private void loadAvatar(String url, Context context) {
            // Asks ImageUtils for a 100x100 thumbnail path of the avatar URL and loads it with the
            // bg_unbind_vip_doc drawable passed alongside.
            String avatarUrl = ImageUtils.getThumbnailFullPath(url, "100x100");
            ImageLoaderUtil.loadImage(context, avatarView, avatarUrl
                    , R.drawable.bg_unbind_vip_doc);
        }

        private void bindTitle(String title) {
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
        }

        /**
         * The whole sub_title container is hidden when the subtitle is empty, while the text
         * itself goes into attachView inside it.
         */
        private void bindSubTitle(String subTitle) {
            if (TextUtils.isEmpty(subTitle)) {
                subTitleView.setVisibility(View.GONE);
            } else {
                subTitleView.setVisibility(View.VISIBLE);
                attachView.setText(subTitle);
            }
        }

        private void bindTime(String time) {
            if (TextUtils.isEmpty(time)) {
                timeView.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(time);
            }
        }

        /**
         * Detail uses INVISIBLE rather than GONE, so an empty detail still keeps its space, while
         * title, subtitle and time collapse.
         */
        private void bindDetail(String detail) {
            if (TextUtils.isEmpty(detail)) {
                detailView.setVisibility(View.INVISIBLE);
            } else {
                detailView.setVisibility(View.VISIBLE);
                detailView.setText(detail);
            }
        }

        private void bindJumpUrl(final Context context, final String jumpUrl, final ActionsCreator actionsCreator) {
            // Clearing the listener matters for reused holders, or a click on this row would still
            // open the previous row's URL.
            if(TextUtils.isEmpty(jumpUrl)){
                itemView.setOnClickListener(null);
            } else {
                itemView.setOnClickListener(new NoDoubleClickListener(500) {
                    @Override
                    public void onViewClick(View v) {
                        // The analytics event is sent before the action is dispatched. The
                        // action's type 3 and jumpUrl param are handled by whatever ActionsCreator
                        // receives.
                        EventHelper.onEvent(context, "mark-doctor_wait_sign_click");
                        Action action = new Action.Builder()
                                .setType(3)
                                .putParam("jumpUrl", jumpUrl)
                                .build();
                        actionsCreator.dispatch(action);
                    }
                });
            }
        }
        private void refreshUnreadCount() {
            // an unbound doctor row carries no unread count
            unreadCountView.clearCount();
        }
    }
}
