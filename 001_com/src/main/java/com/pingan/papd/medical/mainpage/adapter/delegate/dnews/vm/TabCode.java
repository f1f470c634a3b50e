/*
 * Declares an empty public class with no fields or methods.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews.vm;

public class TabCode {
}
