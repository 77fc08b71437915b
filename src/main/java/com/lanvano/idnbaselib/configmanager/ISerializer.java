/*
 * Turns an object of any type into its string form.
 */
package com.lanvano.idnbaselib.configmanager;

public interface ISerializer {
    <T> String serialize(T t);
}
