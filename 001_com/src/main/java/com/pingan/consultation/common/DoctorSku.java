package com.pingan.consultation.common;

/**
 * Stock state of a doctor item. It has exactly two values.
 */
public enum DoctorSku {
    SALE, //有货
    SALEOUT  //缺货
}
