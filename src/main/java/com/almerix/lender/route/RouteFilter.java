/*
 * Gate that decides whether a path may proceed for the given activity.
 */
package com.almerix.lender.route;

import com.almerix.lender.module.baseui.LenderCommonActivity;

public interface RouteFilter {
    boolean shouldAllow(LenderCommonActivity activity, String path);
}
