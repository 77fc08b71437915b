/*
 * Each server environment supplies its API and web base URLs.
 */
package com.lanvano.bananalibrary.infrastructure;

import java.net.URL;

/**
 * 定义server的配置，众多server实现类的公共接口
 */
public interface IServerConfig {
    /**
     * 服务器地址，包括域名、端口
     */
    URL getApiUrl();

    URL getWebUrl();


}
