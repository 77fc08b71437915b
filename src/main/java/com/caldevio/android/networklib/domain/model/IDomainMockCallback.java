/*
 * Lets callers switch on mock mode and provide mock data.
 */
package com.caldevio.android.networklib.domain.model;

public interface IDomainMockCallback {
    boolean isMocked();
    String getMockData();
}
