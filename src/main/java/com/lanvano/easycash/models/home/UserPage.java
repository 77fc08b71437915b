/*
 * Serializable user page state: an open-authentication flag, a point summary and an auto-jump page
 * name.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class UserPage implements Serializable {
    public boolean needOpenAuthentication;
    public PointSummary pointSummary;
    public String autoJumpPage;
}
