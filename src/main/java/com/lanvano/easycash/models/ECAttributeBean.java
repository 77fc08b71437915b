/*
 * Holds a message source type and id, both starting as empty strings; clear resets them to empty
 * strings, not to null.
 */
package com.lanvano.easycash.models;

import java.io.Serializable;

public class ECAttributeBean implements Serializable {
    public String messageSourceType = "";
    public String messageSourceId = "";

    public ECAttributeBean() {
    }

    public void clear() {
        messageSourceType = "";
        messageSourceId = "";
    }
}
