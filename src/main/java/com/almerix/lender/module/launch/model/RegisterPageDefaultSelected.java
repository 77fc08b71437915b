/*
 * Plain data holder of two public boolean flags, both false until set.
 */
package com.almerix.lender.module.launch.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

/**
 * 注册按钮默认勾选配置
 */
@NoProguard
public class RegisterPageDefaultSelected {
    //注册协议
    public boolean register_protocol;
    public boolean promotion;
}
