package com.pingan.papd.medical.mainpage.base;

/**
 * An entity of the medical home that can tell whether it holds data worth showing.
 */
public interface IEmptyEntity {
    boolean isEmpty();
}
