package com.pingan.shopmall.util;

import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Prices of the shop: amounts in fen shown in yuan, e.g. 30000 as "￥300" and 1250 as "￥12.5".
 */
public class PriceFormatter {

    public static String formatPrice(long fen) {
        return "￥" + BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    public static void setPriceText(TextView view, String price) {
        view.setText(price);
    }
}
