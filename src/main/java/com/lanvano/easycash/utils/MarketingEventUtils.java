/*
 * Reports which resources a response returned for the requested types by sending one
 * TECH_APP_RESOURCE_RECEIVED sensor event that holds the request types and the collected resource
 * ids. Any exception goes to DevUtil.throwIfDebug, so reporting cannot interrupt the caller.
 */
package com.lanvano.easycash.utils;

import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.marketmessage.MarketResource;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketingEventUtils {
    public static void reportAppResource(@NonNull EasyCashCommonActivity activity,
                                         HashMap<String, List<MarketResource>> appResourceMap, List<String> requestTypes) {
        try {
            // When the map or the type list is empty, no event is sent.
            if (CollectionUtils.isEmpty(appResourceMap) || CollectionUtils.isEmpty(requestTypes)) {
                return;
            }

            Map<String, String> params = new HashMap<>();
            // Lists are sent in toString form; for example, ["orderPageBackButtonPopup"] becomes
            // "[orderPageBackButtonPopup]".
            params.put("requestTypes", requestTypes.toString());

            List<String> resourceIdList = new ArrayList<>();
            for (String requestType : requestTypes) {
                List<MarketResource> resources = appResourceMap.get(requestType);
                if (!CollectionUtils.isEmpty(resources)) {
                    for (MarketResource marketResource : resources) {
                        // Ids are gathered in request-type order, skipping null resources and null
                        // ids but keeping duplicates; for example, ids "12" and "15" give "[12,
                        // 15]".
                        if (marketResource != null && marketResource.resourceId != null) {
                            resourceIdList.add(marketResource.resourceId);
                        }
                    }
                }
            }

            params.put("resourceIdList", resourceIdList.toString());

            ThirdPartEventUtils.onSensorEvent(activity,
                    TechSensorTrackEvent.TECH_APP_RESOURCE_RECEIVED,
                    params);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }
}
