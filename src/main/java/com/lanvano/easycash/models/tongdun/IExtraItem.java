/*
 * Read-only view of an item a user may need to supply, plus a setter for its task id.
 */
package com.lanvano.easycash.models.tongdun;

public interface IExtraItem {
    boolean isMustSupply();

    String getTip();

    boolean isComplete();

    String getName();

    String getIconUrl();

    String getChannelCode();

    String setTaskId(String id);
}
