/*
 * Holds the constants that MedicalModuleCodeMapper uses to turn a module code string into an
 * integer delegate type. The two nested annotation types serve as constant holders: SOURCE
 * retention drops any use of them as annotations at compile time, while their fields, implicitly
 * public static final, stay compile-time constants that can serve as switch case labels.
 */
package com.pingan.papd.hmp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MedicalModuleCode {

    @Retention(RetentionPolicy.SOURCE)
    // 切换接口产品编码时，需同步修改ProductCode以及ProductDelegateType的值
    public @interface ProductCode {
        /**
         * Every value here must stay distinct, because the mapper uses them as case labels of one
         * switch and a duplicate would not compile.
         */
        String DOCTOR_MAINPAGE_TOP_BANNER = "DOCTOR_MAINPAGE_TOP_BANNER";
        String DOCTOR_MAINPAGE_MEDICINE_HEADLINE = "DOCTOR_MAINPAGE_MEDICINE_HEADLINE";
        String DOCTOR_MAINPAGE_HEALTH_HEADLINE = "DOCTOR_MAINPAGE_HEALTH_HEADLINE";
        /**
         * The trailing underscore marks a prefix match, so for example
         * DOCTOR_MAINPAGE_DYNAMIC_FLOOR_1_2 maps to 1028; the two TEMPLET codes below work the
         * same way.
         */
        String DOCTOR_MAINPAGE_DYNAMIC_FLOOR = "DOCTOR_MAINPAGE_DYNAMIC_FLOOR_1_";

        String DOCTOR_MAINPAGE_MEDICAL_CLASSROOM = "DOCTOR_MAINPAGE_MEDICAL_CLASSROOM";

        /**
         * Here the trailing _1 is part of an exact match, unlike the prefix codes, so
         * DOCTOR_MAINPAGE_MYSERVICE_2 maps to -1; BUY_MEDICINE follows the same rule.
         */
        String DOCTOR_MAINPAGE_MYSERVICE = "DOCTOR_MAINPAGE_MYSERVICE_1";
        String DOCTOR_MAINPAGE_HEALTHCENTER = "DOCTOR_MAINPAGE_HEALTHCENTER";
        String DOCTOR_MAINPAGE_FEATURESERVICE = "DOCTOR_MAINPAGE_FEATURESERVICE";
        String DOCTOR_MAINPAGE_FREETREATMENT = "DOCTOR_MAINPAGE_FREETREATMENT";

        String DOCTOR_MAINPAGE_PHYSIQUE_TREATMENT = "DOCTOR_MAINPAGE_PHYSIQUE_TREATMENT";

        String DOCTOR_MAINPAGE_BUY_MEDICINE = "DOCTOR_MAINPAGE_BUY_MEDICINE_1";

        String DOCTOR_MAINPAGE_FAMILY_DOCTOR = "DOCTOR_MAINPAGE_FAMILY_DOCTOR";

        String DOCTOR_MAINPAGE_MESSAGE_SERVICE = "DOCTOR_MAINPAGE_MESSAGE_SERVICE";

        String DOCTOR_MAINPAGE_FOOTER_TAG = "DOCTOR_MAINPAGE_FOOTER_TAG";

        String DOCTOR_MAINPAGE_TEMPLET_V1 = "DOCTOR_MAINPAGE_TEMPLET_V1_";
        String DOCTOR_MAINPAGE_TEMPLET_H1 = "DOCTOR_MAINPAGE_TEMPLET_H1_";

        String DOCTOR_MAINPAGE_LEGALCASE_FLOOR = "DOCTOR_MAINPAGE_LEGALCASE_FLOOR";
        // 再次咨询
        String DOCTOR_MAINPAGE_FURTHER_CONSULTATION = "DOCTOR_MAINPAGE_FURTHER_CONSULTATION";
        String DOCTOR_MAINPAGE_CONSULTATION_DYNAMIC_APPRAISE = "DOCTOR_MAINPAGE_CONSULTATION_DYNAMIC_APPRAISE";

        String MEDICAL_O2O_CITY_GUIDE = "MEDICAL_O2O_CITY_GUIDE";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ProductDelegateType {
        /**
         * All twenty values are distinct, so a mapper result identifies a single code; names
         * ending in _1 pair with the codes that carry that suffix or prefix.
         */
        int DOCTOR_MAINPAGE_MEDICINE_HEADLINE = 1002;
        int DOCTOR_MAINPAGE_HEALTH_HEADLINE = 1008;
        int DOCTOR_MAINPAGE_DYNAMIC_FLOOR_1 = 1028;
        int DOCTOR_MAINPAGE_MYSERVICE_1 = 1012;
        int DOCTOR_MAINPAGE_HEALTHCENTER = 1020;
        int DOCTOR_MAINPAGE_FEATURESERVICE = 1021;
        int DOCTOR_MAINPAGE_FREETREATMENT = 1026;
        int DOCTOR_MAINPAGE_PHYSIQUE_TREATMENT = 1032;
        int DOCTOR_MAINPAGE_BUY_MEDICINE_1 = 1018;
        int DOCTOR_MAINPAGE_FAMILY_DOCTOR = 1027;
        int DOCTOR_MAINPAGE_MESSAGE_SERVICE = 1029;
        int DOCTOR_MAINPAGE_FOOTER_TAG = 1024;
        int DOCTOR_MAINPAGE_MEDICAL_CLASSROOM = 1016;
        int DOCTOR_MAINPAGE_TOP_BANNER = 1001;
        int DOCTOR_MAINPAGE_TEMPLET_V1_1 = 1030;
        int DOCTOR_MAINPAGE_TEMPLET_H1_1 = 1031;
        /**
         * Integer.MAX_VALUE lies far outside the 1001 to 1035 range used by the others, so a new
         * number added in that range cannot collide with it.
         */
        int DOCTOR_MAINPAGE_LEGALCASE_FLOOR = Integer.MAX_VALUE;
        int MEDICAL_O2O_CITY_GUIDE = 1033;
        int DOCTOR_MAINPAGE_FURTHER_CONSULTATION = 1034;
        int DOCTOR_MAINPAGE_CONSULTATION_DYNAMIC_APPRAISE = 1035;
    }
}
