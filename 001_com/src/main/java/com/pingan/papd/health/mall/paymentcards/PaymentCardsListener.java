/*
 * Declares an abstract public class that has no members.
 */
package com.pingan.papd.health.mall.paymentcards;

public abstract class PaymentCardsListener {
}
