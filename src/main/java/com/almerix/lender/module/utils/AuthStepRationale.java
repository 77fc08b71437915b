/*
 * Marker annotation for types, retained at runtime so it can be read through reflection.
 */
package com.almerix.lender.module.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface AuthStepRationale {

}
