/*
 * Sampling config for technical events, stored in shared preferences under SP_TECH_TRACK_CONFIG;
 * the default rate of 1.0 keeps every technical event.
 */
package com.lanvano.idnbaselib.sdk;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

@NoProguard
public class TechTrackConfig implements Serializable {

    public static final String SP_TECH_TRACK_CONFIG = "sp_tech_track_config";
    public static final double DEFAULT_TECH_SAMPLING_RATE = 1.0;

    public double overAllSamplingRate = DEFAULT_TECH_SAMPLING_RATE;
    public List<CustomThresholdBean> customRegexList = new ArrayList<>();

    public TechTrackConfig() {
    }

    /**
     * Must run before rules are matched, and applyConfig calls it. Blank regexes are skipped, and
     * an invalid one leaves pattern unchanged, which is null for a freshly read bean, so that rule
     * never matches. The blank check trims the regex, but compilation uses the untrimmed text.
     */
    public void processCustomRegexList() {
        if (customRegexList == null || customRegexList.isEmpty()) {
            return;
        }

        for (CustomThresholdBean bean : customRegexList) {
            if (bean.regex == null || bean.regex.trim().isEmpty()) {
                continue;
            }
            try {
                bean.pattern = Pattern.compile(bean.regex);
            } catch (PatternSyntaxException ignored) {
            }
        }
    }
}
