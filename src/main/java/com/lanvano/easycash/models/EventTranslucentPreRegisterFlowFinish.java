package com.lanvano.easycash.models;

/**
 * 透明注册流程的结束
 */
public class EventTranslucentPreRegisterFlowFinish {

}
