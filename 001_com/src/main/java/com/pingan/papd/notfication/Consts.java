/*
 * Declares an empty class with no constants or members.
 */
package com.pingan.papd.notfication;

public class Consts {
}
