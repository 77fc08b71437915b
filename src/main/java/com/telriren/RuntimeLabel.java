package com.telriren;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A custom annotation to label an element with a descriptive string.
 * This information is retained at runtime, allowing it to be retrieved via reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeLabel {
    /**
     * The empty default lets the annotation be applied without giving a value.
     */
    String value() default "";
}
