/*
 * An empty final class that declares no members and holds no constants.
 */
package com.lanvano.easycash.authentication.addresslocation;

public final class AddressLocationConstants {
}
