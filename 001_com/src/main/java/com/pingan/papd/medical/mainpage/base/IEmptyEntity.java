package com.pingan.papd.medical.mainpage.base;

/**
 * Marker interface with no members. Implementing it adds no behaviour.
 */
public interface IEmptyEntity {
}
