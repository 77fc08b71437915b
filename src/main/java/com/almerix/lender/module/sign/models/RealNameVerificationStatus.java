/*
 * Marker annotation with no members, kept only in source and discarded from compiled classes.
 */
package com.almerix.lender.module.sign.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RealNameVerificationStatus {
}
