/*
 * Declares an empty public class with no fields or methods.
 */
package com.pingan.papd.basicbiz.BizModel;

public class BaseResult {
}
