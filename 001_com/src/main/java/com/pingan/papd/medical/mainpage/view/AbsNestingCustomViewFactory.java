/*
 * Empty abstract base type with no members, fields or behavior.
 */
package com.pingan.papd.medical.mainpage.view;

public abstract class AbsNestingCustomViewFactory {
}
