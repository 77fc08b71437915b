/*
 * Page contract adding a screenshot-handling flag to the tracking URL.
 */
package com.lanvano.supertoolkit.screen;

/**
 * 界面是否需要进行截屏防护
 */
public interface IScreenShotProtectPage extends ITrackInfo {

    boolean isNeedProcessScreenShot();
}
