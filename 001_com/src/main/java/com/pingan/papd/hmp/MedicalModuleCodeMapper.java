/*
 * Converts a module code string into its integer delegate type from MedicalModuleCode. An exact
 * match is tried first through a string switch over seventeen codes. Anything else falls to a
 * prefix check for the three codes that carry a numbered suffix. A code that matches neither
 * yields -1.
 */
package com.pingan.papd.hmp;

public class MedicalModuleCodeMapper {

    /**
     * A null moduleCode throws NullPointerException, as any switch on a null String does.
     */
    public static int toModuleId(String moduleCode) {
        // This -1 is returned only when neither an exact case nor a prefix matches.
        int moduleId = -1;
        // Matching is exact and case-sensitive: DOCTOR_MAINPAGE_TOP_BANNER yields 1001, while
        // doctor_mainpage_top_banner fails every case and every prefix and yields -1.
        switch (moduleCode) {
            case MedicalModuleCode.ProductCode.DOCTOR_MAINPAGE_TOP_BANNER:
                moduleId = MedicalModuleCode.ProductDelegateType.DOCTOR_MAINPAGE_TOP_BANNER;
                break;
            case MedicalModuleCode.ProductCode.DOCTOR_MAINPAGE_MEDICINE_HEADLINE:
                moduleId = MedicalModuleCode.ProductDelegateType.DOCTOR_MAINPAGE_MEDICINE_HEADLINE;
                break;
            case MedicalModuleCode.ProductCode.DOCTOR_MAINPAGE_HEALTH_HEADLINE:
                moduleId = MedicalModuleCode.ProductDelegateType.DOCTOR_MAINPAGE_HEALTH_HEADLINE;
                break;
            case MedicalModuleCode.ProductCode.DOCTOR_MAINPAGE_MYSERVICE:
                moduleId = MedicalModuleCode.ProductDelegateType.DOCTOR_MAINPAGE_MYSERVICE_1;
                break;
            case MedicalModuleCode.ProductCode.DOCTOR_MAINPAGE_HEALTHCENTER:
                moduleId = MedicalModuleCode.ProductDelegateType.DOCTOR_MAINPAGE_HEALTHCENTER;
                break;
            case MedicalModuleCode.ProductCode.DOCTOR_MAINPAGE_FREETREATMENT:
                moduleId = MedicalModuleCode.ProductDelegateType.DOCTOR_MAINPAGE_FREETREATMENT;
                break;
            case MedicalModuleCode.ProductCode.DOCTOR_MAINPAGE_PHYSIQUE_TREATMENT:
                moduleId = MedicalModuleCode.ProductDelegateType.DOCTOR_MAINPAGE_PHYSIQUE_TREATMENT;
                break;
            case MedicalModuleCode.ProductCode.DOCTOR_MAINPAGE_BUY_MEDICINE:
                moduleId = MedicalModuleCode.ProductDelegateType.DOCTOR_MAINPAGE_BUY_MEDICINE_1;
                break;
            case MedicalModuleCode.ProductCode.DOCTOR_MAINPAGE_FAMILY_DOCTOR:
                moduleId = MedicalModuleCode.ProductDelegateType.DOCTOR_MAINPAGE_FAMILY_DOCTOR;
                break;
            case MedicalModuleCode.ProductCode.DOCTOR_MAINPAGE_MESSAGE_SERVICE:
                moduleId = MedicalModuleCode.ProductDelegateType.DOCTOR_MAINPAGE_MESSAGE_SERVICE;
                break;
            case MedicalModuleCode.ProductCode.DOCTOR_MAINPAGE_FOOTER_TAG:
                moduleId = MedicalModuleCode.ProductDelegateType.DOCTOR_MAINPAGE_FOOTER_TAG;
                break;
            case MedicalModuleCode.ProductCode.DOCTOR_MAINPAGE_MEDICAL_CLASSROOM:
                moduleId = MedicalModuleCode.ProductDelegateType.DOCTOR_MAINPAGE_MEDICAL_CLASSROOM;
                break;
            case MedicalModuleCode.ProductCode.DOCTOR_MAINPAGE_FURTHER_CONSULTATION:
                moduleId = MedicalModuleCode.ProductDelegateType.DOCTOR_MAINPAGE_FURTHER_CONSULTATION;
                break;
            case MedicalModuleCode.ProductCode.DOCTOR_MAINPAGE_CONSULTATION_DYNAMIC_APPRAISE:
                moduleId = MedicalModuleCode.ProductDelegateType.DOCTOR_MAINPAGE_CONSULTATION_DYNAMIC_APPRAISE;
                break;
            case MedicalModuleCode.ProductCode.DOCTOR_MAINPAGE_FEATURESERVICE:
                moduleId = MedicalModuleCode.ProductDelegateType.DOCTOR_MAINPAGE_FEATURESERVICE;
                break;
            case MedicalModuleCode.ProductCode.DOCTOR_MAINPAGE_LEGALCASE_FLOOR:
                moduleId = MedicalModuleCode.ProductDelegateType.DOCTOR_MAINPAGE_LEGALCASE_FLOOR;
                break;
            case MedicalModuleCode.ProductCode.MEDICAL_O2O_CITY_GUIDE:
                moduleId = MedicalModuleCode.ProductDelegateType.MEDICAL_O2O_CITY_GUIDE;
                break;
            default:
                // Passing -1 in lets getModuleId hand it back unchanged when no prefix fits.
                moduleId = getModuleId(moduleId, moduleCode);
                break;
        }
        return moduleId;
    }

    // Codes carrying a numbered suffix are matched by prefix
    private static int getModuleId(int moduleId, String moduleCode) {
        // Example: DOCTOR_MAINPAGE_DYNAMIC_FLOOR_1_3 matches no case above, starts with
        // DOCTOR_MAINPAGE_DYNAMIC_FLOOR_1_, and so maps to 1028.
        if (moduleCode.startsWith(MedicalModuleCode.ProductCode.DOCTOR_MAINPAGE_DYNAMIC_FLOOR)) {
            moduleId = MedicalModuleCode.ProductDelegateType.DOCTOR_MAINPAGE_DYNAMIC_FLOOR_1;
        } else if (moduleCode.startsWith(MedicalModuleCode.ProductCode.DOCTOR_MAINPAGE_TEMPLET_V1)) {
            // For example, DOCTOR_MAINPAGE_TEMPLET_V1_2 gives 1030. None of the three prefixes
            // starts with another, so at most one can match and the order of these checks does not
            // change the result.
            moduleId = MedicalModuleCode.ProductDelegateType.DOCTOR_MAINPAGE_TEMPLET_V1_1;
        } else if (moduleCode.startsWith(MedicalModuleCode.ProductCode.DOCTOR_MAINPAGE_TEMPLET_H1)) {
            moduleId = MedicalModuleCode.ProductDelegateType.DOCTOR_MAINPAGE_TEMPLET_H1_1;
        }
        return moduleId;
    }
}
