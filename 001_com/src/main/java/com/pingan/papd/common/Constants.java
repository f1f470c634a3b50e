/*
 * Declares only the ICodeType interface, nested inside a class that has no other members.
 */
package com.pingan.papd.common;

public class Constants {

    public interface ICodeType {
    }
}
