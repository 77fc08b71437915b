/*
 * Gate RouteCenter checks first; false blocks navigation to that path.
 */
package com.lanvano.easycash.route;

import com.lanvano.easycash.commom.EasyCashCommonActivity;

public interface RouteFilter {

    boolean canNavigate(EasyCashCommonActivity activity, String path);

}
