package com.lanvano.supertoolkit.permissiontools.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Runtime permissions as the base activities use them: request, the system's answer forwarded back, dispatch. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    /** A screen in the style of the app's: annotated result methods, results forwarded to its helper. */
    public static class CameraActivity extends Activity {
        final PermissionHelper permissionHelper = new PermissionHelper();
        final List<String> calls = new ArrayList<>();

        @PermissionGranted(Manifest.permission.CAMERA)
        void onCameraGranted() {
            calls.add("granted");
        }

        @PermissionDenied(Manifest.permission.CAMERA)
        void onCameraDenied() {
            calls.add("denied");
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            permissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    private final List<String> monitor = new ArrayList<>();

    private CameraActivity start() {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        activity.permissionHelper.setPermissionMonitor(new PermissionHelper.PermissionMonitor() {
            @Override
            public void denied(Object requestObj, String[] permissions, boolean isActiveOperation) {
                monitor.add("denied " + String.join(",", permissions) + " " + isActiveOperation);
            }

            @Override
            public void granted(Object requestObj, String[] permissions, boolean isActiveOperation) {
                monitor.add("granted " + String.join(",", permissions) + " " + isActiveOperation);
            }

            @Override
            public void request(Object requestObj, String[] permissions) {
                monitor.add("request " + String.join(",", permissions));
            }
        });
        return activity;
    }

    private static void answer(Activity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void grantedPermissionReachesTheAnnotatedMethod() {
        CameraActivity activity = start();

        activity.permissionHelper.requestPermissions(activity, Manifest.permission.CAMERA);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        answer(activity, PackageManager.PERMISSION_GRANTED);

        assertEquals(List.of("granted"), activity.calls);
        assertEquals(List.of("request " + Manifest.permission.CAMERA,
                "granted " + Manifest.permission.CAMERA + " true"), monitor);
    }

    @Test
    public void deniedPermissionGoesToTheCallBackAndASilentDenialIsNotActive() {
        CameraActivity activity = start();
        List<String> results = new ArrayList<>();

        activity.permissionHelper.requestPermissions(activity, new PermissionHelper.CallBack() {
            @Override
            public void denied(String permission) {
                results.add("denied " + permission);
            }

            @Override
            public void granted(String permission) {
                results.add("granted " + permission);
            }
        }, Manifest.permission.CAMERA);
        answer(activity, PackageManager.PERMISSION_DENIED);

        assertEquals(List.of("denied " + Manifest.permission.CAMERA), results);
        // The callback replaces the annotated methods; no rationale before or after means no prompt was shown.
        assertTrue(activity.calls.isEmpty());
        assertEquals("denied " + Manifest.permission.CAMERA + " false", monitor.get(1));
    }

    @Test
    public void heldPermissionIsGrantedAtOnceWithoutAPrompt() {
        CameraActivity activity = start();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        activity.permissionHelper.requestPermissions(activity, Manifest.permission.CAMERA);

        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(List.of("granted"), activity.calls);
        assertTrue(monitor.isEmpty());
    }

    @Test
    public void aResultIsHandledOnceAndUnknownCodesAreIgnored() {
        CameraActivity activity = start();
        activity.permissionHelper.requestPermissions(activity, Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();

        activity.onRequestPermissionsResult(request.requestCode + 1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.calls.isEmpty());
        answer(activity, PackageManager.PERMISSION_GRANTED);
        answer(activity, PackageManager.PERMISSION_GRANTED);

        assertEquals(List.of("granted"), activity.calls);
    }

    /** Recreated while the prompt shows (as on rotation), the new activity forwards the result and gets it. */
    @Test
    public void aRecreatedActivityGetsTheResultForwardedToIt() {
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity old = controller.get();
        old.permissionHelper.requestPermissions(old, Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest request = shadowOf(old).getLastRequestedPermission();

        CameraActivity fresh = controller.recreate().get();
        fresh.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(List.of("granted"), fresh.calls);
        assertTrue(old.calls.isEmpty());
    }
}
