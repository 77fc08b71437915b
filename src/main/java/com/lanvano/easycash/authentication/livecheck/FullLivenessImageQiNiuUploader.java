/*
 * Uploads liveness images to Qiniu storage and reports the outcome. startUpload first fetches an
 * upload token and host pair from the backend, then onUploadTokenResponse builds an UploadManager
 * and issues one put per list item. Each item ends in exactly one onItemFinished call: on success,
 * after its retries run out, or at once if it cannot be uploaded. A shared atomic counter tracks
 * these calls. When the counter reaches the list size, the keys of the successful files are posted
 * back to the backend and a sensor event records the totals.
 */
package com.lanvano.easycash.authentication.livecheck;

import android.text.TextUtils;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.net.IApiRoutes;
import com.lanvano.idnbaselib.model.GetQiNiuUploadTokenResponse;
import com.lanvano.idnbaselib.model.live.LiveUploadData;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import retrofit2.Response;

public class FullLivenessImageQiNiuUploader {
    /**
     * A private copy of the caller's list, with null turned into an empty list. Items are marked
     * isOk in place as their uploads succeed.
     */
    private final List<LiveUploadData> uploadList;
    /**
     * Retry counts keyed by the storage key passed to the completion callback; a missing entry
     * means the item has not been retried yet.
     */
    private final Map<String, Integer> uploadFailCounts = new ConcurrentHashMap<>();
    private final AtomicInteger completedCount = new AtomicInteger(0);
    private final IBananaRetrofitApiHelper<IApiRoutes> apiHelper;

    /**
     * The manager, token and options are set only after a token arrives. Until then uploadItem
     * counts every item as finished without uploading it.
     */
    private UploadManager uploadManager;
    private String uploadToken;
    private UploadOptions uploadOptions;

    public FullLivenessImageQiNiuUploader(List<LiveUploadData> uploadList) {
        this.uploadList = uploadList == null ? new ArrayList<>() : new ArrayList<>(uploadList);
        this.apiHelper = EasyCashApplication.getInstance().getApiHelper();
    }

    /**
     * If either host is non-empty, both hosts are used as a fixed HTTPS zone with a primary and a
     * backup. Otherwise the library's predefined zoneAs0 is used.
     */
    private UploadManager createUploadManager(String upHost, String upHostBackup) {
        Configuration configuration;
        if (!TextUtils.isEmpty(upHost) || !TextUtils.isEmpty(upHostBackup)) {
            configuration = new Configuration.Builder()
                    .useHttps(true)
                    .zone(new FixedZone(new String[]{upHost, upHostBackup}))
                    .build();
        } else {
            configuration = new Configuration.Builder()
                    .zone(FixedZone.zoneAs0)
                    .build();
        }
        return new UploadManager(configuration);
    }

    /**
     * A failure is retried while fewer than three retries are stored for the key. For example, the
     * first failure finds no entry, stores 1 and uploads again. A failure that finds 3 stored
     * counts the item as finished with isOk still false, so each item gets at most four attempts.
     */
    private void onUploadComplete(LiveUploadData data, String key, ResponseInfo info, JSONObject response) {
        if (info != null && info.isOK()) {
            data.isOk = true;
            onItemFinished();
            return;
        }

        // retry a failed item up to 3 times before counting it as finished
        Integer failCount = uploadFailCounts.get(key);
        int retryCount = failCount == null ? 0 : failCount;
        if (retryCount < 3) {
            uploadFailCounts.put(key, retryCount + 1);
            uploadItem(data);
        } else {
            onItemFinished();
        }
    }

    /**
     * Example: five items with four marked isOk give result "0", success 4 and fail 1. Only a run
     * with no failures reports "1". Any exception while building or sending the event goes to
     * DevUtil.throwIfDebug instead of propagating.
     */
    private void reportUploadResult() {
        try {
            int total = uploadList.size();
            int success = 0;

            for (LiveUploadData data : uploadList) {
                if (data != null && data.isOk) {
                    success++;
                }
            }

            int fail = total - success;

            JSONObject jsonProperties = new JSONObject();
            jsonProperties.put("result", fail == 0 ? "1" : "0");
            jsonProperties.put("total", total);
            jsonProperties.put("success", success);
            jsonProperties.put("fail", fail);

            ThirdPartEventUtils.onSensorEvent(
                    EasyCashApplication.getInstance(),
                    TechSensorTrackEvent.TECH_FACEPP_V5_FULL_UPLOAD_RESULT,
                    jsonProperties
            );
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Starts the backend notice and the report once the number of finished items reaches the list
     * size.
     */
    private void onItemFinished() {
        if (completedCount.incrementAndGet() >= uploadList.size()) {
            uploadActionPics();
            reportUploadResult();
        }
    }

    /**
     * An unsuccessful HTTP response or a missing token ends the process quietly, with no uploads,
     * no backend notice and no report.
     */
    private void onUploadTokenResponse(Response<GetQiNiuUploadTokenResponse> response) {
        if (response == null || !response.isSuccessful()) {
            return;
        }

        GetQiNiuUploadTokenResponse tokenResponse = response.body();
        if (tokenResponse == null || tokenResponse.body == null || TextUtils.isEmpty(tokenResponse.body.uploadToken)) {
            return;
        }

        uploadToken = tokenResponse.body.uploadToken;
        String upHost = stripScheme(tokenResponse.body.url);
        String upHostBackup = stripScheme(tokenResponse.body.backUrl);
        uploadManager = createUploadManager(upHost, upHostBackup);
        // The final argument is a cancellation signal that returns false, so the uploads are not
        // cancelled through it.
        uploadOptions = new UploadOptions(
                null,
                null,
                true,
                null,
                () -> false
        );

        for (LiveUploadData data : uploadList) {
            uploadItem(data);
        }
    }

    private String stripScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        return url.replace("https://", "").replace("http://", "");
    }

    /**
     * Only successful items with a file name are reported. If none qualify, nothing is sent. The
     * response is ignored and errors go to DevUtil.throwIfDebug.
     */
    private void uploadActionPics() {
        List<String> imageKeyList = new ArrayList<>();

        for (LiveUploadData data : uploadList) {
            if (data != null && data.isOk && !TextUtils.isEmpty(data.fileName)) {
                imageKeyList.add(data.fileName);
            }
        }

        if (CollectionUtils.isEmpty(imageKeyList) || apiHelper == null) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("imageKeyList", imageKeyList);
        apiHelper.getApi().uploadActionPic(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                        },
                        DevUtil::throwIfDebug
                );
    }

    /**
     * An item that cannot be uploaded is still counted as finished so the total can reach the list
     * size. The item's fileName is the storage key, and it comes back as the key used for retry
     * counts.
     */
    private void uploadItem(LiveUploadData data) {
        if (data == null || data.value == null || TextUtils.isEmpty(data.fileName) || uploadManager == null) {
            onItemFinished();
            return;
        }

        uploadManager.put(
                data.value,
                data.fileName,
                uploadToken,
                (key, info, response) -> onUploadComplete(data, key, info, response),
                uploadOptions
        );
    }

    /**
     * An empty list returns at once with no upload and no report. The token request runs on the io
     * scheduler, and its result is handled on the main thread.
     */
    public void startUpload() {
        if (CollectionUtils.isEmpty(uploadList) || apiHelper == null) {
            return;
        }

        apiHelper.getApi().getQiNiuUploadToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onUploadTokenResponse,
                        DevUtil::throwIfDebug
                );
    }
}
