/*
 * Declares an empty final class with no fields or methods.
 */
package com.almerix.lender.module.orders.adapter;

public final class OrderAdapterPlaceholderA {
}
