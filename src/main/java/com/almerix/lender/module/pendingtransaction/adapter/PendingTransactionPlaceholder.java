/*
 * Declares an empty final class with no fields or methods.
 */
package com.almerix.lender.module.pendingtransaction.adapter;

public final class PendingTransactionPlaceholder {
}
