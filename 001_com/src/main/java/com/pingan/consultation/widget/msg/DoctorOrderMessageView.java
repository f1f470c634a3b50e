/*
 * Renders a famous-doctor referral card inside an IM chat list. The base item view gets the layout
 * id and a holder from here, initHolderView fills the holder's view references from the inflated
 * row, and bindItemViews parses the message text into FamousDoctorCardInfo. From its first doctor
 * card it fills the name, price, hospital, skills, photo and a nested schedule list. The card
 * body, the more-doctors link and each reservation button of the nested OrderDoctorScheduleAdapter
 * record a tracking event, then open the doctor detail screen for that first doctor.
 */
package com.pingan.consultation.widget.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.im.ui.util.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.DMItemSkuInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.common.EventTracker;
import com.pingan.consultation.R;
import com.pingan.consultation.model.card.FamousDoctorCard;
import com.pingan.consultation.model.card.FamousDoctorCardInfo;
import com.pingan.helper.IntentFactory;
import com.pingan.helper.ListHeightCalculator;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.util.AvatarHelper;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.chat.MessageImAdapter;
import com.pingan.im.ui.widget.chat.MessageImItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fentanex.ui.adapter.AkBaseAdapter;
import org.json.JSONException;

/***
 * 名医转诊卡片视图
 */
public class DoctorOrderMessageView extends MessageImItemView {
    /**
     * Click handler handed in by the creator; bindItemViews attaches it to the sender avatar on
     * every bind.
     */
    private View.OnClickListener mUserIconClickLisenter;

    public DoctorOrderMessageView(MessageIm messageIm, View.OnClickListener userIconClickLisenter) {
        super(messageIm);
        this.mUserIconClickLisenter = userIconClickLisenter;
    }

    /**
     * Returns a fresh holder on each call; the convertView argument is not used here.
     */
    @Override
    protected BaseViewHolder getBaseViewHolder(View convertView) {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_msg_order;
    }

    /**
     * Parses im.msgText again on each bind and keeps the result in the famousDoctorCardInfo field.
     * Nothing from the card is drawn when parsing yields null or no first doctor card. A
     * JSONException is printed and ends binding.
     */
    @Override
    protected void bindItemViews(BaseViewHolder baseViewHolder, MessageIm im) {
        if (baseViewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) baseViewHolder;
            // The avatar listener and image are set before the card is parsed, so they appear even
            // when the card body cannot be filled.
            holder.ivHead.setOnClickListener(mUserIconClickLisenter);
            AvatarHelper.loadAvatar(holder.ivHead, im.fromId);
            if (im != null) {
                final Context context = holder.tvName.getContext();
                try {
                    famousDoctorCardInfo = FamousDoctorCardInfo.deserialize(im.msgText);
                    if (famousDoctorCardInfo != null && famousDoctorCardInfo.firstFamousDoctorCard != null) {
                        final FamousDoctorCard firstFamousDoctorCard = famousDoctorCardInfo.firstFamousDoctorCard;
                        // Tapping the card body tracks IM_Famous_Doctor_Detail with the doctor
                        // name, then opens the detail screen for this doctor's id.
                        holder.llMsgPop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map<String, Object> param = new HashMap<>();
                                param.put("doctorName", firstFamousDoctorCard.doctorName);
                                EventTracker.trackEventWithParams(context, "IM_Famous_Doctor_Detail", null, param);
                                Intent intent = IntentFactory.createDoctorDetailIntent(firstFamousDoctorCard.doctorId);
                                context.startActivity(intent);
                            }
                        });
                        // An empty imgUrl is passed on as an empty string rather than a thumbnail
                        // path. Otherwise ImageUtils turns it into its 160x160 thumbnail path,
                        // with ic_user_default given to the loader as the default image.
                        String url = TextUtils.isEmpty(firstFamousDoctorCard.imgUrl) ? "" : ImageUtils.getThumbnailFullPath(firstFamousDoctorCard.imgUrl, "160x160");
                        ImageLoader2.displayImage(context, holder.ivOrderDocHead, url, R.drawable.ic_user_default);
                        // The name line combines the doctor name and position, using
                        // default_doctor_level when position is empty; an empty name blanks the
                        // whole line.
                        holder.tvName.setText(TextUtils.isEmpty(firstFamousDoctorCard.doctorName) ? "" :
                                context.getString(R.string.card_order_doctor_name, firstFamousDoctorCard.doctorName, (TextUtils.isEmpty(firstFamousDoctorCard.position) ? context.getString(R.string.default_doctor_level) : firstFamousDoctorCard.position)));
                        // The stored price is divided by 100 before it is formatted into
                        // card_order_doctor_price.
                        holder.tvPrice.setText(context.getString(R.string.card_order_doctor_price, firstFamousDoctorCard.price / 100 + ""));
                        // The hospital and skill lines are blank when their source field is empty;
                        // otherwise the field is wrapped in its format string.
                        holder.tvHospital.setText(TextUtils.isEmpty(firstFamousDoctorCard.hospital) ? "" : context.getString(R.string.transfer_doctor_hospital, firstFamousDoctorCard.hospital));
                        holder.tvDocSkilled.setText(TextUtils.isEmpty(firstFamousDoctorCard.goodField) ? "" : context.getString(R.string.transfer_doctor_skilled, firstFamousDoctorCard.goodField));

                        final List<DMItemSkuInfo> selectedSku = firstFamousDoctorCard.selectedSku;
                        // A new adapter is built on every bind and holds the card, so its
                        // reservation buttons can read the doctor, item and service-order ids.
                        OrderDoctorScheduleAdapter mDoctorScheduleAdapter = new OrderDoctorScheduleAdapter(context, firstFamousDoctorCard);
                        holder.lvDocSchedule.setAdapter(mDoctorScheduleAdapter);
                        // Only the first selected SKU is inserted, at index 0, straight into the
                        // adapter's backing list, which is cast to ArrayList for the insert.
                        if (selectedSku != null && selectedSku.size() > 0) {
                            ((ArrayList<DMItemSkuInfo>) mDoctorScheduleAdapter.getData()).add(0, selectedSku.get(0));

                            //给listview重新设置其高度,需在add之后进行高度计算
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ListHeightCalculator.calculateHeight(holder.lvDocSchedule));
                            // The ListView sits inside a chat row, so its height is fixed to the
                            // measured total of its rows. Without a selected SKU the existing
                            // layout params are left unchanged.
                            holder.lvDocSchedule.setLayoutParams(params);
                        }
                        // The more-doctors link shows only when famousDoctorOnlyIdList has
                        // entries. Otherwise it is set to GONE explicitly, so a reused row does
                        // not keep it.
                        if (famousDoctorCardInfo.famousDoctorOnlyIdList != null && famousDoctorCardInfo.famousDoctorOnlyIdList.size() > 0) {
                            holder.tvMoreDoctor.setVisibility(View.VISIBLE);
                            holder.tvMoreDoctor.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Tracks IM_More_Famous_Doctor, then opens the first doctor's
                                    // detail screen, the same destination as tapping the card
                                    // body.
                                    EventTracker.trackEvent(context, "IM_More_Famous_Doctor");
                                    Intent intent = IntentFactory.createDoctorDetailIntent(firstFamousDoctorCard.doctorId);
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            holder.tvMoreDoctor.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The last parsed card info, overwritten by every bind of this view.
     */
    FamousDoctorCardInfo famousDoctorCardInfo = null;

    /**
     * Looks up each child view once per inflated row and stores it in the holder that
     * bindItemViews later reads.
     */
    @Override
    protected void initHolderView(BaseViewHolder baseViewHolder, View convertView) {
        if (baseViewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) baseViewHolder;
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.llMsgPop = (LinearLayout) convertView.findViewById(R.id.ll_msg);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_doc_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_doc_price);
            holder.ivOrderDocHead = (ImageView) convertView.findViewById(R.id.iv_doc_head);
            holder.tvHospital = (TextView) convertView.findViewById(R.id.tv_hos_name);
            holder.tvDocSkilled = (TextView) convertView.findViewById(R.id.tv_doctor_skilled);
            holder.lvDocSchedule = (ListView) convertView.findViewById(R.id.doc_schedule);
            holder.tvMoreDoctor = (TextView) convertView.findViewById(R.id.tv_more_doctor);
        }
    }


    private class ViewHolder extends BaseViewHolder {
        ImageView ivHead;
        LinearLayout llMsgPop;
        TextView tvName;
        TextView tvPrice;
        ImageView ivOrderDocHead;
        TextView tvHospital;
        TextView tvDocSkilled;
        ListView lvDocSchedule;
        TextView tvMoreDoctor;
    }

    /**
     * 医生预约 listitem
     */
    class OrderDoctorScheduleAdapter extends AkBaseAdapter<DMItemSkuInfo> {

        /**
         * The card whose doctor name and ids are sent with each reservation click; it stays null
         * when the one-argument constructor is used.
         */
        FamousDoctorCard card;

        public OrderDoctorScheduleAdapter(Context context) {
            super(context);
        }

        public OrderDoctorScheduleAdapter(Context context, FamousDoctorCard card) {
            super(context);
            this.card = card;
        }

        /**
         * Reuses convertView through its ScheduleHolder tag and inflates list_item_order_doctor
         * only when no view is supplied. The time text and the button listener are rebound for
         * every position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ScheduleHolder holder = null;
            if (convertView == null) {
                holder = new ScheduleHolder();
                convertView = mInflater.inflate(R.layout.list_item_order_doctor, null);
                holder.tvScheduleTime = (TextView) convertView.findViewById(R.id.tv_order_schedule_time);
                holder.btnOrder = (Button) convertView.findViewById(R.id.btn_order);
                convertView.setTag(holder);
            } else {
                holder = (ScheduleHolder) convertView.getTag();
            }
            final DMItemSkuInfo item = mData.get(position);
            // reserveTime is turned into display text by string concatenation.
            holder.tvScheduleTime.setText(item.reserveTime + "");
            holder.btnOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Card fields are added only when a card was given. serviceOrderId comes from
                    // the hosting Activity's server_id extra, is -1 when that extra is absent, and
                    // is left out when the context is not an Activity.
                    Map<String, Object> param = new HashMap<>();
                    if (card != null) {
                        param.put("doctorName", card.doctorName);
                        param.put("itemId", card.itemId);
                        param.put("serviceOrderItemId", card.serviceOrderItemId);
                    }
                    if (mContext instanceof Activity) {
                        param.put("serviceOrderId", ((Activity) mContext).getIntent().getLongExtra("server_id", -1L));
                    }
                    EventTracker.trackEventWithParams(mContext, "IM_Famous_Doctor_Reserve", null, param);
                    // Every reservation button leads to the doctor detail screen for the card's
                    // doctor; the SKU of the tapped row is not put into the intent.
                    Intent intent = IntentFactory.createDoctorDetailIntent(card.doctorId);
                    mContext.startActivity(intent);
                }
            });
            return convertView;
        }

        private class ScheduleHolder {
            TextView tvScheduleTime;
            Button btnOrder;
        }
    }

    /**
     * Returns the ordinal of MSG_ORDER_DOCTOR as this row's view type.
     */
    @Override
    public int getViewType() {
        return MessageImAdapter.RowType.MSG_ORDER_DOCTOR.ordinal();
    }

}
