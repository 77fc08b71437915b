package com.telriren;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.system.Os;

import com.telriren.android.shell.common.HelperJNI;

public class RuntimeInfo {

    /**
     * A null context counts as not debuggable.
     */
    public static boolean isDebuggable(Context context) {
        if (context == null) {
            return false;
        }

        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Asks the native helper first and uses Os.getuid only when it returns null. A non-Integer
     * result throws ClassCastException. A uid of -1 yields null.
     */
    public static String getUid() {
        int uid;
        Object resultObj = HelperJNI.invoke(66, null);
        if (resultObj != null) {
            uid = ((Integer) resultObj).intValue();
        } else {
            uid = Os.getuid();
        }

        if (uid == -1) {
            return null;
        }
        return String.valueOf(uid);
    }
}
