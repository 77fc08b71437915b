/*
 * Source-retention IntDef that limits annotated ints to the three capture modes valued 1, 2 and 3;
 * lint checks it at build time and nothing of it remains at runtime.
 */
package com.lanvano.easycash.models.ktp;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({   KtpCaptureType.AUTO_TAKE,
            KtpCaptureType.MANUALLY_TAKE,
            KtpCaptureType.MANUALLY_TAKE_PHOTO_CONFIRM})
@Retention(RetentionPolicy.SOURCE)
public @interface KtpCaptureType {
    /**
     * 自动拍照，不需要确认照片
     */
    int AUTO_TAKE = 1;
    /**
     * 手动拍照+手动输入
     */
    int MANUALLY_TAKE = 2;
    /**
     * 手动拍照,需确认照片
     */
    int MANUALLY_TAKE_PHOTO_CONFIRM = 3;
}
