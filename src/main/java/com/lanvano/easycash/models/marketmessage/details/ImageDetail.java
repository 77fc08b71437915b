/*
 * MarketDetail variant holding display text plus image and redirect URLs as public strings, with
 * no checks.
 */
package com.lanvano.easycash.models.marketmessage.details;

import com.lanvano.easycash.models.marketmessage.MarketDetail;

public class ImageDetail extends MarketDetail {
    public String title;
    public String content;
    public String imageUrl;
    public String redirectUrl;
}
