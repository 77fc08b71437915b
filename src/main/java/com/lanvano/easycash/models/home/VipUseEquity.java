/*
 * Serializable pair of caption text and icon URL for one VIP equity row.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class VipUseEquity implements Serializable {
    public String iconText;
    public String iconUrl;
}
