/*
 * Declares an empty interface with no methods.
 */
package com.caldevio.android.bananalibrary.infrastructure;

public interface IAppIdConfig {
}
