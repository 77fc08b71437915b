/*
 * Declares an empty class with no fields or methods.
 */
package com.lanvano.easycash.tongdun;

public class TongDunTaskId {
}
