/*
 * Response model whose success also requires a body, so a caller that checks isSuccess can read
 * body without a null check. The body carries the ChannelInfoVo list.
 */
package com.lanvano.easycash.models.tongdun;

import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;
import java.util.List;

public class TongDunInfoResponse extends IdnBaseResult {
    public BodyBean body;

    /**
     * Needs both the base result's success and a non-null body. body.channelInfoVos itself may
     * still be null.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    public static class BodyBean implements Serializable {
        public List<ChannelInfoVo> channelInfoVos;
    }
}
