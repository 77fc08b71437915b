/*
 * Stand-in for the TikTok Business SDK's content event (not the real library).
 */
package com.tiktok.appevents.contents;

public class TTContentsEvent {
}
