/*
 * Declares an empty final class with no members.
 */
package com.lanvano.easycash.business.auth.web;

public final class AuthWebHelper {
}
