/*
 * Empty class with no fields or methods; it only declares a type.
 */
package com.almerix.lender.module.network;

public class EasyCashCertificate {}
