package com.lanvano.supertoolkit.permissiontools.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanvano.supertoolkit.customtools.CrashReporter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime permission requests. The result of each permission goes to the CallBack, or, without
 * one, to the methods of the target the result is forwarded with (such as a recreated activity)
 * annotated with @PermissionGranted / @PermissionDenied for that permission. Pending requests
 * are kept by request code across helper instances, so the result can be handed to whichever
 * helper the host activity forwards it to.
 */
public class PermissionHelper {

    public interface CallBack {
        void denied(String permission);

        void granted(String permission);
    }

    /**
     * Told of each system prompt and its outcome. isActiveOperation is false when the system
     * denied without showing the prompt (the user chose not to be asked again).
     */
    public interface PermissionMonitor {
        void denied(Object requestObj, String[] permissions, boolean isActiveOperation);

        void granted(Object requestObj, String[] permissions, boolean isActiveOperation);

        void request(Object requestObj, String[] permissions);
    }

    private static final int BASE_REQUEST_CODE = 0x5e00;
    private static final Map<Integer, Request> pending = new HashMap<>();
    private static int nextRequestCode = BASE_REQUEST_CODE;

    private PermissionMonitor permissionMonitor;

    private static class Request {
        final Object target;
        final CallBack callBack;
        final String[] permissions;
        final PermissionMonitor monitor;
        final boolean[] rationaleBefore;

        Request(Object target, CallBack callBack, String[] permissions, PermissionMonitor monitor,
                boolean[] rationaleBefore) {
            this.target = target;
            this.callBack = callBack;
            this.permissions = permissions;
            this.monitor = monitor;
            this.rationaleBefore = rationaleBefore;
        }
    }

    public void setPermissionMonitor(PermissionMonitor permissionMonitor) {
        this.permissionMonitor = permissionMonitor;
    }

    /**
     * Results go to the target's annotated methods.
     */
    public void requestPermissions(@NonNull Object target, String... permissions) {
        requestPermissions(target, null, permissions);
    }

    public void requestPermissions(@NonNull Object target, CallBack callBack, String... permissions) {
        Activity activity = getActivity(target);
        if (activity == null || permissions == null || permissions.length == 0) return;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                dispatch(target, callBack, permission, true);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) return;
        String[] asked = missing.toArray(new String[0]);
        boolean[] rationale = new boolean[asked.length];
        for (int i = 0; i < asked.length; i++) {
            rationale[i] = ActivityCompat.shouldShowRequestPermissionRationale(activity, asked[i]);
        }
        int requestCode;
        synchronized (pending) {
            requestCode = nextRequestCode;
            nextRequestCode = nextRequestCode >= BASE_REQUEST_CODE + 0xff ? BASE_REQUEST_CODE : nextRequestCode + 1;
            pending.put(requestCode, new Request(target, callBack, asked, permissionMonitor, rationale));
        }
        if (permissionMonitor != null) permissionMonitor.request(target, asked);
        ActivityCompat.requestPermissions(activity, asked, requestCode);
    }

    public void onRequestPermissionsResult(Object target, int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Request request;
        synchronized (pending) {
            request = pending.remove(requestCode);
        }
        if (request == null) return;
        Activity activity = getActivity(target);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean active = false;
        for (int i = 0; i < request.permissions.length; i++) {
            String permission = request.permissions[i];
            int index = indexOf(permissions, permission);
            boolean isGranted = index >= 0 && index < grantResults.length
                    ? grantResults[index] == PackageManager.PERMISSION_GRANTED
                    : activity != null && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            if (isGranted) {
                granted.add(permission);
                active = true;
            } else {
                denied.add(permission);
                // A prompt that was shown leaves or changes the rationale flag; a silent denial
                // ("don't ask again") leaves it false before and after.
                boolean rationaleAfter = activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                if (request.rationaleBefore[i] || rationaleAfter) active = true;
            }
        }
        if (request.monitor != null) {
            if (!granted.isEmpty()) request.monitor.granted(target, granted.toArray(new String[0]), active);
            if (!denied.isEmpty()) request.monitor.denied(target, denied.toArray(new String[0]), active);
        }
        for (String permission : granted) dispatch(target, request.callBack, permission, true);
        for (String permission : denied) dispatch(target, request.callBack, permission, false);
    }

    /**
     * On return from another screen (such as the app's settings) a pending request with this code
     * is settled with the permissions' current state.
     */
    public void onActivityResult(Object target, int requestCode, int resultCode, Intent data) {
        Request request;
        synchronized (pending) {
            request = pending.get(requestCode);
        }
        Activity activity = request == null ? null : getActivity(request.target);
        if (activity == null) return;
        int[] results = new int[request.permissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = ContextCompat.checkSelfPermission(activity, request.permissions[i]);
        }
        onRequestPermissionsResult(target, requestCode, request.permissions, results);
    }

    private static int indexOf(String[] permissions, String permission) {
        if (permissions == null) return -1;
        for (int i = 0; i < permissions.length; i++) {
            if (permission.equals(permissions[i])) return i;
        }
        return -1;
    }

    private static Activity getActivity(Object target) {
        return target instanceof Activity ? (Activity) target : null;
    }

    private static void dispatch(Object target, CallBack callBack, String permission, boolean granted) {
        if (callBack != null) {
            if (granted) callBack.granted(permission);
            else callBack.denied(permission);
            return;
        }
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                String value = null;
                if (granted && method.isAnnotationPresent(PermissionGranted.class)) {
                    value = method.getAnnotation(PermissionGranted.class).value();
                } else if (!granted && method.isAnnotationPresent(PermissionDenied.class)) {
                    value = method.getAnnotation(PermissionDenied.class).value();
                }
                if (permission.equals(value) && method.getParameterTypes().length == 0) {
                    try {
                        method.setAccessible(true);
                        method.invoke(target);
                    } catch (Exception e) {
                        CrashReporter.report(e);
                    }
                    return;
                }
            }
        }
    }
}
