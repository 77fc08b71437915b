/*
 * Wraps a refresh time and a list of market resources, and messageList() pulls the usable home
 * messages out of that list.
 */
package com.lanvano.easycash.models.home;

import com.lanvano.easycash.models.HomeMessage;
import com.lanvano.easycash.models.marketmessage.MarketDetail;
import com.lanvano.easycash.models.marketmessage.MarketResource;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 首页消息
public class HomeMessageInfo implements Serializable {
    public long refreshTime;
    public List<MarketResource> data;

    /**
     * Builds a new list on each call and keeps a detail only when it is a HomeMessage whose
     * isValid() passes; a null detail fails the instanceof test, and empty data gives an empty
     * list, never null.
     */
    public List<HomeMessage> messageList() {
        List<HomeMessage> messageList = new ArrayList<>();
        if (CollectionUtils.isEmpty(data)) {
            return messageList;
        }
        for (MarketResource marketResource : data) {
            MarketDetail detail = marketResource.detail;
            if (detail instanceof HomeMessage) {
                HomeMessage homeMessage = (HomeMessage) detail;
                if (homeMessage.isValid()) {
                    messageList.add(homeMessage);
                }
            }
        }
        return messageList;
    }
}
