package com.almerix.lender.module.maintab.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

/**
 * Home message shown as an image or as text, with display strategy, interval, rank and redirect
 * data. displayInterval is a boxed Long and may be null, unlike the primitive rank.
 */
@NoProguard
public class HomeMessage implements Serializable {
    public String id;
    public String type;
    public String title;
    public String content;
    public String displayStrategy;
    public Long displayInterval;
    public String imageUrl;
    public String redirectUrl;
    public String reportContent;

    public int rank;

    public String resourceType;

    public enum MessageType {
        IMAGE,
        TEXT,
        UNKONW;

        /**
         * Never returns null: a null or unknown name such as "VIDEO" maps to UNKONW, so callers
         * can switch on the result without a null check.
         */
        public static MessageType fromName(String type) {
            for (MessageType messageType : values()) {
                if (messageType.name().equals(type)) {
                    return messageType;
                }
            }
            return UNKONW;
        }
    }
}
