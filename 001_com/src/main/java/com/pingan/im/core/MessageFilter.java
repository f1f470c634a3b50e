/*
 * Declares one boolean check applied to a message of any type.
 */
package com.pingan.im.core;

public interface MessageFilter
{
    public boolean filterMessage(Object message);
}
