/*
 * One per-event sampling rule, holding a regex, its rate and the Pattern compiled from the regex.
 */
package com.lanvano.idnbaselib.sdk;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.regex.Pattern;

@NoProguard
public class CustomThresholdBean implements Serializable {

    public String regex;

    public double samplingRate;

    /**
     * Null until TechTrackConfig.processCustomRegexList compiles it, and stays null for a blank or
     * invalid regex, so such a rule never matches.
     */
    public Pattern pattern;

    public CustomThresholdBean() {
    }
}
