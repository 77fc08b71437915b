/*
 * Captures a photo with the system camera for a fragment. requestTakeImage asks for CAMERA
 * permission, then launches an image-capture intent that writes to a new file in the external
 * cache directory through a FileProvider URI. The fragment must pass its activity results to
 * onCameraResult. That method gives the file and URI to the callback on success, or deletes the
 * file and shows an error otherwise, then resets all state. The requesting flag blocks overlapping
 * requests until the flow ends by denial, a launch failure, or a result with request code 53.
 */
package com.lanvano.easycash.activity.productiveloan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.io.File;

class ImageTakeHelper {

    private final EasyCashCommonActivity activity;
    private final EasyCashBaseFragment fragment;

    /**
     * photoFile, photoUri and callback describe the single capture in progress and are cleared
     * when its result is handled.
     */
    private File photoFile;
    private Uri photoUri;
    private boolean requesting = false;
    private Callback callback;

    interface Callback {
        void onImageTaken(File file, Uri uri);
    }

    ImageTakeHelper(EasyCashCommonActivity activity, EasyCashBaseFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }


    private void startCameraIntent() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file is named after the current time in milliseconds, with no extension.
            photoFile = new File(activity.getExternalCacheDir(), String.valueOf(System.currentTimeMillis()));
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws and the catch below handles it.
            photoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".ECFileProvider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // The read and write grants let the camera app write the photo through the content
            // URI.
            addUriPermissionFlags(intent, photoUri);
            // Started from the fragment, so the result arrives in the fragment's onActivityResult
            // with the 53 that onCameraResult matches.
            fragment.startActivityForResult(intent, 53);
        } catch (Exception e) {
            // Any failure while building or launching the intent lands here. Resetting requesting
            // lets the user try again.
            Logger.getInstance().error("error=" + e);
            BaseUtils.showErrorToastText(activity, activity.getString(R.string.error_in_system_camera));
            requesting = false;
        }
    }

    private void addUriPermissionFlags(Intent intent, Uri uri) {
        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        intent.addFlags(flags);
    }

    /**
     * Other request codes are ignored and leave the state untouched. callback is assumed set
     * because requestTakeImage always stores it before the camera starts.
     */
    void onCameraResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 53) {
            if (resultCode == Activity.RESULT_OK) {
                callback.onImageTaken(photoFile, photoUri);
            } else {
                if (photoFile != null && photoFile.exists()) {
                    // A cancelled or failed capture may leave an empty or partial file, so it is
                    // removed.
                    photoFile.delete();
                }
                BaseUtils.showErrorToastText(activity, activity.getString(R.string.error_in_take_picture));
            }
            // Resetting lets the next requestTakeImage through and keeps a stale file from being
            // reused.
            callback = null;
            photoFile = null;
            photoUri = null;
            requesting = false;
        }
    }

    void requestTakeImage(@NonNull Callback callback) {
        // A call made while a request is in progress is dropped, and its callback is never
        // invoked.
        if (requesting) {
            return;
        }
        requesting = true;
        this.callback = callback;
        activity.permissionHelper.requestPermissions(activity, new PermissionHelper.CallBack() {
            @Override
            public void denied(String permission) {
                BaseUtils.showErrorToastText(activity, activity.getString(R.string.open_camera_permission));
                // Denial ends the flow here, so a later request is accepted.
                requesting = false;
            }

            @Override
            public void granted(String permission) {
                startCameraIntent();
            }
        }, Manifest.permission.CAMERA);
    }
}
