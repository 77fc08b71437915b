/*
 * Builds a Config's default; a null result falls back to the passed default.
 */
package com.lanvano.idnbaselib.configmanager;

public interface IDefaultValCreator<T> {
    T creator();
}
