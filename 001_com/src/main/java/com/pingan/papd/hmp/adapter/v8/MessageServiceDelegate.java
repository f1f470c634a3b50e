package com.pingan.papd.hmp.adapter.v8;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.androidtools.DateUtil;
import com.ixrovo.androidtools.NoDoubleClickListener;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.hm.sdk.android.entity.MedicalServiceMessage;
import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.entity.PageModuleInfoWrapper;
import com.pingan.papd.hmp.adapter.BaseDelegate;
import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.papd.msgcenter.controller.MedicalServiceMsgController;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息服务Delegate
 */
public class MessageServiceDelegate extends BaseDelegate {

    /**
     * A null is passed to the base delegate constructor.
     */
    protected MessageServiceDelegate() {
        super(null);
    }

    @Override
    public void onBindItemViewHolder(
            BaseViewHolder holder, List modelList, int position) {
        // The cast assumes the holder came from onCreateItemViewHolder of this delegate. A holder
        // of any other type throws ClassCastException.
        bindViewHolder((ViewHolder) holder, modelList, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        // With a null parent, the layout_* attributes on the root of the layout are ignored until
        // the view is attached to the list.
        View view = LayoutInflater.from(context).inflate(R.layout.view_message_service, null);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, List<BaseModuleItem> modelList, int position) {
        holder.bind(modelList, position);
    }

    public class ViewHolder extends BaseViewHolder {
        private View rootView;
        private ImageView icon;
        private TextView titleView;
        private TextView timeView;
        private LinearLayout rightLayout;
        private ImageView redPoint;
        private TextView counterView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            icon = (ImageView) ViewUtil.findView(rootView, R.id.message_service_first_icon);
            titleView = (TextView) ViewUtil.findView(rootView, R.id.message_service_first_title);
            timeView = (TextView) ViewUtil.findView(rootView, R.id.message_service_first_time);
            rightLayout = (LinearLayout) ViewUtil.findView(rootView, R.id.message_service_right_layout);
            redPoint = (ImageView) ViewUtil.findView(rootView, R.id.message_service_red_point);
            counterView = (TextView) ViewUtil.findView(rootView, R.id.message_service_counter);
        }

        /**
         * Only a PageModuleInfoWrapper item can supply data. Any other item, or null module data,
         * leaves info null and shows the empty state. Non-null module data of a type other than
         * OPMMainPageInfo throws ClassCastException.
         */
        public void bind(final List<BaseModuleItem> opmMainPageInfo, int position) {
            BaseModuleItem item = opmMainPageInfo.get(position);
            OPMMainPageInfo info = null;
            if (item instanceof PageModuleInfoWrapper) {
                PageModuleInfoWrapper infoWrapper = (PageModuleInfoWrapper) item;
                Object moduleItemData = infoWrapper.getModuleItemData();
                info = (OPMMainPageInfo) moduleItemData;
            }
            bindMessageInfo(info);
        }

        /**
         * This has three outcomes: a latest message with or without an unread count, or the empty
         * state when info, messageInfo or message is null.
         */
        private void bindMessageInfo(final OPMMainPageInfo info) {
            if (null != info && null != info.messageInfo) {
                rightLayout.setVisibility(View.VISIBLE);

                // The counter and red dot need both a positive count and a message. A count
                // without a message hides them, and the empty state is bound below anyway.
                if (info.messageInfo.MessageCount > 0 && null != info.messageInfo.message) {
                    // The count is capped for display. For example, 150 shows 99 followed by
                    // msg_count, and 7 shows 7.
                    int thisMonthMessages = info.messageInfo.MessageCount <= 99 ? info.messageInfo.MessageCount : 99;
                    counterView.setText(thisMonthMessages + context.getString(R.string.msg_count));
                    counterView.setVisibility(View.VISIBLE);
                    redPoint.setVisibility(View.VISIBLE);
                } else {
                    counterView.setVisibility(View.GONE);
                    redPoint.setVisibility(View.GONE);
                }

                if (info.messageInfo.message != null) {
                    final MedicalServiceMessage message = info.messageInfo.message;
                    if (!TextUtils.isEmpty(message.summary)) {
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(message.summary);
                    }
                    timeView.setVisibility(View.VISIBLE);
                    timeView.setText(DateUtil.formatTime(message.pushTime, context));
                    // A new listener is set on every bind and replaces the one left by an earlier
                    // item on this recycled holder.
                    rootView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // The count is read when clicked, not when bound, so it reflects any
                            // reset made by an earlier click.
                            boolean haveNewMsg = info.messageInfo.MessageCount > 0;
                            Map map = new HashMap();
                            map.put("reddot", haveNewMsg ? "1" : "0");
                            EventHelper.trackEventWithMap(
                                    context,
                                    "pajk_med_home_msg_notify_click",
                                    map
                            );
                            // The message state is reset before the list is opened.
                            MedicalServiceMsgController.resetMessageState(context);
                            MedicalServiceMsgController.openMessageList(context);
                            // Only the model is changed here. The counter and red dot stay on
                            // screen until this item is bound again, and that bind then hides
                            // them.
                            info.messageInfo.MessageCount = 0;//重置消息数量
                        }
                    });
                } else {
                    bindEmptyState();
                }

            } else {
                bindEmptyState();
            }
        }

        /**
         * The empty state keeps the right layout visible but hides the time, counter and red dot.
         * Its click always reports reddot 0 and opens the list without resetting message state.
         */
        private void bindEmptyState() {
            titleView.setText(R.string.no_consult_tip_msg);
            titleView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
            redPoint.setVisibility(View.GONE);
            counterView.setVisibility(View.GONE);
            rootView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onViewClick(View v) {
                    EventHelper.trackEventWithVarargs(
                            context,
                            "pajk_med_home_msg_notify_click",
                            "reddot", "0"
                    );
                    MedicalServiceMsgController.openMessageList(context);
                }
            });
        }
    }

}
