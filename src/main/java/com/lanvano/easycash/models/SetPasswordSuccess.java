/*
 * Has no fields or methods, so an instance conveys meaning only through its type.
 */
package com.lanvano.easycash.models;

public class SetPasswordSuccess {
}
