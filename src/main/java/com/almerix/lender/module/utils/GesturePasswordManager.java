/*
 * Stores gesture-lock settings for each logged-in user and decides when the unlock screen must be
 * shown. All users' settings live in one JSON map in shared preferences, keyed by the stored
 * mobile number. Each getter loads the whole map. Each setter loads it, replaces this user's entry
 * and writes it back. Nothing is read or saved unless the session is logged in and a mobile number
 * is stored; otherwise getters see a fresh default object. A separate preference holds the moment
 * the app went to the background, which isLockTimeExpired compares with the chosen lock delay.
 */
package com.almerix.lender.module.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.almerix.lender.R;
import com.almerix.lender.module.LabelBean;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.gesture.InputGestureActivity;
import com.almerix.lender.module.gesture.models.GesturePasswordInfo;
import com.almerix.lender.module.gesture.models.GestureUsedType;
import com.almerix.lender.module.launch.LaunchActivity;
import com.google.gson.reflect.TypeToken;
import com.lanvano.supertoolkit.customtools.EncryptUtil;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GesturePasswordManager {

    private static final String SP_KEY_GESTURE_PASSWORD_WITH_USER = "lender_gesture_password_with_user";
    private static final String SP_KEY_GESTURE_PASSWORD_ON_BACKGROUND_TIME = "lender_gesture_password_on_background_time";

    public static void setGesturePassword(LenderCommonActivity activity, String gesturePassword) {
        GesturePasswordInfo gesturePasswordInfo = getGesturePasswordInfo(activity);
        // Only the encrypted form is stored, and getGesturePassword hands back that stored form,
        // not the plain input.
        gesturePasswordInfo.gesturePassword = EncryptUtil.encrypt(gesturePassword);
        saveGesturePasswordInfo(activity, gesturePasswordInfo);
    }

    public static String getGesturePassword(LenderCommonActivity activity) {
        return getGesturePasswordInfo(activity).gesturePassword;
    }

    /**
     * Each label is paired with its minute count as a string, which getLockTimeOption matches
     * against the saved int.
     */
    public static List<LabelBean> getLockTimeOptions(LenderCommonActivity activity) {
        List<LabelBean> options = new ArrayList<>();
        String label = activity.getString(R.string.lender_immediately);
        options.add(new LabelBean(label, "0"));
        label = MessageFormat.format(activity.getString(R.string.lender_minute), 1);
        options.add(new LabelBean(label, "1"));
        label = MessageFormat.format(activity.getString(R.string.lender_minute), 3);
        options.add(new LabelBean(label, "3"));
        label = MessageFormat.format(activity.getString(R.string.lender_minute), 5);
        options.add(new LabelBean(label, "5"));
        label = MessageFormat.format(activity.getString(R.string.lender_minute), 10);
        options.add(new LabelBean(label, "10"));
        return options;
    }

    /**
     * A saved value outside 0, 1, 3, 5 and 10 falls back to a new three-minute option, which is
     * not saved.
     */
    public static LabelBean getLockTimeOption(LenderCommonActivity activity) {
        int lockScreenTimeInMinute = getLockScreenTimeInMinute(activity);
        List<LabelBean> lockTimeOptions = getLockTimeOptions(activity);
        for (LabelBean option : lockTimeOptions) {
            if (option.value.equals(String.valueOf(lockScreenTimeInMinute))) {
                return option;
            }
        }
        String label = MessageFormat.format(activity.getString(R.string.lender_minute), 3);
        return new LabelBean(label, "3");
    }

    public static void setLockScreenTimeInMinute(LenderCommonActivity activity, int lockScreenTimeInMinute) {
        GesturePasswordInfo gesturePasswordInfo = getGesturePasswordInfo(activity);
        gesturePasswordInfo.lockScreenTimeInMinute = lockScreenTimeInMinute;
        saveGesturePasswordInfo(activity, gesturePasswordInfo);
    }

    public static int getLockScreenTimeInMinute(LenderCommonActivity activity) {
        GesturePasswordInfo gesturePasswordInfo = getGesturePasswordInfo(activity);
        return gesturePasswordInfo.lockScreenTimeInMinute;
    }

    /**
     * Gives false when no background time was ever recorded, since -1 is the default. Otherwise a
     * lock time of 0 always expires, and any other value expires once the gap exceeds it. For
     * example, 3 minutes is 180000 ms, so 200000 ms away is expired and 150000 ms is not.
     */
    public static boolean isLockTimeExpired(LenderCommonActivity activity) {
        long backgroundTime = SharedPreferenceUtils.getLong2(activity,
                SP_KEY_GESTURE_PASSWORD_ON_BACKGROUND_TIME, -1);
        if (backgroundTime == -1) {
            return false;
        }
        long nowTime = System.currentTimeMillis();
        long duration = nowTime - backgroundTime;
        int lockScreenTimeInMinute = getLockScreenTimeInMinute(activity);
        if (lockScreenTimeInMinute == 0) {
            return true;
        }
        return duration > (lockScreenTimeInMinute * 60 * 1000);
    }

    /**
     * Stores the moment the app left the foreground; isLockTimeExpired measures the gap from this
     * value.
     */
    public static void recordBackgroundTime(Activity activity) {
        SharedPreferenceUtils.saveLong(activity, SP_KEY_GESTURE_PASSWORD_ON_BACKGROUND_TIME, System.currentTimeMillis());
    }

    public static void setGestureOpen(LenderCommonActivity activity, boolean isOpenGesture) {
        GesturePasswordInfo gesturePasswordInfo = getGesturePasswordInfo(activity);
        gesturePasswordInfo.openGesture = isOpenGesture;
        saveGesturePasswordInfo(activity, gesturePasswordInfo);
    }

    public static boolean isGestureOpen(LenderCommonActivity activity) {
        return getGesturePasswordInfo(activity).openGesture;
    }

    /**
     * Unlock is needed only when a password is stored, the gesture is on and the lock time has
     * passed.
     */
    public static boolean needsUnlock(LenderCommonActivity activity) {
        return !TextUtils.isEmpty(GesturePasswordManager.getGesturePassword(activity)) && isGestureOpen(activity) && isLockTimeExpired(activity);
    }

    public static boolean isGestureEnabled(LenderCommonActivity activity) {
        return !TextUtils.isEmpty(GesturePasswordManager.getGesturePassword(activity)) && isGestureOpen(activity);
    }

    public static void setShowTrack(LenderCommonActivity activity, boolean isShowTrack) {
        GesturePasswordInfo gesturePasswordInfo = getGesturePasswordInfo(activity);
        gesturePasswordInfo.showTrack = isShowTrack;
        saveGesturePasswordInfo(activity, gesturePasswordInfo);
    }

    public static boolean isShowTrack(LenderCommonActivity activity) {
        return getGesturePasswordInfo(activity).showTrack;
    }

    /**
     * Replaces this user's entry with a freshly constructed info object, dropping all earlier
     * settings.
     */
    public static void resetGesturePassword(LenderCommonActivity activity) {
        GesturePasswordInfo gesturePasswordInfo = new GesturePasswordInfo();
        saveGesturePasswordInfo(activity, gesturePasswordInfo);
    }

    /**
     * True only when the current screen is itself the gesture input opened to unlock.
     */
    private static boolean isInputForUnlock(LenderCommonActivity activity) {
        if (activity instanceof InputGestureActivity) {
            GestureUsedType type = ((InputGestureActivity) activity).getGestureUsedType();
            return type == GestureUsedType.UN_LOCK;
        }
        return false;
    }

    /**
     * Skips the launch screen and the unlock screen itself, so the unlock page is never stacked on
     * itself. Otherwise it opens that page for a logged-in user who needs to unlock.
     */
    public static void showUnlockIfNeeded(LenderCommonActivity activity) {
        if (activity instanceof LaunchActivity) {
            return;
        }
        if (isInputForUnlock(activity)) {
            return;
        }
        if (activity.userSession.isLogin()
                && GesturePasswordManager.needsUnlock(activity)) {
            InputGestureActivity.startInputGestureActivity(activity, GestureUsedType.UN_LOCK);
        }
    }

    private static HashMap<String, GesturePasswordInfo> getGesturePasswordMap(LenderCommonActivity activity) {
        // Gson returns null for empty JSON, which is replaced here by an empty map.
        String gesturePasswordsJson = SharedPreferenceUtils.getString2(activity, SP_KEY_GESTURE_PASSWORD_WITH_USER, "");
        HashMap<String, GesturePasswordInfo> passwordInfoMap = activity.gson.fromJson(gesturePasswordsJson, new TypeToken<HashMap<String, GesturePasswordInfo>>() {
        }.getType());
        if (passwordInfoMap == null) {
            passwordInfoMap = new HashMap<>();
        }
        return passwordInfoMap;
    }

    public static void saveGesturePasswordInfo(LenderCommonActivity activity, GesturePasswordInfo gesturePasswordInfo) {
        // The save is dropped without notice when the user is logged out or no mobile number is
        // stored.
        String userMobile = SharedPreferenceUtils.getString2(activity, "userMobile", "");
        if (!activity.userSession.isLogin() || TextUtils.isEmpty(userMobile)) {
            return;
        }
        HashMap<String, GesturePasswordInfo> gestureMaps = getGesturePasswordMap(activity);
        // put replaces any earlier entry for this mobile number and leaves other users' entries as
        // they are.
        gestureMaps.put(userMobile, gesturePasswordInfo);
        String gestureMapsJson = activity.gson.toJson(gestureMaps);
        SharedPreferenceUtils.saveString(activity, SP_KEY_GESTURE_PASSWORD_WITH_USER,
                gestureMapsJson);
    }

    public static GesturePasswordInfo getGesturePasswordInfo(LenderCommonActivity activity) {
        String userMobile = SharedPreferenceUtils.getString2(activity, "userMobile", "");
        // When the user is logged out, a fresh default object is returned, and setters that change
        // it then save nothing.
        if (!activity.userSession.isLogin() || TextUtils.isEmpty(userMobile)) {
            return new GesturePasswordInfo();
        }
        HashMap<String, GesturePasswordInfo> gestureMaps = getGesturePasswordMap(activity);
        GesturePasswordInfo gesturePasswordInfo = gestureMaps.get(userMobile);
        // A user with no entry gets a default one, which is also saved so that later reads find
        // it.
        if (gesturePasswordInfo == null) {
            gesturePasswordInfo = new GesturePasswordInfo();
            saveGesturePasswordInfo(activity, gesturePasswordInfo);
        }
        return gesturePasswordInfo;
    }
}
