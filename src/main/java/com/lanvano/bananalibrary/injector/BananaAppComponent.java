package com.lanvano.bananalibrary.injector;

/**
 * 应用级别 Dagger 组件
 */
public interface BananaAppComponent {
}
