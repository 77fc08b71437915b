/*
 * Serializable prompt text for a temporary credit quota, plus a string-keyed map named for
 * highlighting parts of it.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;
import java.util.Map;

public class TempCreditsQuotaPrompt implements Serializable {
    public String content;
    public Map<String, String> contentHighLightMap;
}
