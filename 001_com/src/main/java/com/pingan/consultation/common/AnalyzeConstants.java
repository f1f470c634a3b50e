/*
 * Declares an interface that holds no constants or methods.
 */
package com.pingan.consultation.common;

public interface AnalyzeConstants {

}
