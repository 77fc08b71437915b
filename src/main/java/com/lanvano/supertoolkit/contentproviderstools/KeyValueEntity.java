/*
 * Serializable holder for a key string and a value string, both public and mutable.
 */
package com.lanvano.supertoolkit.contentproviderstools;

import java.io.Serializable;

public class KeyValueEntity implements Serializable {
    public String key;
    public String value;
}
