/*
 * Plain pair of key and value strings with an empty constructor.
 */
package com.lanvano.easycash.models;

@NoProguard
public class KeyValueBean {

    public String key;
    public String value;

    public KeyValueBean() {
    }
}
