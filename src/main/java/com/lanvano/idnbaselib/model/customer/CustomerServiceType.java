/*
 * Annotation with source-only retention and no elements, so it has no runtime effect.
 */
package com.lanvano.idnbaselib.model.customer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CustomerServiceType {
}
