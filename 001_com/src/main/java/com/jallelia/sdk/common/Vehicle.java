/*
 * Empty public class with no fields, constructors or methods of its own.
 */
package com.jallelia.sdk.common;

public class Vehicle {
}
