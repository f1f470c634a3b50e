/*
 * Carries a single public isOpen flag and has no behavior.
 */
package com.pingan.papd.anydoor;

public class ArbitraryList {

    public boolean isOpen;
}
