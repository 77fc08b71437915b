/*
 * Empty final class with no members.
 */
package com.almerix.lender;

public final class HostSettings {
}
