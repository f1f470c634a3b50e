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

}
