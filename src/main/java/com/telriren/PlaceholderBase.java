package com.telriren;

/**
 * Empty base class with no state. The explicit constructor does nothing.
 */
public class PlaceholderBase {

    public PlaceholderBase() {

    }
}
