/*
 * Holds two default-selected flags for the register page; unset fields stay false.
 */
package com.lanvano.easycash.models;

public class RegisterPageDefaultSelected {
    //	注册协议是否默认选中
    public boolean register_protocol;
    //促销短信是否默认选中
    public boolean promotion;
}
