/*
 * Source-only marker for modify-status strings, absent at runtime.
 */
package com.almerix.lender.module.profile.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ModifyInformationStatus
{
}
