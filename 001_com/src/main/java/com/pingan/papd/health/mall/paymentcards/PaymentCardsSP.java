/*
 * Declares a public class that has no fields or methods.
 */
package com.pingan.papd.health.mall.paymentcards;

public class PaymentCardsSP {
}
