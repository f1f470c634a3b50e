package com.pingan.consultation.util;

import java.math.BigDecimal;

/**
 * A price as the bars show it: at most two decimals, without trailing zeros ("12", "12.5").
 */
public class AmountFormatter {

    public static String format(double amount) {
        BigDecimal value = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
    }
}
