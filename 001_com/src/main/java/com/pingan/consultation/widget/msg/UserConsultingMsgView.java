/*
 * Renders a chat row for a consultation question the user sent. The message text is JSON parsed
 * into a QuestionInfo: its messageText fills the bubble, and its imgUrls, when present, fill an
 * image grid. initHolderView looks up the row's views into a ViewHolder, and bindItemViews fills
 * them for each message. The avatar and every grid adapter get the click listener passed to the
 * constructor. A long press on the text opens an options dialog whose first entry copies that text
 * to the clipboard.
 */
package com.pingan.consultation.widget.msg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.usercenter.util.ConsultImageUtils;
import com.pingan.consultation.R;
import com.pingan.consultation.model.QuestionInfo;
import com.pingan.consultation.widget.adapter.ConsultImgGridAdapter;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.DateUtil;
import com.pingan.im.ui.util.AvatarHelper;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.chat.MessageImAdapter;
import com.pingan.im.ui.widget.chat.MessageImItemView;
import com.pingan.views.AutoGridView;

import org.fentanex.util.JsonMapper;

public class UserConsultingMsgView extends MessageImItemView {
    /**
     * Stored as given by the constructor and shared by the avatar view and each image grid adapter
     * built in bindItemViews.
     */
    private View.OnClickListener mUserIconClickLisenter;
    public UserConsultingMsgView(MessageIm mc,View.OnClickListener mUserIconClickLisenter) {
        super(mc);
        this.mUserIconClickLisenter = mUserIconClickLisenter;
}

    @Override
    protected BaseViewHolder getBaseViewHolder(View convertView) {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_msg_sended_consult;
    }

    @Override
    protected void bindItemViews(BaseViewHolder vh, MessageIm mc) {
        // Holders of any other type are ignored, so only holders made by getBaseViewHolder and
        // filled by initHolderView get bound.
        if (vh instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) vh;
            //显示发送时间
            viewHolder.tvTime.setText(DateUtil.long2String(mc.msgSendDate, "MM-dd HH:mm"));
            viewHolder.ivHead.setOnClickListener(this.mUserIconClickLisenter);
            AvatarHelper.showUserAvatar(viewHolder.ivHead);
            // Everything from the JSON parse onward is in one try, and the catch only hides the
            // image grid.
            try {
                QuestionInfo questionModel = JsonMapper.json2pojo(mc.msgText, QuestionInfo.class);
                viewHolder.tvMsg.setText(mc == null ? "" : questionModel.messageText);
                // The copy handler captures this message's text, so each bind replaces the handler
                // left by the row's previous message.
                viewHolder.tvMsg.setOnLongClickListener(new UserConsultLongClickLisenter(questionModel.messageText));
                // A null or empty imgUrls array hides the grid. With two URLs the grid shows the
                // two images that ConsultImageUtils.toImageList builds from them.
                if(questionModel.imgUrls != null && questionModel.imgUrls.length > 0) {
                    viewHolder.gvConsultImgs.setVisibility(View.VISIBLE);
                    // A new adapter is made on each bind, so images from an earlier message on a
                    // recycled row are not carried over. The data is added after setAdapter, and
                    // notifyDataSetChanged then redraws the grid.
                    ConsultImgGridAdapter consultImgGridAdapter = new ConsultImgGridAdapter(viewHolder.gvConsultImgs.getContext(),this.mUserIconClickLisenter);
                    viewHolder.gvConsultImgs.setAdapter(consultImgGridAdapter);
                    consultImgGridAdapter.getData().addAll(ConsultImageUtils.toImageList(questionModel.imgUrls));
                    consultImgGridAdapter.notifyDataSetChanged();
                    // The grid itself is made non-focusable, disabled and unclickable, so it takes
                    // no focus or pressed state of its own.
                    viewHolder.gvConsultImgs.setFocusable(false);
                    viewHolder.gvConsultImgs.setEnabled(false);
                    viewHolder.gvConsultImgs.setPressed(false);
                    viewHolder.gvConsultImgs.setClickable(false);

                }else{
                    viewHolder.gvConsultImgs.setVisibility(View.GONE);
                }
            }catch (Exception e) {
                viewHolder.gvConsultImgs.setVisibility(View.GONE);
            }
            }
    }

    @Override
    protected void initHolderView(BaseViewHolder vh, View view) {
        if (vh instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) vh;
            viewHolder.tvMsg = (TextView) view.findViewById(R.id.tv_msg);
            viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.ivHead = (ImageView) view.findViewById(R.id.iv_icon_user);
            viewHolder.gvConsultImgs = (AutoGridView) view.findViewById(R.id.gv_consult_imgs);
        }
    }

    @Override
    public int getViewType() {

        // The ordinal of USER_PUT_CONSULTANT_INFO ties this view to that row type in
        // MessageImAdapter.
        return MessageImAdapter.RowType.USER_PUT_CONSULTANT_INFO.ordinal();
    }

    /**
     * Caches the views found once in initHolderView, so bindItemViews can reuse them without new
     * lookups.
     */
    class ViewHolder extends BaseViewHolder {
        TextView tvTime;
        ImageView ivHead;
        TextView tvMsg;
        AutoGridView gvConsultImgs;
    }

    /**
     * Long-click handler bound to one message's text. It shows the entries of R.array.im_ask_ops
     * in a list dialog.
     */
    class UserConsultLongClickLisenter implements View.OnLongClickListener{
        private String mMsgText;
        public UserConsultLongClickLisenter(String msgText) {
            mMsgText = msgText;
        }
        @Override
        public boolean onLongClick(View v) {
            final Context context = v.getContext();
            String[] mContextMenuOptions = context.getResources().getStringArray(R.array.im_ask_ops);
            new AlertDialog.Builder(context)
                    .setItems(mContextMenuOptions, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handlerClickMessage(context, dialog, which);
                        }
                    }).show();
            // Returning false reports the long press as not consumed.
            return false;
        }

        /**
         * Only index 0 acts: it copies the stored text to the clipboard service, with null copied
         * as an empty string. Any other entry does nothing.
         */
        public void handlerClickMessage(final Context context, DialogInterface dialog, int which) {
            switch (which) {
                case 0: // Copy
                    ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(mMsgText == null ? "" : mMsgText);
                    break;
                default:
                    break;
            }
        }
    }
}
