package com.pingan.consultation.constants;

/**
 * Keys of the extras that the consult screens hand to the famous doctor screens.
 */
public class ConsultingTimeConstants {

    /** the famous doctors (FamousDoctorOnlyId list) a "more doctors" page lists */
    public static final String DOCTOR_ID_LIST_KEY = "doctor_id_list";
}
