/*
 * Opens the consultation pages, such as doctor, question, patient choice, robot chat, report list
 * and chat; every method takes a context and a payload of the implementer's type T.
 */
package com.ixrovo.consultation.connectionplug.bridget;

import android.content.Context;

public interface IBridgeNavigator<T> {

    void navigate2DoctorPage(Context ctx, T data);

    void navigate2MedicalServiceMsgPage(Context context, T data);

    void navigate2QuestionPage(Context ctx, T data);

    void navigate2ChoosePatientPage(Context ctx, T data);

    void navigate2GuideConsultingPage(Context ctx, T data);

    void navigate2RobotChatPage(Context ctx, T data);

    void navigate2ReportListPage(Context ctx, T data);

    void navigate2ConsultChatPage(Context ctx, T data);

    void navigate2QuickConsultPage(Context ctx, T data);
}
