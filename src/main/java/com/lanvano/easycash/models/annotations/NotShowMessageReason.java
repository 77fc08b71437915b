/*
 * Source-retained string constants that name why a message was not shown: bad data, a failed
 * image, a web page that did not open, a display strategy not met, or already popped.
 */
package com.lanvano.easycash.models.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NotShowMessageReason {
    //数据结构错误
    String DATA_ERROR = "dataError";
    //图片有问题
    String IMAGE_FAILED = "imageFailed";
    //网页未打开
    String WEB_PREPARE_ERROR = "webPrepareError";
    //不符合弹屏策略
    String NO_MEET_DISTRATEGY_TIME = "noMeetDistrategyTime";
    //弹过了
    String HAS_POPPED = "hasPopped";
}
