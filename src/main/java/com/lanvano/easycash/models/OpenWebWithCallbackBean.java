/*
 * A url to open plus the name of a JavaScript function to call back.
 */
package com.lanvano.easycash.models;

import java.io.Serializable;

public class OpenWebWithCallbackBean implements Serializable {
    public String url;
    public String jsFuncName;
}
