/*
 * Renders a card message. The text field holds JSON that is parsed into a CardMessageInfo, whose
 * title, description and optional picture fill the row next to the received avatar. When parsing
 * throws a syntax error or yields null, fixed error strings from resources are shown instead.
 * Child views are looked up once into a MsgViewHolder and rebound each time the row is shown.
 */
package com.pingan.papd.ui.views.msg;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.im.core.ImEnv;
import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;
import com.pingan.papd.im.model.CardMessageInfo;


import org.fentanex.util.JsonMapper;
import org.fentanex.widget.RemoteImageView;

/**
 * 卡片消息文本
 * @see CardMessageInfo  
 * 
 */
public class ImageTextMessageView extends BaseMessageView {
    private static final String TAG = ImageTextMessageView.class.getSimpleName();

    public ImageTextMessageView(MessageIm msg) {
        super(msg);
    }

    @Override
    protected void initHolderView(MessageViewHolder mViewHolder, View rootView) {
        if(mViewHolder instanceof MsgViewHolder) {
            MsgViewHolder holder = (MsgViewHolder) mViewHolder;
            holder.llMsg = (LinearLayout) rootView.findViewById(R.id.ll_msg);
            holder.ivHead = (ImageView) rootView.findViewById(R.id.iv_msg_head);
            holder.rivImg = (RemoteImageView) rootView.findViewById(R.id.riv_img);
            holder.tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            holder.tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        }
    }

    @Override
    protected void bindItemViews(MessageViewHolder mViewHolder, MessageIm msg) {
        if(mViewHolder instanceof MsgViewHolder) {
            MsgViewHolder holder = (MsgViewHolder) mViewHolder;
            // A null message feeds an empty string to the parser.
            String content = msg == null ? "" : msg.msgText;
            CardMessageInfo model = null;

            try {
                model = JsonMapper.json2pojo(content, CardMessageInfo.class);
            } catch (com.google.gson.JsonSyntaxException e) {
                e.printStackTrace();
            }
            // When msg is null, the avatar click is wired with sender id 0.
            onClickDoctorHeaderView(holder.ivHead, msg == null ? 0l : msg.fromId);
            loadReceivedUserIcon(holder.ivHead);
            
            if (null == model) {
                Log.i(TAG, "bindItemViews()---> model is null!");
                holder.tvTitle.setText(PriDocApplication.getInstance().getString(R.string.card_error_tip_title));
                holder.tvContent.setText(PriDocApplication.getInstance().getString(R.string.card_error_tip_desc));
            } else {
                // An empty title or description is set as an empty string, which also replaces
                // text left in a reused row.
                holder.tvTitle.setText(TextUtils.isEmpty(model.title) ? "" : model.title);// 标题
                holder.tvContent.setText(TextUtils.isEmpty(model.desc) ? "" : model.desc);// 内容
                // The picture is requested only when picUrl is set, always as a 200x200 thumbnail.
                if (!TextUtils.isEmpty(model.picUrl)) {
                    String imgUrl = ImEnv.getThumbnailNoTfsFullPath(model.picUrl, "200x200");// 图片
                    holder.rivImg.setImageUrl(imgUrl);
                    holder.rivImg.loadImage();
                }
                
                // Taps on the card body are consumed without any action.
                holder.llMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Empty
                    }
                });
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_msg_image_text;
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new MsgViewHolder();
    }

    @Override
    public int getViewType() {
        // Its own ordinal keeps card rows from being recycled into holders of other message types.
        return MessageRowType.MSG_IMG_TEXT.ordinal();
    }

    class MsgViewHolder extends MessageViewHolder {
        LinearLayout llMsg;
        ImageView ivHead;
        RemoteImageView rivImg;
        TextView tvTitle;
        TextView tvContent;
    }
}
