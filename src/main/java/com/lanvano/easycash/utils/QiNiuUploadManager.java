/*
 * Uploads a list of items to Qiniu storage for one activity. startUpload stores the list and asks
 * the backend for an upload token, applyUploadToken builds the UploadManager once, and
 * startUploading puts every item. The shared completion handler marks items done, retries failures
 * and ends the run. Success and failure both close the "Image_Upload_Qiniu" Sentry transaction and
 * notify the listener. The uploading and finished flags block re-entry and cancel in-flight puts
 * through the UploadOptions signal. A two-minute handler message fails any run that has not
 * completed by then.
 */
package com.lanvano.easycash.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.idnbaselib.model.GetQiNiuUploadTokenResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.live.LiveUploadData;
import com.lanvano.idnbaselib.sentrybusiness.SentryBusiness;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.sentry.ITransaction;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QiNiuUploadManager {


    /**
     * Used for toasts, the loading dialog, the API helper and posting upload results to the UI
     * thread.
     */
    private EasyCashCommonActivity activity;

    /**
     * Created lazily on the first valid token and reused afterwards, so the domains in later token
     * responses do not change it.
     */
    private UploadManager uploadManager;

    /**
     * When true, requestUploadToken shows the loading dialog and uploadFailed dismisses it;
     * finishUpload does not touch the dialog.
     */
    private boolean showLoading = true;

    /**
     * Token from the latest valid response; every put uses it, retries included.
     */
    private String uploadToken;

    /**
     * True from startUploading until finishUpload or uploadFailed; while it is set, a second
     * startUploading returns without putting anything.
     */
    private boolean uploading = false;

    /**
     * Volatile so the cancellation signal queried by the upload library sees the latest write.
     * Once true, pending puts report cancelled and handleUploadResult drops late results.
     */
    private volatile boolean finished = false;

    /**
     * Incremented once per startUploading; the completion handler compares it with retryRun to
     * reset its retry budget for each new run.
     */
    private int uploadRun = 0;

    private List<LiveUploadData> uploadItems = new ArrayList<>();

    /**
     * Shared by every put; isCancelled returns finished, so ending a run asks the SDK to cancel
     * uploads still running.
     */
    private UploadOptions uploadOptions = new UploadOptions(null, null, true, null, new UpCancellationSignal() {
        @Override
        public boolean isCancelled() {
            return finished;
        }
    });

    /**
     * Bound to the looper of the thread that creates this manager. Message 11 is the timeout that
     * startUploading posts after 2 * 60 * 1000 = 120000 ms. If it fires while some item is not ok
     * and the run is not finished, it shows a network toast and fails the run.
     */
    @SuppressLint("HandlerLeak")
    private Handler mInnerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11 && !allItemsUploaded() && !finished) {
                BaseUtils.showNormalToast(activity, activity.getString(R.string.net_work_exception));
                uploadFailed(null);
            }
        }
    };

    /**
     * One instance serves every put, so its retry budget is shared by all items in a run rather
     * than kept per item.
     */
    private UpCompletionHandler completionHandler = new UpCompletionHandler() {

        int retryCount = 0;
        int maxRetry = 3;
        int retryRun = 0;

        private void handleUploadResult(String fileName, ResponseInfo info) {
            if (finished) {
                return;
            }
            // The first result of a new run resets the counter, so failures from an earlier run do
            // not count against this one.
            if (retryRun != uploadRun) {
                retryRun = uploadRun;
                retryCount = 0;
            }
            LiveUploadData uploadItem = findUploadItem(fileName);
            // A result whose key matches no item fails the whole run.
            if (uploadItem == null) {
                uploadFailed(null);
                return;
            }

            if (info.isOK()) {
                // Each failure adds one and each success takes one back while the count is above
                // zero. With maxRetry 3, four failures in a row push the count to 4 and fail the
                // run; fail, succeed, fail leaves it at 1.
                if (retryCount > 0) {
                    retryCount--;
                }
                uploadItem.isOk = true;
                if (allItemsUploaded()) {
                    finishUpload();
                }
            } else {
                retryCount++;
                if (retryCount > maxRetry) {
                    BaseUtils.showNormalToast(activity.getApplicationContext(), activity.getString(R.string.net_work_exception));
                    uploadFailed(null);
                } else {
                    // A retry re-puts the same data under the same key with the same token,
                    // options and handler.
                    uploadManager.put(uploadItem.value, fileName, uploadToken, this, uploadOptions);
                }
            }
        }

        @Override
        public void complete(final String fileName, final ResponseInfo info, JSONObject response) {
            // Results are handled on the UI thread, where the toasts and the timeout handler also
            // run, so flag and counter changes happen on one thread.
            activity.runOnUiThread(() -> handleUploadResult(fileName, info));
        }
    };

    /**
     * Exact match on fileName; the first match wins if names repeat. Returns null for an empty
     * name or an empty list.
     */
    private LiveUploadData findUploadItem(String fileName) {
        if (TextUtils.isEmpty(fileName) || CollectionUtils.isEmpty(uploadItems)) {
            return null;
        }
        for (LiveUploadData uploadItem : uploadItems) {
            if (fileName.equals(uploadItem.fileName)) {
                return uploadItem;
            }
        }
        return null;
    }


    /**
     * When both domains are empty, the fixed zoneAs0 region is used. Otherwise HTTPS is used with
     * both hosts as a fixed zone; an empty one is still passed as an entry.
     */
    private UploadManager buildUploadManager(String primaryDomain, String backupDomain) {
        Configuration configuration;
        if (TextUtils.isEmpty(primaryDomain) && TextUtils.isEmpty(backupDomain)) {
            configuration = new Configuration.Builder()
                    .zone(FixedZone.zoneAs0)
                    .build();
        } else {
            configuration = new Configuration.Builder()
                    .useHttps(true)
                    .zone(new FixedZone(new String[]{primaryDomain, backupDomain}))
                    .build();
        }
        return new UploadManager(configuration);
    }

    private void applyUploadToken(GetQiNiuUploadTokenResponse qiNiuUploadTokenResponse) {
        // A missing body or an empty token counts as a failure, and the response is passed on to
        // the listener.
        if (qiNiuUploadTokenResponse.body == null || TextUtils.isEmpty(qiNiuUploadTokenResponse.body.uploadToken)) {
            BaseUtils.showNormalToast(activity, activity.getString(R.string.net_work_exception));
            uploadFailed(qiNiuUploadTokenResponse);
            return;
        }

        uploadToken = qiNiuUploadTokenResponse.body.uploadToken;

        if (uploadManager == null) {
            uploadManager = buildUploadManager(
                    stripScheme(qiNiuUploadTokenResponse.body.url),
                    stripScheme(qiNiuUploadTokenResponse.body.backUrl)
            );
        }

        startUploading();
    }

    private String stripScheme(String url) {
        if (url == null) {
            return null;
        }
        return url.replace("https://", "").replace("http://", "");
    }

    /**
     * Closes the transaction as OK and sets the flags, so late callbacks are ignored. It then
     * cancels the pending timeout and notifies the listener last.
     */
    private void finishUpload() {
        ITransaction imageUploadQiniuTransaction = SentryBusiness.getInstance().getTransaction("Image_Upload_Qiniu");
        imageUploadQiniuTransaction.finish(SpanStatus.OK);
        uploading = false;
        finished = true;
        mInnerHandler.removeCallbacksAndMessages(null);
        if (listener != null) {
            listener.onUploadSuccess();
        }
    }

    /**
     * Resetting finished lets the cancellation signal allow new puts. The old timeout is replaced
     * by a fresh one, and each item's isOk is cleared before its put. With an empty list nothing
     * is put, and the timeout later fails the run, because allItemsUploaded is false for an empty
     * list.
     */
    private void startUploading() {
        if (uploading) {
            return;
        }
        uploading = true;
        finished = false;
        uploadRun++;
        mInnerHandler.removeCallbacksAndMessages(null);
        mInnerHandler.sendEmptyMessageDelayed(11, 2 * 60 * 1000);
        if (!CollectionUtils.isEmpty(uploadItems)) {
            for (LiveUploadData uploadItem : uploadItems) {
                uploadItem.isOk = false;
                uploadManager.put(uploadItem.value, uploadItem.fileName, uploadToken, completionHandler, uploadOptions);
            }
        }
    }

    /**
     * The token-request paths pass the token response, and the upload paths pass null. In both
     * cases the transaction is closed as INTERNAL_ERROR and the pending timeout is cancelled.
     */
    private void uploadFailed(@Nullable GetQiNiuUploadTokenResponse qiNiuUploadTokenResponse) {
        SentryBusiness.getInstance().getTransaction("Image_Upload_Qiniu").finish(SpanStatus.INTERNAL_ERROR);
        if (showLoading) {
            activity.dismissLoadingDialog();
        }
        finished = true;
        uploading = false;
        mInnerHandler.removeCallbacksAndMessages(null);


        if (listener != null) {
            listener.uploadFailed(qiNiuUploadTokenResponse);
        }


    }

    /**
     * 当前需上传的所有item上传完没
     */
    public boolean allItemsUploaded() {
        // A null or empty list counts as not done, so such a run can never succeed.
        if (CollectionUtils.isEmpty(uploadItems)) {
            return false;
        }

        for (LiveUploadData uploadItem : uploadItems) {
            if (!uploadItem.isOk) {
                return false;
            }
        }

        return true;
    }

    public void requestUploadToken() {
        if (showLoading) {
            activity.showLoadingDialog();
        }
        // On error, the status code and detail are tagged on the transaction before uploadFailed
        // runs; appending "" turns null values into the text "null".
        activity.apiHelper.getApi().getQiNiuUploadToken().subscribe(new IdnObserver<GetQiNiuUploadTokenResponse>(activity) {
            @Override
            protected void onError(Throwable throwable, GetQiNiuUploadTokenResponse qiNiuUploadTokenResponse) {
                super.onError(throwable, qiNiuUploadTokenResponse);

                ITransaction imageUploadQiniuTransaction = SentryBusiness.getInstance().getTransaction("Image_Upload_Qiniu");
                if (qiNiuUploadTokenResponse != null && qiNiuUploadTokenResponse.status != null) {
                    imageUploadQiniuTransaction.setTag("rail_ties_finish_code", qiNiuUploadTokenResponse.status.code + "");
                    imageUploadQiniuTransaction.setTag("rail_ties_finish_error_msg", qiNiuUploadTokenResponse.status.detail + "");
                }
                imageUploadQiniuTransaction.finish(SpanStatus.INTERNAL_ERROR);

                uploadFailed(qiNiuUploadTokenResponse);
            }

            @Override
            public void onSuccess(GetQiNiuUploadTokenResponse response) {
                applyUploadToken(response);
            }
        });
    }

    /**
     * onUploadSuccess comes at most once per run, from finishUpload; uploadFailed carries the
     * token response, or null for upload-side failures.
     */
    public interface QiNiuUploadManagerListener {
        void onUploadSuccess();

        void uploadFailed(@Nullable GetQiNiuUploadTokenResponse qiNiuUploadTokenResponse);
    }

    private QiNiuUploadManagerListener listener;

    public void setListener(QiNiuUploadManagerListener listener) {
        this.listener = listener;
    }

    public QiNiuUploadManager(EasyCashCommonActivity easyCashCommonActivity, boolean showLoading) {
        this.activity = easyCashCommonActivity;
        this.showLoading = showLoading;
    }


    /**
     * Keeps the caller's list by reference and starts a token request. If a run is still
     * uploading, the new token is stored but startUploading returns without putting anything.
     */
    public void startUpload(List<LiveUploadData> uploadItems) {
        SentryBusiness.getInstance().getTransaction("Image_Upload_Qiniu").setTag("identify", "Borrower");
        this.uploadItems = uploadItems;
        requestUploadToken();
    }
}
