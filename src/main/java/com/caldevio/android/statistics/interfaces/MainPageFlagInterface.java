package com.caldevio.android.statistics.interfaces;

/**
 * 起始页<br/>
 * 用于标记存在多Activity的App的起始页。
 */
public interface MainPageFlagInterface {

}
