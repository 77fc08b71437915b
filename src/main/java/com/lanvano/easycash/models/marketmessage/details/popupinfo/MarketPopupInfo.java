/*
 * Serializable base of the popup info types here; dialogType defaults to Native, which the
 * deserializers in these subclasses never overwrite.
 */
package com.lanvano.easycash.models.marketmessage.details.popupinfo;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;

@Keep
public class MarketPopupInfo implements Serializable {
    public String dialogType = "Native";
    @Keep
    public String webUrl;
    public HashMap data;
}
