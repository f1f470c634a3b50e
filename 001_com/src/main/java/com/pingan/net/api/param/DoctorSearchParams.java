package com.pingan.net.api.param;

/**
 * Search options of a doctor list request (the option codes a doctor must match).
 */
public class DoctorSearchParams {
    public int[] options;
}
