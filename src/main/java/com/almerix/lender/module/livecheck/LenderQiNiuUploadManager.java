/*
 * Uploads a list of LiveUploadData items to Qiniu storage after fetching an upload token from the
 * app's API, then reports the result to a listener. upload stores the list and requests the token.
 * A valid token builds the UploadManager on first use and starts every item. Each completion is
 * moved to the UI thread, where failed items are put again until the batch runs out of retries.
 * Success, error and a two-minute timeout all set finished, which drops later callbacks and
 * cancels puts still running through the upload options.
 */
package com.almerix.lender.module.livecheck;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.lanvano.idnbaselib.model.GetQiNiuUploadTokenResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.live.LiveUploadData;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * description:
 * 1.wrap QiNiu upload, and add retry logic
 * 2.report upload failed when retry over 3 times
 */
public class LenderQiNiuUploadManager {
    public LenderCommonActivity activity;
    private UploadManager uploadManager;
    private String uploadToken;
    private QiNiuUploadManagerListener listener;
    /**
     * Set by uploadAll and cleared only on success or error, so a second token response cannot
     * start the batch again while it runs.
     */
    private boolean uploading = false;
    /**
     * Volatile because the cancellation check in uploadOptions reads it, possibly from a thread
     * other than the one that sets it.
     */
    private volatile boolean finished = false;
    /**
     * One counter is shared by all items. If item A fails twice and item B fails twice, the count
     * reaches 4, which exceeds maxRetry and fails the whole batch.
     */
    private int retryCount = 0;
    private List<LiveUploadData> uploadDataList = new ArrayList<>();

    /**
     * The lambda is the cancellation signal that the Qiniu SDK polls, so setting finished stops
     * puts that are still in progress.
     */
    UploadOptions uploadOptions = new UploadOptions(null, null, true, null,
            () -> isCancelled());

    @SuppressLint("HandlerLeak")
    private Handler mInnerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 11 is the timeout posted by uploadAll. It fails the batch only if the batch
            // has neither completed nor already ended.
            if (msg.what == 11) {
                if (!isAllUploaded() && !finished) {
                    BaseUtils.showNormalToast(activity, activity.getString(R.string.lender_net_work_exception));
                    onUploadError();
                }
            }
        }
    };

    UpCompletionHandler completionHandler = new UpCompletionHandler() {

        int maxRetry = 3;

        @Override
        public void complete(String key, ResponseInfo r, JSONObject response) {
            // The SDK callback is moved to the UI thread so that the flags, the list and the
            // toasts are changed from one thread. The JSON response body is not used.
            activity.runOnUiThread(() -> handleComplete(key, r));
        }

        private void handleComplete(String key, ResponseInfo responseInfo) {
            // Drops callbacks that arrive after success, error or timeout, including those from
            // puts cancelled by the signal.
            if (finished) {
                return;
            }

            LiveUploadData data = findUploadDataByName(key);

            // A key that matches no file name cannot be retried, so the batch ends as an error.
            if (data == null) {
                onUploadError();
                return;
            }

            if (responseInfo.isOK()) {
                // decrement retryCount when retry upload success
                if (retryCount > 0) {
                    retryCount--;
                }
                data.isOk = true;

                // Only the completion that marks the last item makes this true. Earlier
                // completions just flag their own item.
                if (isAllUploaded()) {
                    onUploadSuccess();
                }
            } else {
                retryCount++;

                if (retryCount > maxRetry) {
                    BaseUtils.showNormalToast(activity.getApplicationContext(), activity.getString(R.string.lender_net_work_exception));
                    // report error when retry over 3 times
                    onUploadError();
                    return;
                }

                // retry upload data
                uploadManager.put(data.value, key, uploadToken, completionHandler, uploadOptions);
            }
        }
    };

    public LenderQiNiuUploadManager(LenderCommonActivity activity) {
        this.activity = activity;
    }

    /**
     * Matches the upload key against fileName and returns the first match. Returns null for an
     * empty key or an empty list.
     */
    private LiveUploadData findUploadDataByName(String name) {
        if (TextUtils.isEmpty(name) || uploadDataList.isEmpty()) {
            return null;
        }

        for (LiveUploadData data : uploadDataList) {
            if (name.equals(data.fileName)) {
                return data;
            }
        }

        return null;
    }

    /**
     * With both hosts present, uses HTTPS and a fixed zone that lists the primary host and then
     * the backup. Otherwise it falls back to the SDK's zoneAs0 preset.
     */
    private UploadManager createUploadManager(String url, String bkUrl) {
        Configuration config;

        // use default zone if either url is empty
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(bkUrl)) {
            config = new Configuration.Builder()
                    .useHttps(true)
                    .zone(new FixedZone(new String[]{
                            url, bkUrl
                    }))
                    .build();
        } else {
            config = new Configuration.Builder()
                    .zone(FixedZone.zoneAs0)
                    .build();
        }

        return new UploadManager(config);
    }

    private boolean isCancelled() {
        return finished;
    }

    private void saveUploadToken(GetQiNiuUploadTokenResponse response) {
        GetQiNiuUploadTokenResponse.UploadToken body = response.body;

        // A missing body or empty token fails the batch before any upload starts.
        if (body == null || TextUtils.isEmpty(body.uploadToken)) {
            BaseUtils.showNormalToast(activity, activity.getString(R.string.lender_net_work_exception));
            onUploadError();
            return;
        }

        uploadToken = body.uploadToken;

        // The manager is built only from the first valid token, so hosts sent in later responses
        // are ignored for the life of this instance.
        if (uploadManager == null) {
            // strip scheme from urls
            uploadManager = createUploadManager(stripScheme(body.url), stripScheme(response.body.backUrl));
        }

        uploadAll();
    }

    /**
     * strip url protocol
     *
     * @param url url which need to strip
     * @return stripped url string
     */
    private String stripScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url.replace("https://", "")
                .replace("http://", "");
    }

    /**
     * Clears the pending timeout so message 11 cannot turn a completed batch into an error.
     */
    private void onUploadSuccess() {
        uploading = false;
        finished = true;
        mInnerHandler.removeCallbacksAndMessages(null);

        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * Can also run before any upload starts (a bad token or an API error), so it does not touch
     * uploadManager.
     */
    private void onUploadError() {
        activity.dismissLoadingDialog();
        finished = true; // cancel other upload data when one of it failed
        uploading = false;
        mInnerHandler.removeCallbacksAndMessages(null);

        if (listener != null) {
            listener.onFailure();
        }
    }

    /**
     * Resets finished and retryCount, clears any old timeout and arms a new one of 2 * 60 * 1000 =
     * 120000 ms, then puts every item with isOk cleared.
     */
    private void uploadAll() {
        if (uploading) {
            return;
        }

        finished = false;
        retryCount = 0;
        mInnerHandler.removeCallbacksAndMessages(null);
        mInnerHandler.sendEmptyMessageDelayed(11, 2 * 60 * 1000);
        uploading = true;

        // An empty list starts nothing. Because isAllUploaded returns false for it, the timeout
        // later ends the batch as an error.
        if (CollectionUtils.isEmpty(uploadDataList)) {
            return;
        }

        for (LiveUploadData data : uploadDataList) {
            data.isOk = false;
            uploadManager.put(data.value, data.fileName, uploadToken, completionHandler, uploadOptions);
        }
    }

    /**
     * With three items of which two are marked isOk, counter is 2 against size 3, so it returns
     * false.
     */
    public boolean isAllUploaded() {
        if (CollectionUtils.isEmpty(uploadDataList)) {
            return false;
        }

        int size = uploadDataList.size();
        int counter = 0;

        for (LiveUploadData data : uploadDataList) {
            if (data.isOk) {
                counter++;
            }
        }

        return counter == size;
    }

    /**
     * On success the flow continues in saveUploadToken. On failure it shows the server's status
     * detail and fails the batch.
     */
    public void requestUploadToken() {
        activity.showLoadingDialog();
        activity.apiHelper.getApi()
                .getQiNiuUploadToken()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<GetQiNiuUploadTokenResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, GetQiNiuUploadTokenResponse body) {
                        super.onError(e, body);
                        BaseUtils.showErrorToastText(activity, body.status.detail);
                        onUploadError();
                    }

                    @Override
                    public void onSuccess(GetQiNiuUploadTokenResponse response) {
                        saveUploadToken(response);
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }
                });
    }

    public void setListener(QiNiuUploadManagerListener listener) {
        this.listener = listener;
    }

    public void upload(List<LiveUploadData> uploadList) {
        // Stores the caller's list itself, so isOk flags are written onto the caller's own items.
        this.uploadDataList = uploadList;
        requestUploadToken();
    }

    /**
     * Both callbacks run after finished and uploading have been reset, so a listener may call
     * upload again from either one.
     */
    public interface QiNiuUploadManagerListener {
        void onSuccess();

        void onFailure();
    }
}
