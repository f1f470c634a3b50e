/*
 * Empty marker interface; it declares no methods or constants.
 */
package com.pingan.papd.medrn;

public interface RNMedicalPlugin{
}
