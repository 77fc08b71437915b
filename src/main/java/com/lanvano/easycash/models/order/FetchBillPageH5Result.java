/*
 * Holds a url and a result string returned for a bill page.
 */
package com.lanvano.easycash.models.order;

import java.io.Serializable;

public class FetchBillPageH5Result implements Serializable {
    public String url;
    public String result;
}
