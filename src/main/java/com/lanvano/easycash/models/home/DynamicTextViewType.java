/*
 * Source-retained IntDef that limits annotated ints to the five style codes 0 to 4, so lint flags
 * other values. Nothing of it remains at runtime.
 */
package com.lanvano.easycash.models.home;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        DynamicTextViewType.TYPE_NORMAL,
        DynamicTextViewType.TYPE_TIP,
        DynamicTextViewType.TYPE_DIVIDE_LINE,
        DynamicTextViewType.TYPE_TIP_LINK,
        DynamicTextViewType.RIGHT_NORMAL_YELLOW,
})
@Retention(RetentionPolicy.SOURCE)
public @interface DynamicTextViewType {
    int TYPE_NORMAL = 0;    //正常 字体颜色 > 666666
    int TYPE_TIP = 1;       //标签风格, 云背景 字体白色  > CF0000
    int TYPE_DIVIDE_LINE = 2;   //分割线
    int TYPE_TIP_LINK = 3;      //标签带链接线
    int RIGHT_NORMAL_YELLOW = 4;//首页新样式  黄标右边样式
}
