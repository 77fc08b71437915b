/*
 * Serializable tip text with a list of words to show in bold.
 */
package com.lanvano.easycash.models.intentionorder;

import java.io.Serializable;
import java.util.List;

public class RepaymentPlanTip implements Serializable {
    public String content;
    public List<String> boldWords;
}
