/*
 * Uploads the fragment's newly attached images to cloud storage and reports one overall result
 * through a Callback. startUploading queues the pending items under generated object keys, then
 * requestUploadToken fetches a token. applyToken stores the token, builds the UploadManager once
 * from the returned hosts and calls startUpload, which decodes, compresses and puts each image on
 * an io thread. Each completion handler records success on its item and counts finished uploads;
 * when the count reaches the number of queued items, finishIfComplete runs on the UI thread and
 * reports success only if every item now holds its key. The pending map, counter and callback are
 * shared by these steps, so startUploading must run before the rest.
 */
package com.lanvano.easycash.activity.productiveloan;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.productiveloan.viewitem.ImageItem;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.idnbaselib.model.GetQiNiuUploadTokenResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.ImageUtil;
import com.lanvano.supertoolkit.imagetools.BitmapUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

class ImageUploadHelper {
    private final EasyCashCommonActivity activity;
    private String uploadToken;
    /**
     * Keys are the generated object keys and values the items to upload; an item counts as done
     * once its uploadUrl equals its key.
     */
    private final Map<String, ImageItem> pendingItems = new HashMap<>();
    /**
     * Counts finished uploads, failed ones included, so a failure cannot stop the batch from
     * reaching its completion check.
     */
    private int uploadedCount = 0;
    /**
     * Created on the first token response and then reused, so hosts returned with later tokens are
     * not applied.
     */
    private UploadManager uploadManager;

    // Uploads are cancelled once the hosting activity is gone
    private final UploadOptions uploadOptions = new UploadOptions(null, null, false, null, new UpCancellationSignal() {
        @Override
        public boolean isCancelled() {
            return isActivityGone();
        }
    }, null);

    private Callback callback;


    interface Callback {
        void onUploadSuccess();

        void onUploadFailed();
    }

    /**
     * When both hosts are empty it falls back to the fixed zone zoneAs0; otherwise it uses HTTPS
     * against the given main and backup hosts, which must come without a scheme (see stripScheme).
     */
    private UploadManager createUploadManager(String baseUrl, String backUrl) {
        Configuration uploadConfig;
        if (TextUtils.isEmpty(baseUrl) && TextUtils.isEmpty(backUrl)) {
            uploadConfig = new Configuration.Builder().zone(FixedZone.zoneAs0).build();
        } else {
            uploadConfig = new Configuration.Builder()
                    .useHttps(true)
                    .zone(new FixedZone(new String[]{baseUrl, backUrl}))
                    .build();
        }
        return new UploadManager(uploadConfig);
    }

    ImageUploadHelper(EasyCashCommonActivity activity) {
        this.activity = activity;
    }

    private boolean isActivityGone() {
        return this.activity.isDestroyed() || this.activity.isFinishing();
    }

    /**
     * One item whose uploadUrl still differs from its key gives a single onUploadFailed. For
     * example, with two queued items where the second put failed, the second item's uploadUrl is
     * unchanged and the batch fails.
     */
    private void finishIfComplete() {
        if (isActivityGone()) {
            return;
        }
        for (Map.Entry<String, ImageItem> pendingItem : pendingItems.entrySet()) {
            String imageKey = pendingItem.getKey();
            if (!TextUtils.equals(imageKey, pendingItem.getValue().uploadUrl)) {
                callback.onUploadFailed();
                return;
            }
        }
        callback.onUploadSuccess();
    }

    /**
     * On success the key becomes the item's uploadUrl and the item is marked SELECTED_UPLOADED; a
     * failure leaves the item as it was but still counts. Example: with 3 queued and the 2nd
     * failing, the count still reaches 3 and the check then reports failure.
     */
    private void onImageUploaded(ImageItem imageItem, String imageKey, String localImagePath, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
            imageItem.uploadUrl = imageKey;
            imageItem.status = ImageItem.Status.SELECTED_UPLOADED;
        }
        uploadedCount++;
        if (uploadedCount >= pendingItems.size()) {
            postCompletionCheck();
        }
    }

    /**
     * The callback is only touched on the UI thread, and not at all once the activity is destroyed
     * or finishing.
     */
    private void postCompletionCheck() {
        if (isActivityGone()) {
            return;
        }
        activity.runOnUiThread(this::finishIfComplete);
    }

    /**
     * A missing body or empty token shows a network toast and fails the batch without any upload.
     */
    private void applyToken(GetQiNiuUploadTokenResponse response) {
        if (response.body == null || TextUtils.isEmpty(response.body.uploadToken)) {
            BaseUtils.showNormalToast(activity, activity.getString(R.string.net_work_exception));
            callback.onUploadFailed();
            return;
        }
        uploadToken = response.body.uploadToken;
        if (uploadManager == null) {
            uploadManager = createUploadManager(stripScheme(response.body.url), stripScheme(response.body.backUrl));
        }
        startUpload();
    }

    private String stripScheme(String url) {
        if (url == null) {
            return null;
        }
        return url.replace("https://", "").replace("http://", "");
    }

    /**
     * The Observable never emits; the work is the loop itself. Each image is decoded with the
     * limit 2000 and compressed toward 512 * 1024 = 524288 bytes before an asynchronous put. Any
     * exception thrown in the loop, such as from decoding, reaches the error handler and reports
     * one failure on the UI thread.
     */
    private void startUpload() {
        uploadedCount = 0;
        Observable.create(emitter -> {
            for (Map.Entry<String, ImageItem> pendingItem : pendingItems.entrySet()) {
                String imageKey = pendingItem.getKey();
                ImageItem imageItem = pendingItem.getValue();
                Bitmap bitmap = BitmapUtil.decodeBitmap(2000, imageItem.imageUri, activity);
                byte[] imageBytes = ImageUtil.compressToMaxSize(bitmap, 512 * 1024, 5);
                UpCompletionHandler completionHandler = (key, info, response) -> onImageUploaded(imageItem, imageKey, key, info, response);
                uploadManager.put(imageBytes, imageKey, uploadToken, completionHandler, uploadOptions);
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(ignored -> {
                }, error -> activity.runOnUiThread(() -> {
                    if (!isActivityGone()) {
                        callback.onUploadFailed();
                    }
                }));
    }

    /**
     * Only items in SELECTED_NOT_UPLOADED are queued. The key joins purpose, label, file name and
     * current millis with whitespace replaced by underscores: purpose "home repair", label "shop
     * front", file "a.jpg" and time 1700 give "home_repair_shop_front_a.jpg_1700".
     */
    void startUploading(String loanPurpose, List<ImageItem> imageItems, Callback callback) {
        pendingItems.clear();
        uploadedCount = 0;
        this.callback = callback;

        for (ImageItem imageItem : imageItems) {
            if (imageItem.status == ImageItem.Status.SELECTED_NOT_UPLOADED) {
                String imageKey = String.format(Locale.CHINA, "%s_%s_%s_%d",
                        loanPurpose.replaceAll("\\s", "_"),
                        imageItem.label.value.replaceAll("\\s", "_"),
                        BitmapUtil.getFileName(imageItem.imageUri),
                        System.currentTimeMillis());
                pendingItems.put(imageKey, imageItem);
            }
        }

        // With nothing to upload, success is reported at once and no token is requested.
        if (pendingItems.isEmpty()) {
            this.callback.onUploadSuccess();
        } else {
            requestUploadToken();
        }

    }

    /**
     * On error the observer's default handling runs first, then the batch fails; on success the
     * token drives the uploads.
     */
    public void requestUploadToken() {
        activity.apiHelper.getApi().getQiNiuUploadToken()
                .subscribe(new IdnObserver<GetQiNiuUploadTokenResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, GetQiNiuUploadTokenResponse response) {
                        super.onError(e, response);
                        callback.onUploadFailed();
                    }

                    @Override
                    public void onSuccess(GetQiNiuUploadTokenResponse response) {
                        applyToken(response);
                    }
                });
    }
}
