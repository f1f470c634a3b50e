/*
 * Declares an empty class with no fields or methods.
 */
package com.pingan.papd.hmp.model.dt;

public class DynamicTemplateFinder {
}
