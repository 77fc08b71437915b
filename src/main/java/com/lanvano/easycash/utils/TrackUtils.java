/*
 * Builds analytics payloads: a JSON object with the user status and UI-version flag, and a JSON
 * array of label values. It also maps home info to a user tier string and passes multi-select
 * dialog confirmations to the auto-track helper.
 */
package com.lanvano.easycash.utils;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.easycash.models.LabelBean;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.home.HomeUserInfo;
import com.caldevio.android.statistics.AutoTrackHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackUtils {
    /**
     * An empty status gives an empty object, so uiV2 is only sent with a status. On JSONException,
     * the object filled so far is returned.
     */
    public static JSONObject buildUserStatusJson(String buildUserStatus, boolean isNewHomePage) {
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(buildUserStatus)) {
            try {
                jsonObject.put("userStatus", buildUserStatus);
                jsonObject.put("uiV2", isNewHomePage);
                return jsonObject;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject;
    }

    /**
     * Null labels are skipped, and a null or empty argument list gives an empty array.
     */
    public static JSONArray buildLabelValuesArray(LabelBean... labels) {
        JSONArray labelValues = new JSONArray();
        if (labels != null && labels.length > 0) {
            for (LabelBean label : labels) {
                if (label != null) {
                    labelValues.put(label.value);
                }
            }
        }
        return labelValues;
    }

    @NonNull
    public static String buildHomeSafetyModuleUserType(@Nullable HomeUserInfo homeInfo) {
        String userTierType;
        if (null == homeInfo) {
            userTierType = "NOT_LOGIN";
            return userTierType;
        }
        UserDisplayStatus displayStatus = UserDisplayStatus.fromName(homeInfo.displayStatus);
        switch (displayStatus) {
            case NOT_LOGIN:
                userTierType = "NOT_LOGIN";
                break;
            case NOT_APPLIED:
                userTierType = "NEVER_APPLIED";
                break;
            case ENABLE_CREATE_ORDER:
                userTierType = homeInfo.firstLoan ? "FIRST_LOAN" : "RELOAN";
                break;
            default:
                userTierType = "UNKNOWN";
                break;
        }
        return userTierType;
    }

    public static void trackMulSelectDialog(View dialogView, String dialogTitle, @Nullable JSONArray selectedItems) {
        AutoTrackHelper.trackBottomSelectDialogConfirmView(dialogView, dialogTitle, selectedItems);
    }
}
