/*
 * Opens the in-review sub-home container, except when the caller already is a sub-home container
 * or the user's page config version is neither V2 nor V3.
 */
package com.lanvano.easycash.route.dispatcher;

import com.lanvano.easycash.business.subhome.EasyCashSubHomeContainerActivity;
import com.lanvano.easycash.business.subhome.SubHomeContainerType;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.enums.PageVersion;
import com.lanvano.easycash.route.RouteDispatcher;

import java.util.Map;

/**
 * 进入审核中Sub Home 页面路由
 */
public class SubHomeInReviewDispatcher implements RouteDispatcher {

    @Override
    public void dispatch(EasyCashCommonActivity activity, String path, Map<String, String> query) {
        if (activity instanceof EasyCashSubHomeContainerActivity) {
            return;
        }
        // For any other version the link is consumed with no screen opened, since RouteCenter has
        // already counted it as handled.
        if (activity.userSession.getUserInfo().pageConfigVersion != PageVersion.V2
                && activity.userSession.getUserInfo().pageConfigVersion != PageVersion.V3){
            return;
        }

        activity.startActivity(EasyCashSubHomeContainerActivity.args(activity, null, SubHomeContainerType.inReviewContract));
    }
}
