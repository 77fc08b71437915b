/*
 * Why account deletion is blocked: a type held as plain text and a message.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class DeleteBlockReason implements Serializable {

    /**
     * This is a String rather than Type; compare it with Type constant names to classify it.
     */
    public String type;

    @NoProguard
    public enum Type {
        DELETING,
        TO_DEAL_WITH,
        TO_WITHDRAW
    }

    public String msg;
}
