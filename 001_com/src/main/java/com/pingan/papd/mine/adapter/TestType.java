/*
 * Empty class with no fields, methods or behavior.
 */
package com.pingan.papd.mine.adapter;

public class TestType {
}
