/*
 * Runtime-visible type annotation that carries one table name, so the name can be read back by
 * reflection at run time.
 */
package com.pingan.im.core.internal.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    // 表名
	public String name();
}
