/*
 * MarketDetail carrying just a title; @Keep shields its name and field from code shrinking.
 */
package com.lanvano.easycash.models.marketmessage.details;

import androidx.annotation.Keep;

import com.lanvano.easycash.models.marketmessage.MarketDetail;

@Keep
public class TextDetail extends MarketDetail {
    public String title;
}
