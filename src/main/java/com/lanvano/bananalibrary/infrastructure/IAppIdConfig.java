package com.lanvano.bananalibrary.infrastructure;

/**
 * 使用标记模式识别app
 */
public interface IAppIdConfig {
}
