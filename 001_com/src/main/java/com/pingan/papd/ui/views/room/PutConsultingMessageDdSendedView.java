/*
 * Shows a sent consultation request as a row with the sender's icon and one line of text built
 * from a JSON message body. initHolderView looks up the text, time and icon views and hides the
 * time. bindItemViews parses msgText into a map, turns its description, gender and age into the
 * text, sets the time, and wires the head click, the long press and the icon loading.
 */
package com.pingan.papd.ui.views.room;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.util.DateUtil;
import com.pingan.papd.R;

import java.util.Map;

import org.fentanex.util.JsonMapper;

public class PutConsultingMessageDdSendedView extends BaseMessageView {

    public PutConsultingMessageDdSendedView(MessageDd messageDd) {
        super(messageDd);
    }

    @Override
    protected void initHolderView(BaseViewHolder holder, View convertView) {
        if (! (holder instanceof ViewHolder)) {
            return;
        }

        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvMsg = (TextView) convertView.findViewById(R.id.awl_content);
        viewHolder.tvTime = (TextView) convertView.findViewById(R.id.awl_time);
        viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.awl_icon);

        viewHolder.tvTime.setVisibility(View.GONE);
    }

    @Override
    protected void bindItemViews(BaseViewHolder holder, MessageDd messageDd) {
        if (! (holder instanceof ViewHolder)) {
            return;
        }

        final ViewHolder viewHolder = (ViewHolder) holder;

        // A null or empty body skips parsing and leaves the text empty.
        String msg = messageDd.msgText == null ? "" : messageDd.msgText;
        String text = "";
        if (!TextUtils.isEmpty(msg)) {
            try {
                Map map = JsonMapper.json2map(msg);
                if (null != map) {
                    // A missing age counts as 0; the map holds numbers as Double.
                    Object ageValue = map.get("age");
                    int age = ageValue instanceof Number ? ((Number) ageValue).intValue() : 0; // month count
                    String desc = (String)map.get("description");
                    // Any gender other than exactly "MALE", a missing one included, gives the
                    // second label.
                    String gender = "MALE".equals((String)map.get("gender")) ? "男" : "女"; // gender

                    StringBuilder ageBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(gender)) {
                        ageBuilder.append(gender);
                    }

                    int yearAge;
                    // Age is a month count: 12 or more shows whole years, so 30 gives ",2"; below
                    // 12 the months show as they are, so 8 gives ",8". The text does not mark
                    // which unit is used.
                    if (age >= 12) {
                        yearAge = age / 12;
                        ageBuilder.append(",").append(yearAge);
                    } else {
                        yearAge = age % 12;
                        ageBuilder.append(",").append(yearAge);
                    }

                    // Example: gender "MALE", age 30 and description "cough" give "cough(男,2)"; an
                    // empty description leaves just "(男,2)".
                    String yearMonthAge = "(" + ageBuilder.toString() + ")";

                    if (!TextUtils.isEmpty(desc)) {
                        text = desc + yearMonthAge;
                    } else {
                        text = yearMonthAge;
                    }

                    // The text is set here when parsing yields a map; otherwise it is cleared
                    // below so the recycled view does not keep its previous text.
                    viewHolder.tvMsg.setText(text);
                }
            } catch (JsonSyntaxException e) {
                // A malformed body is printed and the row shows empty text.
                e.printStackTrace();
            }
        }
        viewHolder.tvMsg.setText(text);

        // Filled even though initHolderView hides the time view.
        viewHolder.tvTime.setText(DateUtil.long2String(messageDd.msgSendDate, "MM-dd HH:mm"));

        onClickUserHeaderView(viewHolder.ivHead, messageDd.fromId);
        // A long press on the text goes to MessageLongClickListener with this view and this
        // message.
        viewHolder.tvMsg.setOnLongClickListener(new MessageLongClickListener(this, messageDd));

        // bind user icon
        loadReceivedUserIcon(viewHolder.ivHead);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chatting_item_sended_get_consulting_msg;
    }

    @Override
    protected BaseViewHolder getMessageViewHolder() {
        return new ViewHolder(this);
    }

    @Override
    public int getViewType() {
        // Row type is the position of PUT_MSG in MsgRowType.
        return MsgRowType.PUT_MSG.ordinal();
    }

    static class ViewHolder extends BaseViewHolder {
        final PutConsultingMessageDdSendedView owner;
        TextView tvMsg;
        TextView tvTime;

        ImageView ivHead;

        ViewHolder(PutConsultingMessageDdSendedView view) {
            super(view);
            this.owner = view;
        }
    }
}
