/*
 * Plain event holder that carries one arbitrary object in a public field.
 */
package com.pingan.im.core.internal.parser;

public class ParseEvent {

	public Object object;

	public ParseEvent(Object object) {
		super();
		this.object = object;
	}
}
