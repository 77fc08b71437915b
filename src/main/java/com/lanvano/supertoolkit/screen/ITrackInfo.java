/*
 * Contract for supplying a tracking URL string.
 */
package com.lanvano.supertoolkit.screen;

/**
 * 截屏埋点信息
 */
public interface ITrackInfo {
    String getTrackUrl();
}
