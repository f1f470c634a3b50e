/*
 * Holds no constants or state, only a no-argument constructor calling Object's.
 */
package com.ixrovo.mensesrecord.common;

public class MensesPreferenceConst {

	public MensesPreferenceConst() {
		super();
	}

}
