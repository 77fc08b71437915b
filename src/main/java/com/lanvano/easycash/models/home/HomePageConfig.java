/*
 * Holds home page configuration: a version string and two strategy strings.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class HomePageConfig implements Serializable {
    public String version;
    public String repaymentEnhancementStrategy;
    public String secondRiskRejectDisplayStrategy;
}
