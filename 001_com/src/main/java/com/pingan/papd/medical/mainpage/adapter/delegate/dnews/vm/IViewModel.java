/*
 * Empty public marker interface, implemented by DHeadLineViewModel, declaring no methods.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews.vm;

public interface IViewModel {
}
