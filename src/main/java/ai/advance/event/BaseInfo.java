package ai.advance.event;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

public class BaseInfo {

    /**
     * Returns the default locale as text, for example "en_US".
     */
    protected static final String getLocaleString() {
        return Locale.getDefault().toString();
    }

    /**
     * Checks the permission against this app's own package name.
     */
    protected static boolean hasPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }
}
