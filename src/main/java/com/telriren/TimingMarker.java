package com.telriren;

/**
 * 计时标记接口
 */
public interface TimingMarker {
}
