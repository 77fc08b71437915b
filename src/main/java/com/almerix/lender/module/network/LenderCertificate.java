/*
 * Declares an empty public class with no fields or methods.
 */
package com.almerix.lender.module.network;

public class LenderCertificate {}
