/*
 * Groups a ChannelInfo with its task type and its two parameter sets, origin and web, as they
 * arrive in TongDunInfoResponse's channel list.
 */
package com.lanvano.easycash.models.tongdun;

import com.lanvano.easycash.models.enums.TongDunChannelTaskField;

import java.io.Serializable;

public class ChannelInfoVo implements Serializable {
    public ChannelInfo channelInfo;
    public TongDunChannelTaskField taskType;
    public SpiderOriginParamInfo spiderOriginParam;
    public SpiderWebParam spiderWebParam;
}
