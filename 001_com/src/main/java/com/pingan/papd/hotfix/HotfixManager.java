/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.pingan.papd.hotfix;

public class HotfixManager {
}
