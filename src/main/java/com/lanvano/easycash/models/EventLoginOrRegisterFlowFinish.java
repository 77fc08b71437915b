package com.lanvano.easycash.models;

/**
 * 整个注册流程结束（包括授权流程）
 */
public class EventLoginOrRegisterFlowFinish {

}
