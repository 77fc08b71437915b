/*
 * Declares an empty final class with no fields or methods.
 */
package com.lanvano.easycash.net.dns;

public final class DnsPlaceholder {
}
