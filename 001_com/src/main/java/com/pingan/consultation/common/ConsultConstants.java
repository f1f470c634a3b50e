package com.pingan.consultation.common;

public class ConsultConstants {

	/**
	 * Key for the main page index extra. It is a public, non-final field.
	 */
	public static String extraMainPageIndex = "extra_main_page_index";

}
