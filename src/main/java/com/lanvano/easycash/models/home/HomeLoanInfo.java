/*
 * Serializable home list entry: type, action and web URL, a clickable flag, four styled
 * DynamicsTextInfo texts, a left icon URL and a report string.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class HomeLoanInfo implements Serializable {
    public String type;
    public String action;
    public String actionWebUrl;
    public boolean clickable;
    public DynamicsTextInfo leftText;
    public DynamicsTextInfo rightTopText;
    public DynamicsTextInfo rightBottomText;
    public String leftIconUrl;
    public DynamicsTextInfo rightBottomCardText;
    public String reportContent;
}
