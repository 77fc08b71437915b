/*
 * Carries an action type name and its params, and runs the action against a given activity.
 */
package com.lanvano.easycash.models.home;

import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.enums.HomeMainCardElementActionType;
import com.lanvano.easycash.route.RouteCenter;

import java.io.Serializable;

/**
 * 主卡片元素动作
 */
public class HomeMainCardElementAction implements Serializable {
    public String actionType;
    public HomeMainCardElementActionParam params;

    /**
     * Only REDIRECT does anything, opening params.redirectUrl through RouteCenter. Other or
     * unknown type names are ignored, and a redirect requires non-null params.
     */
    public void process(EasyCashCommonActivity easyCashCommonActivity) {
        HomeMainCardElementActionType homeMainCardElementActionType
                = HomeMainCardElementActionType.fromName(actionType);
        if (HomeMainCardElementActionType.REDIRECT == homeMainCardElementActionType) {

            RouteCenter.openUrl(easyCashCommonActivity, params.redirectUrl);

        }
    }
}
