/*
 * Builds living-photo file names from an identifier, a photo type and the current time, through
 * one shared instance.
 */
package com.lanvano.idnbaselib.utils;

import android.text.TextUtils;

import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;

import java.util.Locale;
import java.util.UUID;

public class LivingFileNameUtils {

    private static final SingletonInstanceHolder<LivingFileNameUtils> instanceHolder = new SingletonInstanceHolder<>(
            () -> new LivingFileNameUtils());
    /**
     * Static, so the setting applies to every caller of the shared instance.
     */
    private static boolean useShortName;

    private LivingFileNameUtils() {

    }

    public static LivingFileNameUtils getInstance() {
        return instanceHolder.get();
    }

    /**
     * 生成活体照片文件名
     *
     * @param identifier 区分图片的id
     * @param photoType  照片类型
     * @return 最终保存的文件名
     */
    public String buildFileName(String identifier, String photoType) {
        // Identifiers that are empty or under four characters are replaced by a random UUID, which
        // is never shortened; with useShortName on, "A1234567" becomes "4567", giving
        // 4567_living_face_<millis>.jpg for type face.
        if (TextUtils.isEmpty(identifier) || identifier.length() < 4) {
            identifier = UUID.randomUUID().toString();
        } else if (useShortName) {
            identifier = identifier.substring(identifier.length() - 4);
        }
        return String.format(Locale.CHINA, "%s_living_%s_%d.jpg", identifier, photoType, System.currentTimeMillis());
    }

    public void setUseShortName(boolean useShortName) {
        LivingFileNameUtils.useShortName = useShortName;
    }
}
