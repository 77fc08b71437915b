package com.lanvano.supertoolkit.screen;

/**
 * 标志接口
 */
public interface INoScreenShoot {
}
