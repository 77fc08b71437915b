/*
 * Declares an empty constants class that has no members yet.
 */
package com.caldevio.android.bananalibrary.common;

public class BananaBaseConstants {
}
