package com.pingan.consultation.constants;

public class ConsultConstants {

	/**
	 * Key for the main page index extra. It is a public, non-final field.
	 */
	public static String extraMainPageIndex = "extra_main_page_index";

	/** Where a consulting context is asked for: the doctor's page (the doctor consult channel). */
	public static final int SOURCE_DOCTOR_DETAIL = com.ixrovo.hm.sdk.android.SourceFromMask.getDoctorConsultSource();

	/** The service type of a question to an external doctor (ConsultType.EXTERNAL_DOCTOR). */
	public static final int QUESTION_OUT_SOURCE = 12;

	/** The doctor type a quick (one-key) question goes to until one is chosen: the guiding doctor (ConsultType.GUIDING_DOCTOR). */
	public static final long CONSULT_TYPE_DEFAULT = 7;

	/** As CONSULT_TYPE_DEFAULT, the older form's name. */
	public static final long DEFAULT_CONSULT_TYPE = CONSULT_TYPE_DEFAULT;

	/** Where a quick (one-key) question comes from: the fast consult channel. */
	public static final int SOURCE_TYPE_QUICK = com.ixrovo.hm.sdk.android.SourceFromMask.getDefaultSourceFromMask(
			com.ixrovo.hm.sdk.android.SourceFromMask.ConsultChannelFeature.FAST_CONSULT.getMask());

	/** As SOURCE_TYPE_QUICK, the older form's name. */
	public static final int SERVICE_TYPE_QUICK_CONSULT = SOURCE_TYPE_QUICK;

	/** Consultations with the user's own doctor: the family doctor (ConsultType.FAMILY_DOCTOR) ... */
	public static final long CONSULT_TYPE_DEDICATED = 5;

	/** ... and the chronic disease doctor (ConsultType.CHRONIC_DOCTOR). */
	public static final long CONSULT_TYPE_PRIVATE = 11;

}
