/*
 * A ParameterizedType whose raw type and type arguments are set directly through package-private
 * fields, with no owner type.
 */
package com.pingan.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class ParameterizedTypeImpl implements ParameterizedType {
	Type[] actualTypeArguments;
	Class rawType;

	@Override
	public Type[] getActualTypeArguments() {
		return actualTypeArguments;
	}

	@Override
	public Type getRawType() {
		return rawType;
	}

	@Override
	public Type getOwnerType() {
		return null;
	}
}
