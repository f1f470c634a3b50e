/*
 * Backs the chat list: it wraps BaseItemAdapter, reports one view type per RowType constant, and
 * drops any added item whose message equals one among the last ten rows. Each MessageImItemView
 * subclass shown returns a RowType ordinal from getViewType, so the order of the enum fixes the
 * numbering of view types.
 */
package com.pingan.im.ui.widget.chat;

import android.content.Context;

import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.widget.BaseItemAdapter;
import com.pingan.im.ui.widget.IItemView;

import java.util.List;

public class MessageImAdapter extends BaseItemAdapter {

    public MessageImAdapter(Context context, List<IItemView> objects) {
        super(context, objects);
    }

    @Override
    protected int getRowTypeCount() {
        // Returns 30, one per RowType constant, so every ordinal a row reports, 0 to 29, stays
        // below this count.
        return RowType.values().length;
    }

    //避免重复添加
    @Override
    public void add(IItemView object) {
            if (!hasItemViewMessageIm(object)) {
                super.add(object);
            }
    }

    /**
     * 判断添加的实例是否为已添加(只检查最后10条)
     * @param object
     */
    private boolean hasItemViewMessageIm(IItemView object) {
            boolean r = false;

            // Items that are not MessageImItemView are never checked and are always added.
            if(!(object instanceof MessageImItemView)) {
                return r;
            }

            int size = mList == null ? 0 : mList.size();
            if(size < 1) {
                return r;
            }

            MessageIm msgIm = ((MessageImItemView)object).getT();

            // The scan walks back from the last row for at most ten rows; with 25 rows it looks at
            // indices 24 down to 15. Rows that are not message views still use up one of the ten
            // slots.
            int j = size-1;
            for(int i =0;i<=9 && j > -1;i++,j--){
                IItemView item = mList.get(j);
                if(!(item instanceof MessageImItemView)) {
                    continue;
                }

                MessageIm itemMsgIm = ((MessageImItemView)item).getT();

                // Matching uses MessageIm.equals with the stored message as the receiver; a stored
                // row whose message is null never matches.
                if(itemMsgIm != null && itemMsgIm.equals(msgIm))
                {
                	Log.d("MessageImAdapter", "hasItemViewMessageIm()--->msgIm=" + (null == msgIm ? null : msgIm.toString()));
                	r = true;
                	break;
                } 
            }
            return r;
    }

    /**
     * Inserting or reordering constants changes the ordinal of every later type and so shifts the
     * view type ids.
     */
    public static enum RowType {
        MSG_TEXT_RECEIVED,      // 接收文本消息
        MSG_TEXT_SENDED,        // 发送文本消息
        MSG_IMG_RECEIVED,       // 接收单一的图片消息
        MSG_IMG_SENDED,         // 发送单一的图片消息
        MSG_AUDIO_RECEIVED,     // 接收语音
        MSG_AUDIO_SENDED,       // 发送语音
        MSG_LEAVE_RECEIVED,     // 接收留言
        MSG_LEAVE_SENDED,       // 发送留言
        MSG_TIME,               // 时间分隔
        MSG_CLOSE,              // 结束
        MSG_ACTIVITY,           // 公众提示
        MSG_TRANSFERING,        // 转移
        MSG_JOIN_CONSULTING,    // 加入会诊
        USER_PUT_CONSULTANT_INFO,    // 用户提交信息
        USER_CONSULT_INFO,            // 会诊信息
        USER_PLACATE_CREDITS_INFO,    // 赠送学分
        MSG_ORDER_DOCTOR,             // 预约医生
        CARD_HEALTH_PLAN,
        PRESCRIPTION_MSG_CARD,
        VISITING_DETECTION_MSG_CARD,
        KEYWORD_HIGHLIGHT_MSG_CARD,

        MSG_VIDEO_DOCTOR,
        MSG_VIDEO_PRESCRIPTION,

        MSG_USER_PRESCRIPTION_AGAIN,
    	MSG_VIDEO_CONSULT_TIME,
    	
        MSG_WIKI,
        MSG_IMG_TEXT,	                // 图片和文字
        MSG_IMG,	                    // 纯图片
        MSG_NO_TITLE,                 // 无Tip
        TEXT_NO_TITLE,                // 无title文本提示
    }
}
