package com.pingan.consultation.constants;

/**
 * Keys of the consulting timer (ConsultingTimeService), and of the extras that the consult screens
 * hand to the famous doctor screens.
 */
public class ConsultingTimeConstants {
    /** The elapsed seconds in the timer's message data. */
    public static final String SECONDS_KEY = "SERVICE_SEC";

    /** the famous doctors (FamousDoctorOnlyId list) a "more doctors" page lists */
    public static final String DOCTOR_ID_LIST_KEY = "doctor_id_list";
}
