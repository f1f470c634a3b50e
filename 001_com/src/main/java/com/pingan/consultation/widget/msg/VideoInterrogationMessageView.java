/*
 * Renders a chat row for a video consultation card. The message text is JSON parsed into a
 * VideoInterrogationCardInfo, and its extParams string is parsed again into an ExtPropertiesModel,
 * whose item prices fill the price line. The card shows a title, a description and a header image,
 * falling back to string resources and the sender's avatar when those are empty. Tapping the card
 * logs a tracking event and passes the raw extParams to the IVideoCardClickListener given to the
 * constructor. initHolderView looks up the views once per holder, and bindItemViews fills them.
 */
package com.pingan.consultation.widget.msg;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.im.ui.util.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.common.EventTracker;
import com.pingan.consultation.R;
import com.pingan.consultation.model.ExtPropertiesModel;
import com.pingan.consultation.model.PrescribeCardInfo;
import com.pingan.consultation.model.card.VideoInterrogationCardInfo;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.util.AvatarHelper;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.chat.MessageImAdapter;
import com.pingan.im.ui.widget.chat.MessageImItemView;

import org.fentanex.util.JsonMapper;

public class VideoInterrogationMessageView extends MessageImItemView {

    private View.OnClickListener mUserIconClickLisenter;
    /**
     * May be null, in which case a card tap only logs the tracking event.
     */
    IVideoCardClickListener cardClickListener;
    private Context mContext;
    private DoctorInfo doctorInfo;

    public VideoInterrogationMessageView(MessageIm mc, View.OnClickListener mUserIconClickLisenter, IVideoCardClickListener cardClickListener, DoctorInfo doctorInfo) {
        super(mc);
        this.mUserIconClickLisenter = mUserIconClickLisenter;
        this.cardClickListener = cardClickListener;
        this.doctorInfo = doctorInfo;
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View convertView) {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_video_interrogation;
    }

    @Override
    protected void bindItemViews(BaseViewHolder vh, final MessageIm mc) {
        if (vh instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) vh;

            viewHolder.ivHead.setOnClickListener(this.mUserIconClickLisenter);

            // The avatar is set from the sender id before parsing, so it appears even when the
            // card data cannot be read.
            AvatarHelper.showAvatar(viewHolder.ivHead, mc.fromId);

            try {
                // Only NullPointerException is caught around the parse and binding. It is printed,
                // and the rest of the card keeps whatever it showed before.
                final VideoInterrogationCardInfo info = JsonMapper.json2pojo(mc.msgText, VideoInterrogationCardInfo.class);
                if(info != null) {
                    // Without extParams the method returns here, before the click listener,
                    // prices, image and texts are set.
                    if (TextUtils.isEmpty(info.extParams)) {
                        return;
                    }

                    // extParams is itself a JSON string, parsed a second time for the price data.
                    // A null model or itemInfo leaves both prices at 0.
                    final ExtPropertiesModel model = JsonMapper.json2pojo(info.extParams, ExtPropertiesModel.class);

                    final Context context = viewHolder.ivHead.getContext();
                    mContext = viewHolder.ivHead.getContext();
                    viewHolder.rlVideoCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventTracker.trackWithLabel(context, "pajk_cons_video_card", "点击视频问诊卡片");
                            if (cardClickListener != null) {
                                // The listener receives the unparsed extParams string, not the
                                // parsed model.
                                cardClickListener.doVideoCardClick(info.extParams);
                            }
                        }
                    });

                    // Prices are divided by 100.0 for display. For example, price 9900 and
                    // originalPrice 12800 give 99.0 and 128.0, shown as ￥99.0 next to a
                    // struck-through ￥128.0.
                    double videoPrice = 0, originalPrice = 0;
                    if (model != null && model.itemInfo != null) {
                        videoPrice = model.itemInfo.price / 100.0;
                        originalPrice = model.itemInfo.originalPrice / 100.0;
                    }

                    // The original price is shown only when it is higher than the current price.
                    // Equal prices, or both at 0 without a model, hide it.
                    if (originalPrice > videoPrice) {
                        viewHolder.tvOriginalPriceOfVideo.setVisibility(View.VISIBLE);
                        viewHolder.tvOriginalPriceOfVideo.setText("￥" + originalPrice);
                        viewHolder.tvOriginalPriceOfVideo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    } else {
                        // The original price is hidden only if it is visible, since a recycled row
                        // may still show a struck price from an earlier message.
                        if (viewHolder.tvOriginalPriceOfVideo.getVisibility() == View.VISIBLE)
                        viewHolder.tvOriginalPriceOfVideo.setVisibility(View.GONE);
                    }
                    viewHolder.tvPriceOfVideo.setText("￥" + videoPrice);

                    //头像
                    String headIconUrl = (!TextUtils.isEmpty(info.picUrl) ? ImageUtils.getThumbnailFullPath(info.picUrl, "160x160") : "");
                    // A non-empty picUrl becomes a 160x160 thumbnail path through ImageUtils and
                    // is loaded with R.drawable.ic_user_default as the default image. Otherwise
                    // the card shows the sender's avatar.
                    if (!TextUtils.isEmpty(headIconUrl)) {
                        ImageLoader2.display(context, viewHolder.ivConnectDoctorHead, headIconUrl, R.drawable.ic_user_default);
                    } else {
                        AvatarHelper.showAvatar(viewHolder.ivConnectDoctorHead, mc.fromId);
                    }

                    // An empty title or description falls back to the video_interrogation string
                    // resources.
                    viewHolder.tvVideoInterrogationTitle.setText(TextUtils.isEmpty(info.title) ? context.getString(R.string.video_interrogation) : info.title);
                    viewHolder.tvVideoInterrogationValue.setText(TextUtils.isEmpty(info.desc) ? context.getString(R.string.video_interrogation_desc_default_value) : info.desc);
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 如果处方有传来prescribeID,那么就保存处方ID到数据库
     *
     * @param title
     * @param desc
     */
    private void restorePrescribeID(long prescribeID, long doctorID, String title, String desc) {
        // Saving uses mContext, which is assigned only in bindItemViews once a card with extParams
        // has been bound.
        PrescribeCardInfo prescribeCardInfo = new PrescribeCardInfo(prescribeID, doctorID, title, desc);
        prescribeCardInfo.save(mContext);
    }

    @Override
    protected void initHolderView(BaseViewHolder vh, View view) {
        if (vh instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) vh;
            viewHolder.ivHead = (ImageView) view.findViewById(R.id.iv_head);
            viewHolder.ivConnectDoctorHead = (ImageView) view.findViewById(R.id.iv_connect_doctor_header_icon);
            viewHolder.tvPriceOfVideo = (TextView) view.findViewById(R.id.tv_price_of_video);
            viewHolder.tvOriginalPriceOfVideo = (TextView) view.findViewById(R.id.tv_original_price_of_video);
            viewHolder.tvVideoInterrogationTitle = (TextView) view.findViewById(R.id.tv_video_interrogation_title);
            viewHolder.tvVideoInterrogationValue = (TextView) view.findViewById(R.id.tv_video_interrogation_value);
            viewHolder.rlVideoCard = (RelativeLayout) view.findViewById(R.id.video_interrogation_layout);
        }
    }

    @Override
    public int getViewType() {

        // The ordinal of MSG_VIDEO_DOCTOR ties this view to that adapter row type.
        return MessageImAdapter.RowType.MSG_VIDEO_DOCTOR.ordinal();
    }

    private class ViewHolder extends BaseViewHolder {
        ImageView ivHead;
        RelativeLayout rlVideoCard; //视频问诊卡片
        ImageView ivConnectDoctorHead; //卡片上咨询医生头像
        TextView tvVideoInterrogationTitle; //价格卡片标题
        TextView tvVideoInterrogationValue; //价格卡片描述
        TextView tvPriceOfVideo;    //视频问诊价格
        TextView tvOriginalPriceOfVideo;    //原价
    }

    /**
     * Every method has a default, so an implementor overrides only what it needs. A card tap
     * reaches onJustTalk unless doVideoCardClick is overridden, and the other defaults do nothing.
     */
    public interface IVideoCardClickListener {
        // 点击视频问诊卡片: by default the video call is asked for (onJustTalk)
        default void doVideoCardClick(String extParams) {
            onJustTalk();
        }

        /** The consultation of the card is to start. */
        default void onStart(ConsultingInfo consultingInfo) {
        }

        default void onFeedBack() {
        }

        default void onFullfillInfo() {
        }

        /** A video call with the doctor is asked for. */
        default void onJustTalk() {
        }
    }
}
