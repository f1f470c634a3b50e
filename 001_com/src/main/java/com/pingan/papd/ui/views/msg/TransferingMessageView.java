/*
 * Renders a received row that introduces a doctor, parsed from the JSON in msgText into a
 * DoctorProfile. getView reuses or inflates item_transfering_msg with a MsgViewHolder tag, and
 * bindItemViews fills it on every call. The sender's avatar opens the profile for fromId, while
 * the doctor block opens the profile for the parsed doctorId. switchLevelCode turns the numeric
 * title code into the text shown in the info line.
 */
package com.pingan.papd.ui.views.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.R;

import org.json.JSONException;

public class TransferingMessageView extends MessageView {

    public TransferingMessageView(MessageIm messageIm) {
        super(messageIm);
    }

    @Override
    public View getView(LayoutInflater layoutInflater, View view) {
        final MessageViewHolder holder;
        if (null == view) {
            holder = getMessageViewHolder();
            view = layoutInflater.inflate(getLayoutId(), null);
            initHolderView(holder, view);
            view.setTag(holder);
        } else {
            holder = (MessageViewHolder) view.getTag();
        }
        bindItemViews(holder, getMessageIM());
        return view;
    }

    class MsgViewHolder extends MessageViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvInfo;
        LinearLayout llDoctor;
    }

    @Override
    protected void initHolderView(MessageViewHolder holder, View view) {
        if (holder instanceof MsgViewHolder) {
            MsgViewHolder vholder = (MsgViewHolder) holder;
            vholder.ivHead = (ImageView) view.findViewById(R.id.iv_header);
            vholder.tvName = (TextView) view.findViewById(R.id.tv_name);
            vholder.tvInfo = (TextView) view.findViewById(R.id.tv_info);
            vholder.llDoctor = (LinearLayout) view.findViewById(R.id.ll_doctor);
        }
    }

    @Override
    protected void bindItemViews(MessageViewHolder holder, MessageIm mim) {
        if (holder instanceof MsgViewHolder) {
            final MsgViewHolder vholder = (MsgViewHolder) holder;
            // This is bound before parsing, so the avatar click still works when msgText is not
            // valid JSON.
            onClickDoctorHeaderView(vholder.ivHead, mim.fromId);
            try {
                // If deserialization throws JSONException, the remaining steps are skipped, so
                // name, info, avatar and the doctor-block click keep whatever a recycled view last
                // showed.
                DoctorProfile profile = DoctorProfile.deserialize(mim.msgText);
                onClickDoctorHeaderView(vholder.llDoctor, profile.doctorId);
                // A null name shows "专家"; a name X shows "X医生".
                vholder.tvName.setText(profile.name == null ? "专家" : (profile.name + "医生"));
                // Example: deptName "内科", levelCode 3 and serviceYear 10 give "内科 主任医生 10年医龄"; a
                // null deptName is printed as "null" by string concatenation.
                vholder.tvInfo.setText(profile.deptName + " " + switchLevelCode(profile.levelCode) + " " + profile.serviceYear + "年医龄");
                // This only runs after a successful parse, so a failed parse leaves the previous
                // icon in place.
                loadReceivedUserIcon(vholder.ivHead);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.item_transfering_msg;
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new MsgViewHolder();
    }

    @Override
    public int getViewType() {
        return MessageRowType.MSG_TRANSFERING.ordinal();
    }

    /**
     * Maps codes 0 to 4 to a title; any other code, for example 7, returns "", which leaves two
     * adjacent spaces in the info line.
     */
    public String switchLevelCode(int levelCode) {
        String levelTitle = "";
        switch (levelCode) {
            case 0:
                levelTitle = "全科医生";
                break;
            case 1:
                levelTitle = "普通医生";
                break;
            case 2:
                levelTitle = "副主任医生";
                break;
            case 3:
                levelTitle = "主任医生";
                break;
            case 4:
                levelTitle = "知名专家";
                break;
        }
        return levelTitle;
    }


}
