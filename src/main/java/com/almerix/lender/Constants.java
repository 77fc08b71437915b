/*
 * Empty class with no members.
 */
package com.almerix.lender;

public class Constants {
}
