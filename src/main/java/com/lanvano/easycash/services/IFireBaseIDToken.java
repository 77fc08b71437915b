/*
 * Empty interface that the token manager implements; it declares no methods.
 */
package com.lanvano.easycash.services;

public interface IFireBaseIDToken {
}
