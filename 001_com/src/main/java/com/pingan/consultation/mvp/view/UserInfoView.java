package com.pingan.consultation.mvp.view;

import com.ixrovo.hm.sdk.android.entity.UserArchive;
import com.pingan.consultation.contract.ConsultationView;

/**
 * The patient editor: the archive's fields as shown (name, gender text, birthday "yyyy-MM-dd"),
 * the archive as entered (null when a field is missing), and closing when done.
 */
public interface UserInfoView extends ConsultationView {

    void showMessage(String msg);

    void showTip(String tip);

    void setNick(String nick);

    void setGender(String gender);

    void setBirthday(String birthday);

    UserArchive getUserArchive();

    void setUserArchive(UserArchive info);

    void finishView();
}
