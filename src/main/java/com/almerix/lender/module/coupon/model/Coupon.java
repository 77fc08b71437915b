/*
 * Empty marker interface implemented by the three typed coupon classes.
 */
package com.almerix.lender.module.coupon.model;

public interface Coupon {
}
