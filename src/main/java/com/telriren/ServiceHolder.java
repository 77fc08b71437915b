/*
 * Holds one ServiceImpl, created at class initialization and shared through INSTANCE.
 */
package com.telriren;

public class ServiceHolder {
    public static final ServiceImpl INSTANCE = new ServiceImpl();
}
