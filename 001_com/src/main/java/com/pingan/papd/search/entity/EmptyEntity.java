/*
 * Declares no fields, so its instances carry no data.
 */
package com.pingan.papd.search.entity;

public class EmptyEntity {
}
