/*
 * Declares an empty class with no members or behaviour.
 */
package com.lanvano.easycash.net;

public class EasyCashCertificate {
}
