/*
 * Holds one public mutable flag, isSwichBackground, read and written directly on each instance.
 */
package com.ixrovo.consultation.connectionplug;

public class ActOnBackStateBus{
    public boolean isSwichBackground;
}
