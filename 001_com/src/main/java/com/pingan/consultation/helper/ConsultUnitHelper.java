package com.pingan.consultation.helper;

/**
 * The unit of a consultation's price by the balance's consumer type: 1 points, 2 and 4 money
 * (yuan); other types have none.
 */
public class ConsultUnitHelper {

    public static String getUnitName(int consumerType) {
        switch (consumerType) {
            case 1:
                return "积分";
            case 2:
            case 4:
                return "元";
            default:
                return "";
        }
    }
}
