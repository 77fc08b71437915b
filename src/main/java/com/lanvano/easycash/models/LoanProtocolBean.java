/*
 * Serializable pair of link text and target url for one agreement document.
 */
package com.lanvano.easycash.models;

import java.io.Serializable;

public class LoanProtocolBean implements Serializable {
    public String text;
    public String url;

    public LoanProtocolBean(String text, String url) {
        this.text = text;
        this.url = url;
    }
}
