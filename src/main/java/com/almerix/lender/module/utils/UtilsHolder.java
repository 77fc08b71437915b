/*
 * Declares an empty final class with no fields or methods.
 */
package com.almerix.lender.module.utils;

public final class UtilsHolder {
}
