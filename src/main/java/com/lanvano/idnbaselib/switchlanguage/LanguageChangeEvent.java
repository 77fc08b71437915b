/*
 * An empty class with no fields or methods.
 */
package com.lanvano.idnbaselib.switchlanguage;

public class LanguageChangeEvent {
}
