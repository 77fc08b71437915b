/*
 * Holds one channel entry and exposes it through IExtraItem. isMustSupply, isComplete, getIconUrl
 * and getChannelCode read the public fields directly, and getTip and getName both return
 * channelDesc.
 */
package com.lanvano.easycash.models.tongdun;

import java.io.Serializable;

public class ChannelInfo implements IExtraItem, Serializable {
    public boolean isRequired;
    public String channelCode;
    public String channelDesc;
    public String taskId;
    public boolean isFilled;
    public String logoUrl;

    /**
     * Sets only the code, the description and the required flag. taskId and logoUrl stay null and
     * isFilled stays false until they are assigned directly or through setTaskId.
     */
    public ChannelInfo(String channelCode, String channelDesc, boolean isRequired) {
        this.isRequired = isRequired;
        this.channelCode = channelCode;
        this.channelDesc = channelDesc;
    }

    @Override
    public boolean isMustSupply() {
        return isRequired;
    }

    @Override
    public String getTip() {
        return channelDesc;
    }

    @Override
    public boolean isComplete() {
        return isFilled;
    }

    @Override
    public String getName() {
        return channelDesc;
    }

    @Override
    public String getIconUrl() {
        return logoUrl;
    }

    @Override
    public String getChannelCode() {
        return channelCode;
    }

    @Override
    public String setTaskId(String taskId) {
        this.taskId = taskId;
        return taskId;
    }
}
