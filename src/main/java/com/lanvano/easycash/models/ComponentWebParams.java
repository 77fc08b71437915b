/*
 * Web component parameters: URL, color, timeout, height and a free-form extraParams map. The two
 * helpers read banner flags from that map and return false when the map is null.
 */
package com.lanvano.easycash.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

public class ComponentWebParams implements Serializable {

    public String webUrl;
    public String tbColor;
    public Long timeoutInMills;
    public Integer height;
    /**
     * 扩展特定场景需要的字段
     * <p>
     * key like：bigBanner
     */
    public Map<String, String> extraParams;

    public boolean isBigBanner() {
        // Only the exact lowercase string "true" counts; "TRUE", "1" or a missing key all give
        // false.
        return extraParams != null
                && extraParams.containsKey("bigBanner")
                && TextUtils.equals("true", extraParams.get("bigBanner"));
    }

    /**
     * key like：imageUrlList
     */
    public boolean isScrollBanner() {
        // Any non-empty value counts; the value is only checked for content and is not parsed as a
        // list.
        return extraParams != null
                && extraParams.containsKey("imageUrlList")
                && !TextUtils.isEmpty(extraParams.get("imageUrlList"));
    }
}
