package com.pingan.consultation.helper;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.modulevip.ui.activities.BindVipServiceActivity;
import com.pingan.consultation.activity.DoctorDetailActivity;
import com.pingan.consultation.activity.FamilyDoctorActivity;

/**
 * The pages the consult chat opens: a doctor's profile, the family (chronic) doctor page, the
 * page for buying a service when points run short, and the consult hall.
 */
public class ConsultIntentFactory {

    /** Before a consult page leaves for another page: the factory keeps no state to reset. */
    public static void reset(Context context) {
    }

    public static Intent createDoctorIntent(Context context, long doctorId, String doctorName, int serviceType, int sourceCode) {
        return DoctorDetailActivity.newIntent(context, doctorId, serviceType, sourceCode);
    }

    /**
     * The consult chat with the doctor (the app's ImConsultChatActivity, named by class so the
     * consult screens do not depend on the app's main part).
     */
    public static Intent create(Context context, long doctorId, String doctorName, int serviceType,
                                com.ixrovo.hm.sdk.android.entity.ConsultFeatures consultFeatures) {
        Intent intent = new Intent().setClassName(context, "com.pingan.papd.ui.activities.im.ImConsultChatActivity");
        intent.putExtra("chat_id", doctorId);
        intent.putExtra("chat_name", doctorName);
        intent.putExtra("service_type", serviceType);
        intent.putExtra("key_consult_feature", consultFeatures);
        return intent;
    }

    /** The consult chat with the doctor, as create. */
    public static Intent createConsultIntent(Context context, long doctorId, String doctorName, int serviceType,
                                             com.ixrovo.hm.sdk.android.entity.ConsultFeatures consultFeatures) {
        return create(context, doctorId, doctorName, serviceType, consultFeatures);
    }

    /** The consult chat with the doctor, with the features of the service type and source, as createImIntent. */
    public static Intent createConsultIntent(Context context, long doctorId, String doctorName, int serviceType, int sourceCode) {
        return createImIntent(context, doctorId, doctorName, serviceType, sourceCode);
    }

    /** The question form for a consultation with the doctor of the model (named by class). */
    public static Intent createQuestionIntent(Context context, int serviceType,
                                              com.pingan.consultation.model.ConsultingSkipModel model) {
        Intent intent = new Intent().setClassName(context, "com.pingan.consultation.activity.QuestionInnerActivity");
        intent.putExtra("service_type", serviceType);
        intent.putExtra("consulting_skip_model", model);
        // the form reads the doctor and the complaint under these names
        intent.putExtra("doctor_id", model.doctorId);
        intent.putExtra("chief_complaint_param", model.chiefComplaintParam);
        intent.putExtra("chief_complaint_extend_param", model.chiefComplaintExtendParam);
        return intent;
    }

    /** The question form for an external doctor: the doctor, the running consultation and where the user came from. */
    public static Intent createIntent(Context context, int serviceType,
                                      com.pingan.consultation.model.ConsultingSkipModel model) {
        Intent intent = com.pingan.consultation.activity.QuestionOutActivity.newIntent(context, model.doctorId,
                serviceType, model.consultingInfo, model.isNewRegister);
        intent.putExtra("doctor_name", model.doctorName);
        return intent;
    }

    /**
     * The consult chat with the doctor after a question was sent; a user who came from the
     * collection list counts as coming from the doctor's page.
     */
    public static Intent createConsultIntent(Context context, long doctorId, String doctorName, int serviceType,
                                             boolean fromUserCollect) {
        return createImIntent(context, doctorId, doctorName, serviceType, fromUserCollect
                ? com.pingan.consultation.constant.ConsultSourceCode.DOCTOR_CODE.code
                : com.ixrovo.hm.sdk.android.SourceFromMask.getDoctorConsultSource());
    }

    /** The app's health plan page, on the plan of a health plan card. */
    public static Intent createHealthPlanIntent(long planId) {
        Intent intent = new Intent().setClassName("com.pingan.papd", "com.pingan.papd.ui.activities.HealthPlanActivity");
        intent.putExtra("plan_id", planId);
        return intent;
    }

    public static Intent createChronicDoctorIntent(Context context) {
        return new Intent(context, FamilyDoctorActivity.class);
    }

    public static Intent createIntegralLackIntent(Context context) {
        return new Intent(context, BindVipServiceActivity.class);
    }

    /** The buy page of a chronic or family doctor's service: the family doctor page. */
    public static Intent createDoctorServiceBuyIntent(Context context) {
        return createChronicDoctorIntent(context);
    }

    /** The buy page of a family or chronic doctor's service, as createDoctorServiceBuyIntent. */
    public static Intent createFamilyServiceIntent(Context context) {
        return createDoctorServiceBuyIntent(context);
    }

    /** The buy page of the other consult services, as createBuyIntent. */
    public static Intent createServiceIntent(Context context) {
        return createBuyIntent(context);
    }

    /** A new consultation of the type it came from: the consult hall, as createIntent. */
    public static Intent createChatIntent(Context context, int source) {
        return createIntent(context, source);
    }

    /** The question form of the service type for the doctor of the model, as createQuestionIntent. */
    public static Intent createConsultingIntent(Context context, com.ixrovo.hm.sdk.android.ConsultServiceType serviceType,
                                                com.pingan.consultation.model.ConsultingSkipModel model) {
        return createQuestionIntent(context, serviceType == null ? 0 : serviceType.ordinalType, model);
    }

    /** After a consult request failed with the error code: the consult hall, with the code as "error_code". */
    public static Intent createResultIntent(Context context, int errorCode) {
        return createIntent(context, 0).putExtra("error_code", errorCode);
    }

    /**
     * After the payment of a consult order: the consult hall, with the order, the payment's result
     * (1 paid) and whether it was paid in the app as "service_order_id", "pay_result" and "is_native".
     */
    public static Intent createPaymentResultIntent(Context context, long serviceOrderId, String payUrl, int payResult,
                                                   boolean isNative) {
        return createIntent(context, 0).putExtra("service_order_id", serviceOrderId)
                .putExtra("pay_result", payResult).putExtra("is_native", isNative);
    }

    /** The question form of the service type for the doctor of the model, as createQuestionIntent. */
    public static Intent createSkipIntent(Context context, int serviceType,
                                          com.pingan.consultation.model.ConsultingSkipModel model) {
        return createQuestionIntent(context, serviceType, model);
    }

    /** The consultation with the user's own (family) doctor: the family doctor page. */
    public static Intent getDedicatedConsultIntent(Context context) {
        return createChronicDoctorIntent(context);
    }

    /** A consultation with any doctor: the consult hall, as createIntent. */
    public static Intent getConsultIntent(Context context) {
        return createIntent(context, 0);
    }

    /**
     * Waiting in the doctor's queue for the item: the consult chat with the doctor, which shows the
     * queue, with the item as "item_id".
     */
    public static Intent getQueueIntent(Context context, long doctorId, String itemId, long consultType, int sourceType) {
        return createImIntent(context, doctorId, null, (int) consultType, sourceType).putExtra("item_id", itemId);
    }

    /** The doctor's consulting room (public chat, spectators, recorded consultations, queue), named by class. */
    public static Intent createRoomIntent(Context context, long doctorId) {
        Intent intent = new Intent().setClassName(context, "com.pingan.papd.ui.activities.room.ConsultingRoomActivity");
        intent.putExtra("doctor_id", doctorId);
        return intent;
    }

    /**
     * Opens the profile page of the doctor whose id the text gives (the consult chat's cards and
     * avatars carry it as text); text that is no id opens the chat's own doctor.
     */
    public static void openPage(Context context, String doctorId, long defaultDoctorId) {
        long id;
        try {
            id = Long.parseLong(doctorId);
        } catch (NumberFormatException e) {
            id = defaultDoctorId;
        }
        if (context != null && id > 0) {
            context.startActivity(DoctorDetailActivity.newIntent(context, id));
        }
    }

    /** The buy page of the other consult services. */
    public static Intent createBuyIntent(Context context) {
        return createIntegralLackIntent(context);
    }

    /** A new consultation of the type: the consult hall, as createIntent. */
    public static Intent createConsultIntent(Context context, int consultType) {
        return createIntent(context, consultType);
    }

    /** The consult chat with the doctor, with the features of the service type and source. */
    public static Intent createImIntent(Context context, long doctorId, String doctorName, int serviceType, int sourceCode) {
        return create(context, doctorId, doctorName, serviceType,
                com.pingan.consultation.ConsultFeatureManager.getInstance().getConsultFeatures(serviceType, sourceCode));
    }

    /** The app's main screen on the tab of the index (named by class, as createIntent). */
    public static Intent createMainIntent(Context context, int tabIndex) {
        Intent intent = new Intent().setClassName(context, "com.pingan.papd.ui.activities.MainActivityNew");
        intent.putExtra("extra_tab_index", tabIndex);
        return intent;
    }

    public static Intent createIntent(Context context, int consultType) {
        // the consult hall of the app's main part, named by class so the consult screens do not
        // depend on it
        Intent intent = new Intent().setClassName(context, "com.pingan.papd.ui.activities.InterrogationHallActivity");
        intent.putExtra("service_type", consultType);
        return intent;
    }

    /**
     * The doctor list of the tag, limited to doctors with the capability bits (capSwitchBits;
     * 0: any) and filtered by the search options.
     */
    public static Intent create(Context context, com.ixrovo.hm.sdk.android.entity.DoctorTag tag, int capSwitchBits,
                                int[] searchOptions) {
        Intent intent = new Intent().setClassName(context, "com.pingan.papd.ui.activities.DoctorListActivity");
        intent.putExtra("doc_tag", tag);
        intent.putExtra("doc_cap_switch_bits", capSwitchBits);
        intent.putExtra("doctor_search_options", searchOptions);
        return intent;
    }
}
