/*
 * Declares a class with no fields or methods.
 */
package com.pingan.papd.medical.mainpage.log;

public class MPLogger {
}
