/*
 * Picks the display name and icon for a chat's notification from locally stored data. parser loads
 * the user record and the doctor profile for the message's chat id and chooses one name/icon pair.
 * It writes that pair into the notify message and sets the charge flag from the doctor profile,
 * then calls preformNextParser. Lookup failures are caught, so missing data leaves those fields
 * untouched instead of stopping the step.
 */
package com.ixrovo.consult.im.internal.notify.parser;

import android.text.TextUtils;
import android.util.Pair;

import com.ixrovo.consult.im.internal.db.DoctorProfileDBHelper;
import com.ixrovo.consult.im.internal.db.model.DoctorProfile;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.UserBasicInfo;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.notify.NotifyMessageContext;
import com.ixrovo.consult.im.notify.NotifyMessageParser;

public class ChatUserParser extends NotifyMessageParser<NotifyMessageContext> {
    @Override
    public void parser(NotifyMessageContext context) {
        LogUtils.log2File("MessageNotifyManager", "ChatUserParser... ");
        long chatId = context.getImMessage().chatId;
        UserBasicInfo userInfo = findUserInfo(chatId);
        DoctorProfile doctorProfile = findDoctorProfile(chatId);

        Pair<String, String> pair = parserUser(context, userInfo, doctorProfile);
        LogUtils.log2File("MessageNotifyManager", "ChatUserParser parserUser pair=" + (pair == null ? "null" : pair.first + "----" + pair.second));

        updateUserInfo(context, pair);
        updateDoctorChargeFlag(context, doctorProfile);

        preformNextParser(context);
    }

    /**
     * Priority: the user record wins when actionType is 4 or when it has a non-empty icon;
     * otherwise the doctor profile; otherwise the user record even with an empty icon; otherwise
     * null. For example, a user with no icon plus a doctor profile yields the doctor's name and
     * image.
     */
    private Pair<String, String> parserUser(NotifyMessageContext context, UserBasicInfo userInfo, DoctorProfile doctorProfile) {
        ImMessage imMessage = context.getImMessage();

        if (userInfo != null) {
            if (imMessage.actionType == 4) {
                //优先使用userBasicInfo
                return new Pair<String, String>(userInfo.nickName, userInfo.userIconUrl);
            } else if (!TextUtils.isEmpty(userInfo.userIconUrl)) {
                //优先使用userBasicInfo
                return new Pair<String, String>(userInfo.nickName, userInfo.userIconUrl);
            }
        }

        if (doctorProfile != null) {
            //优先使用doctorProfile
            return new Pair<String, String>(doctorProfile.name, doctorProfile.imgUrl);
        }

        if (userInfo != null) {
            return new Pair<String, String>(userInfo.nickName, userInfo.userIconUrl);
        }

        return null;
    }

    /**
     * A null pair leaves the name and icon as the notify message already holds them.
     */
    private void updateUserInfo(NotifyMessageContext context, Pair<String, String> pair) {
        if (pair != null) {
            context.getNotifyMessage()
                    .msg_box_name(pair.first)
                    .msg_box_icon(pair.second);
        }
    }

    /**
     * With no doctor profile the charge flag is not set here at all, so it keeps its earlier
     * value.
     */
    private void updateDoctorChargeFlag(NotifyMessageContext context, DoctorProfile doctorProfile) {
        if (doctorProfile != null) {
            context.getNotifyMessage().isShowCharged(doctorProfile.showChargeIcon());
        }
    }

    /**
     * Any exception from the lookup is printed and treated as no record.
     */
    private UserBasicInfo findUserInfo(long chatId) {
        try {
            return RoomDatabase.getImUserDaoFact().getLocalImUser(chatId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * If updateDoctorProfileByExt throws, the exception is printed and the profile is still
     * returned as loaded from the database.
     */
    private DoctorProfile findDoctorProfile(long chatId) {
        DoctorProfile doctorProfile = null;
        try {
            doctorProfile = DoctorProfileDBHelper.getHelper().findByDoctorId(chatId);
            if (doctorProfile == null) return null;
            DoctorProfile.updateDoctorProfileByExt(doctorProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doctorProfile;
    }
}
