/*
 * Declares an empty class with no fields or methods.
 */
package com.pingan.plugin;

public class ConsultationPluginScheme {
}
