/*
 * Renders the chat row for a repeat-prescription card. The message text is JSON parsed into a
 * DiagnosisPrescriptionCard, whose title and desc fill the card, with string resources used when
 * either is empty. Tapping the card logs a tracking event and reads prescribeId from the card's
 * extParams JSON. It then starts the Intent that IntentFactory builds from the configured
 * PrescriptionOrder value followed by that ID. initHolderView looks up the views once per holder,
 * and bindItemViews fills them for each message.
 */
package com.pingan.consultation.widget.msg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.ixrovo.hm.sdk.android.ContextHelper;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.common.EventTracker;
import com.pingan.consultation.R;
import com.pingan.consultation.model.card.DiagnosisPrescriptionCard;
import com.pingan.util.IntentFactory;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.ButtonClickUtils;
import com.pingan.im.ui.util.AvatarHelper;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.chat.MessageImAdapter;
import com.pingan.im.ui.widget.chat.MessageImItemView;

import org.fentanex.util.JsonMapper;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPrescriptionAgainMsgView extends MessageImItemView {
    private static final String TAG = DiagnosisPrescriptionMsgView.class.getSimpleName();

    /**
     * Stored as given by the constructor and set only on the avatar view.
     */
    private View.OnClickListener mUserIconClickLisenter;
    private Context mContext;
    private DoctorInfo doctorInfo;

    public UserPrescriptionAgainMsgView(MessageIm mc, View.OnClickListener mUserIconClickLisenter) {
        super(mc);
        this.mUserIconClickLisenter = mUserIconClickLisenter;
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View convertView) {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_user_prescription_again;
    }

    @Override
    protected void bindItemViews(BaseViewHolder vh, final MessageIm mc) {
        if (vh instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) vh;

            viewHolder.ivHead.setOnClickListener(this.mUserIconClickLisenter);
            // A null message leaves only the avatar click listener bound.
            if (mc != null) {
                try {
                    // A JsonParseException is printed and logged with the raw JSON, and the card
                    // is left unfilled. A null parse result likewise skips all further binding.
                    final DiagnosisPrescriptionCard diagnosedCardInfo = JsonMapper.json2pojo(mc.msgText, DiagnosisPrescriptionCard.class);
                    if(diagnosedCardInfo != null) {
                        AvatarHelper.showAvatar(viewHolder.ivHead, mc.fromId);
                        // The avatar view's context is captured by the click listener and also
                        // resolves the fallback strings below.
                        final Context context = viewHolder.ivHead.getContext();
                        mContext = viewHolder.ivHead.getContext();
                        viewHolder.rlDiagnosed.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Taps that ButtonClickUtils.isFastClickInSec reports as too fast
                                // are dropped, so a quick double tap does not start the screen
                                // twice.
                                if (!ButtonClickUtils.isFastClickInSec()) {
                                    EventTracker.track(context, "pajk_consult_myrecipe_card_click");
                                    // With extParams {"prescribeId":123} the Intent is built from
                                    // the PrescriptionOrder config value followed by 123. A
                                    // missing or unreadable ID is appended as 0.
                                    int prescribeID=getPrescribeIDfromJson(diagnosedCardInfo.extParams);
                                    Intent intent = IntentFactory.createIntent(  ContextHelper.getConfigContentByKey("PrescriptionOrder") + prescribeID);
                                    context.startActivity(intent);
                                }
                            }
                        });
                        // An empty or null title or desc falls back to the
                        // diagnosis_and_prescription strings.
                        viewHolder.tvDiagnosisPrescriptionTitle.setText(!TextUtils.isEmpty(diagnosedCardInfo.title) ? diagnosedCardInfo.title : context.getString(R.string.diagnosis_and_prescription));
                        viewHolder.tvDiagnosisPrescriptionValue.setText(!TextUtils.isEmpty(diagnosedCardInfo.desc) ? diagnosedCardInfo.desc : context.getString(R.string.diagnosis_and_prescription_desc));
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    Log.w(TAG, "bindItemViews()---> Json解析时发生异常!json=" + mc.msgText);
                }
            }
        }
    }

    /**
     * Reads the int prescribeId from a JSON object string. It returns 0 for null or empty input
     * and, because JSONException is caught, for malformed JSON or a missing or non-numeric key.
     * For example, {"prescribeId":"45"} gives 45, because org.json getInt coerces numeric strings.
     */
    final int getPrescribeIDfromJson(String url) {
        int ret = 0;
        try {

            if (url == null || url.isEmpty()) {
                return ret;
            }
            JSONObject jsonObject = new JSONObject(url);
            ret = jsonObject.getInt("prescribeId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    protected void initHolderView(BaseViewHolder vh, View view) {
        if (vh instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) vh;
            viewHolder.rlDiagnosed = (RelativeLayout) view.findViewById(R.id.diagnosis_msg_layout);
            viewHolder.ivHead = (ImageView) view.findViewById(R.id.iv_head);
            viewHolder.tvDiagnosisPrescriptionTitle = (TextView) view.findViewById(R.id.tv_diagnosis_and_prescription_title);
            viewHolder.tvDiagnosisPrescriptionValue = (TextView) view.findViewById(R.id.tv_diagnosis_and_prescription_value);
        }
    }

    @Override
    public int getViewType() {

        // The ordinal of MSG_USER_PRESCRIPTION_AGAIN ties this view to that adapter row type.
        return MessageImAdapter.RowType.MSG_USER_PRESCRIPTION_AGAIN.ordinal();
    }

    /**
     * Per-row cache of the views found by initHolderView.
     */
    private class ViewHolder extends BaseViewHolder {
        ImageView ivHead;
        RelativeLayout rlDiagnosed;
        TextView tvDiagnosisPrescriptionTitle;
        TextView tvDiagnosisPrescriptionValue;
    }


}
