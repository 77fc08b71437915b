/*
 * A final class with no fields, methods or nested types.
 */
package com.open.sentryconfig.network;

public final class EmptyNetworkHolder {
}
