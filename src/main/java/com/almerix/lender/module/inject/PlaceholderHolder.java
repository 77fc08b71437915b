package com.almerix.lender.module.inject;

/**
 * Empty placeholder class.
 */
public final class PlaceholderHolder {
}
