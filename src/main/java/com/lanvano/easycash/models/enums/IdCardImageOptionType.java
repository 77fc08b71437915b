package com.lanvano.easycash.models.enums;

/**
 * 身份证照片处理的方案
 */
public enum IdCardImageOptionType {
    /**
     * There are only two schemes and no UNKNOWN fallback for other values.
     */
    SELF,           // 语音播报、环境光照录制的方案
    FACE_PP;        // face++ 返回图片的方案
}
