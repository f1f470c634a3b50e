/*
 * Renders a diagnosis-and-prescription card in the chat. bindItemViews parses the message text
 * into a DiagnosisPrescriptionCard and fills the title and description, falling back to string
 * resources when either is empty. It also makes the card clickable. A click that does not come too
 * soon after the previous one logs a tracking event and starts an intent. That intent is built
 * from the configured "PrescriptionOrder" value with a prescription id appended, which
 * getPrescribeIDfromJson reads from the card's extParams.
 */
package com.pingan.consultation.widget.msg;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.ixrovo.hm.sdk.android.ContextHelper;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.common.EventTracker;
import com.pingan.consultation.R;
import com.pingan.consultation.model.card.DiagnosisPrescriptionCard;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.ButtonClickUtils;
import com.pingan.im.ui.util.AvatarHelper;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.chat.MessageImAdapter;
import com.pingan.im.ui.widget.chat.MessageImItemView;
import com.pingan.util.IntentFactory;

import org.fentanex.util.JsonMapper;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagnosisPrescriptionMsgView extends MessageImItemView {
    private static final String TAG = DiagnosisPrescriptionMsgView.class.getSimpleName();
    private View.OnClickListener mUserIconClickLisenter;
    private Context mContext;

    public DiagnosisPrescriptionMsgView(MessageIm message, View.OnClickListener iconClickLisenter) {
        super(message);
        mUserIconClickLisenter = iconClickLisenter;
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View convertView) {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_diagnosis_view;
    }


    @Override
    protected void bindItemViews(BaseViewHolder baseViewHolder, MessageIm message) {
        if (baseViewHolder instanceof ViewHolder) {
            ViewHolder mHolder = (ViewHolder) baseViewHolder;
            // The avatar click listener is set before the null check, so it is attached even when
            // the message is null or does not parse into a card. In those cases the avatar itself
            // is not loaded.
            mHolder.ivHead.setOnClickListener(mUserIconClickLisenter);
            if (message != null) {
                try {
                    final DiagnosisPrescriptionCard card = JsonMapper.json2pojo(message.msgText, DiagnosisPrescriptionCard.class);
                    if (null != card) {
                        AvatarHelper.loadAvatar(mHolder.ivHead, message.fromId);
                        // The final context and card are captured, so each bind creates its own
                        // click handler. Rebinding a reused row replaces the listener, so a click
                        // opens the card last bound to that row.
                        final Context context = mHolder.ivHead.getContext();
                        mContext = mHolder.ivHead.getContext();
                        mHolder.rlDiagnosed.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!ButtonClickUtils.isFastClickInSec()) {
                                    EventTracker.onEvent(context, "pajk_cons_video_im_card", "点击诊断与处方卡片");
                                    // With extParams {"prescribeId":57} the id is 57 and the
                                    // intent string is the configured value followed by "57". If
                                    // no id is found, the suffix is "0".
                                    int prescriptionId = getPrescribeIDfromJson(card.extParams);
                                    context.startActivity(IntentFactory.createIntent(ContextHelper.getConfigContentByKey("PrescriptionOrder") + prescriptionId));
                                }
                            }
                        });
                        mHolder.tvDiagnosisPrescriptionTitle.setText(TextUtils.isEmpty(card.title) ? context.getString(R.string.diagnosis_and_prescription) : card.title);
                        mHolder.tvDiagnosisPrescriptionValue.setText(TextUtils.isEmpty(card.desc) ? context.getString(R.string.diagnosis_and_prescription_desc) : card.desc);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    Log.w(TAG, "bindItemViews()---> Json解析时发生异常!json=" + message.msgText);
                }
            }
        }
    }


    /**
     * Returns 0 for null or empty input, for text that is not a JSON object, and when prescribeId
     * is absent. optInt also converts a numeric string such as "57" to 57.
     */
    final int getPrescribeIDfromJson(String str) {
        int id = 0;
        if (str != null && !str.isEmpty()) {
            try {
                JSONObject json = new JSONObject(str);
                id = json.optInt("prescribeId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    @Override
    protected void initHolderView(BaseViewHolder baseViewHolder, View convertView) {
        if (baseViewHolder instanceof ViewHolder) {
            ViewHolder mHolder = (ViewHolder) baseViewHolder;
            mHolder.rlDiagnosed = (RelativeLayout) convertView.findViewById(R.id.diagnosis_msg_layout);
            mHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
            mHolder.tvDiagnosisPrescriptionTitle = (TextView) convertView.findViewById(R.id.tv_diagnosis_and_prescription_title);
            mHolder.tvDiagnosisPrescriptionValue = (TextView) convertView.findViewById(R.id.tv_diagnosis_and_prescription_value);
        }
    }

    @Override
    public int getViewType() {
        // The row kind is the ordinal of RowType.MSG_VIDEO_PRESCRIPTION, so it shifts if the enum
        // is reordered.
        return MessageImAdapter.RowType.MSG_VIDEO_PRESCRIPTION.ordinal();
    }


    private class ViewHolder extends BaseViewHolder {
        ImageView ivHead;
        TextView tvDiagnosisPrescriptionTitle;
        TextView tvDiagnosisPrescriptionValue;
        RelativeLayout rlDiagnosed;
    }
}
