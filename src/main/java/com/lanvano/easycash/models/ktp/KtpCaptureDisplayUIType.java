/*
 * Source-retained int definition that limits annotated values to the four capture screen modes,
 * numbered 1 to 4. Lint checks use it, and none of it remains at runtime, so values arriving as
 * strings must be mapped to these ints separately.
 */
package com.lanvano.easycash.models.ktp;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({KtpCaptureDisplayUIType.AUTO_TAKE, KtpCaptureDisplayUIType.MANUALLY_TAKE,
        KtpCaptureDisplayUIType.MANUALLY_TAKE_PHOTO_CONFIRM,KtpCaptureDisplayUIType.MANUALLY_AUTO_TAKE})
public @interface KtpCaptureDisplayUIType {
    //展示自动拍照界面
    int AUTO_TAKE = 1;
    //展示手动拍照界面
    int MANUALLY_TAKE = 2;
    //展示手动拍照确认界面
    int MANUALLY_TAKE_PHOTO_CONFIRM = 3;
    // 确认后，跳转到可自动拍照界面
    int MANUALLY_AUTO_TAKE = 4;
}
