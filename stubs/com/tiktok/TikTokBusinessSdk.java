/*
 * Plain stand-in for the TikTok Business SDK's event entry point (not the real library, which no
 * registry here serves): the app's calls run and no event leaves the device.
 */
package com.tiktok;

import com.tiktok.appevents.base.EventName;
import com.tiktok.appevents.contents.TTContentsEvent;

public class TikTokBusinessSdk {

    public static void trackTTEvent(EventName event, String eventId) {
    }

    public static void trackTTEvent(TTContentsEvent event) {
    }
}
