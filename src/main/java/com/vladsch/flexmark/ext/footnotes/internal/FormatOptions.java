/*
 * Declares an empty public class with no fields or methods.
 */
package com.vladsch.flexmark.ext.footnotes.internal;

public class FormatOptions {
}
