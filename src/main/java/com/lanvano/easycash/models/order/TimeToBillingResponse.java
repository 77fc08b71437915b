/*
 * Block text, content and background color for a time-to-billing label.
 */
package com.lanvano.easycash.models.order;

import java.io.Serializable;

public class TimeToBillingResponse implements Serializable {
    public String blockText;

    public String content;

    public String bgColor;


}
