/*
 * String constants exchanged between web content and native code.
 */
package com.lanvano.easycash.models;

/**
 * H5和Native交互的时候，用到的常量
 */
@NoProguard
public class H5InteractionConstance {
    public static String CONFIRM = "confirm";
    public static String CANCEL = "cancel";
    public static String OK = "ok";
}
