/*
 * Runtime-visible field annotation with no members, so only whether it is present on a field can
 * be checked by reflection.
 */
package com.pingan.im.core.internal.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Transient {
    
}
