/*
 * Reports permission requests and their outcomes to analytics for PermissionHelper. Each callback
 * shortens the permission strings to their last dotted segment, joins them with commas into a JSON
 * parameter string, and logs it. An Activity uses the manual-event overload, while a Fragment uses
 * the overload that also takes its host activity. Any other request object logs nothing. denied
 * and granted differ only in the agree value.
 */
package com.lanvano.easycash.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;

/**
 * 权限监控实现，上报权限申请及申请结果事件
 * <p> 注：如果不需要监控，仅需实现对应接口，并将方法体置空即可</p>
 */
public class PermissionMonitorImpl implements PermissionHelper.PermissionMonitor {

    /**
     * 分割权限名称
     * @param permissions 权限名称
     * @return 返回权限名称
     */
    public String[] splitPermissionNames(String[] permissions) {
        // The output has the same length and order as the input, and each entry is the text after
        // the last dot. Example: "android.permission.CAMERA" gives "CAMERA", and a name without
        // dots is kept whole.
        String[] permissionNames = new String[permissions.length];
        String[] splitNames;
        int len;
        for (int i = 0; i < permissions.length; i++) {
            // The dot is escaped because split takes a regular expression, in which a bare dot
            // matches any character.
            splitNames = permissions[i].split("\\.");
            len = splitNames.length;
            permissionNames[i] = splitNames[len - 1];
        }
        return permissionNames;
    }

    @Override
    public void denied(Object requestObj, String[] permissions, boolean isActiveOperation) {
        // Example: the permissions android.permission.CAMERA and android.permission.READ_SMS are
        // logged as permission "CAMERA,READ_SMS" with agree "false".
        String[] permissionNames = splitPermissionNames(permissions);
        if (requestObj instanceof Activity) {
            ThirdPartEventUtils.logAlmerixManualEvent((Activity) requestObj,
                    EasycashUmengEvent.requestPermissionsResult,
                    new JsonParamsBuilder()
                    .forKey("permission").value(String.join(",", permissionNames))
                    .forKey("isUserOperation").value(isActiveOperation +"")
                    .forKey("agree").value("false")
                    .toJsonString());
        } else if (requestObj instanceof Fragment) {
            Fragment fragment = (Fragment) requestObj;
            // The fragment is logged together with its host activity, and the trailing argument of
            // this overload is passed as null.
            ThirdPartEventUtils.logAlmerixEventWithParams(fragment.getActivity(), fragment,
                    EasycashUmengEvent.requestPermissionsResult,
                    new JsonParamsBuilder()
                    .forKey("permission").value(String.join(",", permissionNames))
                    .forKey("isUserOperation").value(isActiveOperation +"")
                    .forKey("agree").value("false")
                    .toJsonString(),null);
        }
    }

    @Override
    public void granted(Object requestObj, String[] permissions, boolean isActiveOperation) {
        // Uses the same parameter set as denied but with agree "true". isActiveOperation is sent
        // as the string "true" or "false".
        String[] permissionNames = splitPermissionNames(permissions);
        if (requestObj instanceof Activity) {
            ThirdPartEventUtils.logAlmerixManualEvent((Activity) requestObj,
                    EasycashUmengEvent.requestPermissionsResult,
                    new JsonParamsBuilder()
                    .forKey("permission").value(String.join(",", permissionNames))
                    .forKey("isUserOperation").value(isActiveOperation +"")
                    .forKey("agree").value("true")
                    .toJsonString());
        } else if (requestObj instanceof Fragment) {
            Fragment fragment = (Fragment) requestObj;
            ThirdPartEventUtils.logAlmerixEventWithParams(fragment.getActivity(), fragment,
                    EasycashUmengEvent.requestPermissionsResult,
                    new JsonParamsBuilder()
                    .forKey("permission").value(String.join(",", permissionNames))
                    .forKey("isUserOperation").value(isActiveOperation +"")
                    .forKey("agree").value("true")
                    .toJsonString(),null);
        }
    }

    @Override
    public void request(Object requestObj, String[] permissions) {
        // Sent before the outcome is known, so it carries no agree flag, and popupType is always
        // "system" here.
        String[] permissionNames = splitPermissionNames(permissions);
        if (requestObj instanceof Activity) {
            ThirdPartEventUtils.logAlmerixManualEvent((Activity) requestObj,
                EasycashUmengEvent.requestPermissions,
                new JsonParamsBuilder()
                .forKey("permission").value(String.join(",", permissionNames))
                .forKey("popupType").value("system")
                .toJsonString());
        } else if (requestObj instanceof Fragment) {
            Fragment fragment = (Fragment) requestObj;
            ThirdPartEventUtils.logAlmerixEventWithParams(fragment.getActivity(), fragment,
            EasycashUmengEvent.requestPermissions,
            new JsonParamsBuilder()
                    .forKey("permission").value(String.join(",", permissionNames))
                    .forKey("popupType").value("system")
                    .toJsonString(),null);
        }
    }
}
