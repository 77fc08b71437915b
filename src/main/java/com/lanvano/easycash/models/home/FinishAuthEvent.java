package com.lanvano.easycash.models.home;

/**
 * 无论认证还是过期都推出认证页面
 */
public class FinishAuthEvent {
}
