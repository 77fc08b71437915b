/*
 * Declares an empty interface with no methods, so implementers take on no obligations from it.
 */
package com.caldevio.android.bananalibrary.injector;

public interface BananaAppComponent {
}
